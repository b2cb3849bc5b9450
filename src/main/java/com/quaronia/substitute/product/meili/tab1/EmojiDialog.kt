/*
 * Shows one emoji image full screen with close, collect and save buttons, and uses each button's
 * label text as its state. onCreate loads the image with Glide, marks the buttons from the
 * caller's collect list and from DataParseModel.isSaved, then wires the click handlers. The save
 * and collect handlers change a label first and then call updateButtons, which derives each
 * button's background and clickability from the current labels. showDeleteState turns collect into
 * a delete action: tapping it removes the entry, notifies the optional listener and closes the
 * dialog.
 */
package com.quaronia.substitute.product.meili.tab1

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.MeiliDialogEmojiBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DimenUtils
import unnamed.DownloadCallback
import unnamed.RoundedTransform
import unnamed.UnlockManager

/**
 * imgUrl is both the image to display and the key for the collect and save lookups; a null
 * collectData counts as nothing collected.
 */
class EmojiDialog(context: Context, private val imgUrl: String, private val collectData: List<String>?) : Dialog(context, R.style.FullScreenDialog) {
    /**
     * Assigned in onCreate, so showDeleteState and every handler need the dialog to have been
     * shown first.
     */
    lateinit var binding: MeiliDialogEmojiBinding
    /**
     * Used only by the delete branch of onCollectClick; when it is null, no callback is made.
     */
    private var listener: UpdateListViewListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarVisibility(window!!, false)
        binding = MeiliDialogEmojiBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Rounds all four corners with a radius of 5 dp converted to pixels for the current
        // screen.
        val transformation = RoundedTransform(context, DimenUtils.dp2px(5, context))
        transformation.setCorners(true, true, true, true)
        val requestOptions: RequestOptions = RequestOptions.placeholderOf(R.color.transparent).transform(transformation)
        // With a null list the safe call yields null, and null == true is false, so the button
        // stays unmarked.
        if (collectData?.contains(imgUrl) == true) {
            binding.collectBtn.text = "已收藏"
            // updateButtons re-reads both labels on each call, so the repeated call at the save
            // check is harmless.
            updateButtons(context)
        }
        if (DataParseModel.isSaved(imgUrl)) {
            binding.saveBtn.text = "已下载"
            updateButtons(context)
        }
        // The check is case-sensitive, so a URL ending in ".GIF" takes the plain load.
        if (imgUrl.endsWith(".gif")) {
            Glide.with(context).asGif().load(imgUrl).apply(requestOptions).into(binding.emojiImg)
        } else {
            Glide.with(context).load(imgUrl).apply(requestOptions).into(binding.emojiImg)
        }
        // setOnClickListener makes a View clickable again, so buttons greyed out above still
        // receive taps, and the handlers check the labels themselves.
        binding.closeBtn.setOnClickListener { onCloseClick() }
        binding.collectBtn.setOnClickListener { onCollectClick() }
        binding.saveBtn.setOnClickListener { onSaveClick() }
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onSaveClick() {
        val lockManager = UnlockManager.getInstance()
        // A null UnlockManager instance is treated the same as locked.
        if (lockManager?.isUnlocked == true) {
            if (binding.saveBtn.text != "已下载") {
                // Kept so a failed download can restore the label it replaced.
                val previousText = binding.saveBtn.text.toString()
                // The label is set before the download starts, so a second tap sees "已下载" and
                // shows the toast instead of starting another download.
                binding.saveBtn.text = "已下载"
                updateButtons(context)
                CoroutineScope(Dispatchers.IO).launch {
                    DataParseModel.downloadImage(context, imgUrl, object : DownloadCallback {
                        override fun downloadSuccess(isSuccess: Boolean) {
                            // Each callback result is handled on the main thread because it
                            // changes views and shows toasts.
                            CoroutineScope(Dispatchers.Main).launch {
                                if (isSuccess) {
                                    Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show()
                                } else {
                                    // On failure the button returns to its earlier label and look,
                                    // and the toast asks for storage permission.
                                    binding.saveBtn.text = previousText
                                    updateButtons(context)
                                    Toast.makeText(context, "下载失败, 请授予存储权限以保存表情包", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    })
                }
            } else {
                Toast.makeText(context, "已下载", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "请点击解锁更多", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onCollectClick() {
        // The label has three meanings: "删除" is delete mode set by showDeleteState, "已收藏" means
        // already collected, and any other text means not yet collected.
        if (binding.collectBtn.text == "删除") {
            DataParseModel.removeCollect(context, imgUrl)
            listener?.onListUpdated()
            dismiss()
        } else {
            // The URL is added only once, but the toast appears on every tap.
            if (binding.collectBtn.text != "已收藏") {
                binding.collectBtn.text = "已收藏"
                DataParseModel.addCollect(context, imgUrl)
                updateButtons(context)
            }
            Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * For example, a save label of "已下载" gives the _u background and makes the button unclickable,
     * while a collect label of "删除" keeps the normal background and stays clickable.
     * setCompoundDrawables needs the bounds set, so each icon uses its minimum size.
     */
    private fun updateButtons(context: Context) {
        val leftIcon1 = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_down)
        val leftIcon2 = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_collect)
        leftIcon1.setBounds(0, 0, leftIcon1.minimumWidth, leftIcon1.minimumHeight)
        leftIcon2.setBounds(0, 0, leftIcon2.minimumWidth, leftIcon2.minimumHeight)
        binding.saveBtn.setCompoundDrawables(leftIcon1, null, null, null)
        binding.saveBtn.background = context.resources.getDrawable(if (binding.saveBtn.text == "已下载") R.drawable.meili_store_dialog_btn_bg_u else R.drawable.meili_store_dialog_btn_bg)
        binding.saveBtn.isClickable = binding.saveBtn.text != "已下载"
        binding.collectBtn.setCompoundDrawables(leftIcon2, null, null, null)
        binding.collectBtn.background = context.resources.getDrawable(if (binding.collectBtn.text == "已收藏") R.drawable.meili_store_dialog_btn_bg_u else R.drawable.meili_store_dialog_btn_bg)
        binding.collectBtn.isClickable = binding.collectBtn.text != "已收藏"
    }

    /**
     * Call only after show(), because binding is assigned in onCreate.
     */
    fun showDeleteState() {
        binding.collectBtn.text = "删除"
        updateButtons(context)
    }

    fun setListener(updateListViewListener: UpdateListViewListener) {
        this.listener = updateListViewListener
    }

    interface UpdateListViewListener {
        fun onListUpdated()
    }
}
