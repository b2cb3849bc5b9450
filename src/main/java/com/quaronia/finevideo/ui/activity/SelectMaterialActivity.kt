package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.ui.adapter.PhotoGridAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import unnamed.FaceMaterials

/**
 * Photo picker over the device's media images, newest first. A tap returns RESULT_OK with the
 * photo as the "localFile" extra (a LocalFile) to the given request code; back returns
 * RESULT_CANCELED. With addToFaces the photo also joins the user's face photos (FaceMaterials).
 */
open class SelectMaterialActivity : AppCompatActivity() {

    companion object {
        private const val SPAN_COUNT = 3
        private const val EXTRA_FROM = "from"
        private const val EXTRA_ADD_TO_FACES = "addToFaces"

        /** [from] says which page asked (kept with the request); the answer comes to [requestCode]. */
        @JvmOverloads
        fun start(activity: Activity, from: Int, requestCode: Int = 1028, addToFaces: Boolean = false) {
            val intent = Intent(activity, SelectMaterialActivity::class.java)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_ADD_TO_FACES, addToFaces)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_material)
        findViewById<View>(R.id.iv_select_material_back).setOnClickListener { finish() }
        val paths = PhotoGridAdapter.queryImagePaths(contentResolver)
        findViewById<View>(R.id.tv_select_material_empty).visibility =
            if (paths.isEmpty()) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.rv_select_material).run {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            adapter = PhotoGridAdapter(paths, SPAN_COUNT, ::onPhotoPicked)
        }
    }


    protected open fun onPhotoPicked(path: String) {
        if (intent.getBooleanExtra(EXTRA_ADD_TO_FACES, false)) FaceMaterials.add(path)
        setResult(RESULT_OK, Intent().putExtra("localFile", LocalFile(path)))
        finish()
    }

}
