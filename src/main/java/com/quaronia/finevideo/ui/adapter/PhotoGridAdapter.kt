/*
 * Shows image files as square cells and reports the tapped file's path through onPick. The
 * companion's queryImagePaths builds that path list from MediaStore, to be passed to the
 * constructor. Each cell is a plain ImageView made in code, and Glide loads the file into it.
 */
package com.quaronia.finevideo.ui.adapter

import android.content.ContentResolver
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/** The photo pickers' grid: square cells of the device's photos; a tap hands the photo's path on. */
class PhotoGridAdapter(
    private val paths: List<String>,
    private val spanCount: Int,
    private val onPick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Cell height is the parent's width divided by spanCount, so a 1080px-wide list with 4
        // columns gives 270px cells; a parent not yet measured has width 0 and yields zero-height
        // cells.
        val side = parent.width / spanCount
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
        // The listener is set again on every bind, so a recycled cell always reports the path it
        // currently shows.
        holder.itemView.setOnClickListener { onPick(path) }
    }

    override fun getItemCount() = paths.size

    companion object {
        /** The device's photos that exist on disk, newest first. */
        fun queryImagePaths(resolver: ContentResolver): List<String> {
            val paths = ArrayList<String>()
            // Only the DATA column (the file path) is read, ordered by DATE_ADDED descending; a
            // null cursor leaves the list empty, and use closes the cursor afterwards.
            resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA), null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val path = cursor.getString(0)
                    // Rows with a null path, or whose file is no longer on disk, are skipped.
                    if (path != null && File(path).exists()) paths.add(path)
                }
            }
            return paths
        }
    }
}
