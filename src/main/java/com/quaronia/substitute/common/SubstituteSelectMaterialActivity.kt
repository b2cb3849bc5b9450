package com.quaronia.substitute.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaronia.substitute.R
import java.io.File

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
        findViewById<View>(R.id.substitute_select_cancel).setOnClickListener { finish() }
        val paths = queryImagePaths()
        findViewById<View>(R.id.substitute_select_empty).visibility =
            if (paths.isEmpty()) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.substitute_select_list).run {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            adapter = PhotoAdapter(paths)
        }
    }

    private fun queryImagePaths(): List<String> {
        val paths = ArrayList<String>()
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA), null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(0)
                if (path != null && File(path).exists()) paths.add(path)
            }
        }
        return paths
    }

    private fun onPhotoPicked(path: String) {
        setResult(RESULT_OK, Intent().putExtra("localFile", LocalFile(path)))
        finish()
    }

    private inner class PhotoAdapter(private val paths: List<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val side = parent.width / SPAN_COUNT
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setPadding(2, 2, 2, 2)
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val path = paths[position]
            Glide.with(holder.itemView).load(File(path)).into(holder.itemView as ImageView)
            holder.itemView.setOnClickListener { onPhotoPicked(path) }
        }

        override fun getItemCount() = paths.size
    }
}
