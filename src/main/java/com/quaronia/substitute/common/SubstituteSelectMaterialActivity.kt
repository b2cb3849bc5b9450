/*
 * Shows the paths from PhotoGridAdapter.queryImagePaths in a grid and finishes with the one the
 * user taps. The empty view is visible only when that list has no entries. Callers launch the
 * screen through start, or through newInstance, which only delegates, and match the reply by
 * REQUEST_CODE.
 */
package com.quaronia.substitute.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.ui.adapter.PhotoGridAdapter
import com.quaronia.substitute.R

/**
 * Photo picker over the device's media images, newest first. A tap returns RESULT_OK with the
 * photo as the "localFile" extra (a LocalFile); back returns RESULT_CANCELED.
 */
class SubstituteSelectMaterialActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_CODE = 1028
        private const val SPAN_COUNT = 3

        fun start(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, SubstituteSelectMaterialActivity::class.java), REQUEST_CODE
            )
        }

        fun newInstance(activity: Activity) = start(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.substitute_activity_select_material)
        // Finishing without setResult gives the caller RESULT_CANCELED, the same as pressing back.
        findViewById<View>(R.id.substitute_select_cancel).setOnClickListener { finish() }
        val paths = PhotoGridAdapter.queryImagePaths(contentResolver)
        findViewById<View>(R.id.substitute_select_empty).visibility =
            if (paths.isEmpty()) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.substitute_select_list).run {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            // SPAN_COUNT goes to both the layout manager and the adapter, so the two share one
            // column count. The method reference sends each tap to onPhotoPicked.
            adapter = PhotoGridAdapter(paths, SPAN_COUNT, ::onPhotoPicked)
        }
    }


    private fun onPhotoPicked(path: String) {
        // setResult comes before finish so that the reply is delivered.
        setResult(RESULT_OK, Intent().putExtra("localFile", LocalFile(path)))
        finish()
    }

}
