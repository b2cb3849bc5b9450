/*
 * Draws a strip of video frames. Each item is a time in microseconds, and Glide decodes the frame
 * at that time from the video URI into a fixed-size ImageView. setThumbSize should come before
 * setNewData, because cells take their size when created. The URI is read at bind time.
 */
package com.quaronia.finevideo.ui.adapter

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * The clip screen's time line: one frame of the video (setVideoUri) per item, the item being the
 * frame's time in microseconds, each thumbnail setThumbSize big.
 */
class TimelineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var positions: List<Int> = emptyList()
    private var videoUri: Uri? = null
    private var thumbWidth = 0
    /**
     * Both stay 0 until setThumbSize, and cells created before then are zero-sized.
     */
    private var thumbHeight = 0

    fun setThumbSize(width: Int, height: Int) {
        thumbWidth = width
        thumbHeight = height
    }

    fun setVideoUri(uri: Uri) {
        videoUri = uri
    }

    fun setNewData(data: List<Int>) {
        positions = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = ImageView(parent.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // Size is fixed at creation, so a later setThumbSize only affects cells created
        // afterwards.
        image.layoutParams = RecyclerView.LayoutParams(thumbWidth, thumbHeight)
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = holder.itemView as ImageView
        // frameOf takes microseconds, so an item of 2000000 loads the frame at two seconds.
        Glide.with(image).asBitmap().load(videoUri)
            .apply(RequestOptions.frameOf(positions[position].toLong())).into(image)
    }

    override fun getItemCount() = positions.size
}
