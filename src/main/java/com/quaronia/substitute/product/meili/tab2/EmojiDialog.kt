/*
 * Shows one emoji image full screen with a close button, a collect button and a save button, and
 * stores each button's state in its label text. onCreate loads the image and sets the starting
 * labels from the passed collect list and from DataParseModel.Store. updateButtons then turns each
 * label into a background and a clickable flag. Each click handler changes a label, calls the
 * store, and refreshes through updateButtons again. showDeleteState puts the collect button into a
 * remove mode, and the optional listener is called after a removal so the caller can refresh.
 */
package com.quaronia.substitute.product.meili.tab2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.MeiliDialog2EmojiBinding
import com.quaronia.substitute.product.meili.tab3.DataParseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CornerTransform
import unnamed.DimenUtils
import unnamed.DownloadCallback
import unnamed.ImageRequestOptions
import unnamed.client

class EmojiDialog(context: Context, private val imgUrl: String, private val collectData: List<String>?) : Dialog(context, R.style.FullScreenDialog) {

    /**
     * Called only after a removal in the delete state; if nothing registers it stays null and the
     * call is skipped.
     */
    private var updateListener: UpdateListViewListener? = null
    /**
     * Assigned in onCreate, so showDeleteState and every handler must run only after the dialog is
     * shown; any earlier access throws.
     */
    lateinit var binding: MeiliDialog2EmojiBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarVisibility(window!!, false)
        binding = MeiliDialog2EmojiBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // 5dp converted to pixels is the corner radius for the image, the same rounding the list
        // rows use.
        val dimen = DimenUtils.dpToPx(5, context)
        val avatarRadius = CornerTransform(context, dimen)
        avatarRadius.setCorners(true, true, true, true)
        val options = ImageRequestOptions.placeholderOf(R.color.transparent)
            .transform(avatarRadius)

        // A null list counts as not collected, and only an exact string match with the URL marks
        // the image as collected.
        if (collectData != null && collectData.contains(imgUrl)) {
            binding.collectBtn.text = "已收藏"
            updateButtons(context)
        }
        if (DataParseModel.Store.isDownloaded(imgUrl)) {
            binding.saveBtn.text = "已下载"
            updateButtons(context)
        }
        // Only a lowercase ".gif" ending takes the animated path, so "a.GIF" or a URL with a query
        // after ".gif" loads as a plain image.
        if (imgUrl.endsWith(".gif")) {
            Glide.with(context).asGif()
                .load(imgUrl)
                .apply(options)
                .into(binding.emojiImg)
        } else {
            Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .into(binding.emojiImg)
        }


        binding.closeBtn.setOnClickListener(::onCloseClick)
        binding.collectBtn.setOnClickListener(::onCollectClick)
        binding.saveBtn.setOnClickListener(::onSaveClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSaveClick(view: View) {
        // Any result other than an explicit true blocks saving, including a missing manager.
        if (client.Manager.getInstance()?.isUnlocked() != true) {
            Toast.makeText(context, "请点击解锁更多", Toast.LENGTH_SHORT).show()
            return
        }
        if (binding.saveBtn.text != "已下载") {
            val previousText = binding.saveBtn.text.toString()
            // The label changes before the download starts, which greys out and disables the
            // button at once so a second tap cannot start a second download. On failure the old
            // text is restored.
            binding.saveBtn.text = "已下载"
            updateButtons(context)
            CoroutineScope(Dispatchers.Main).launch {
                DataParseModel.Store.download(context, imgUrl, object : DownloadCallback {
                    override fun downloadSuccess(isSuccess: Boolean) {
                        // Toasts must be shown from the main thread
                        CoroutineScope(Dispatchers.Main).launch {
                            if (isSuccess) {
                                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show()
                            } else {
                                // previousText was captured before the label changed, so this
                                // restores the label the button had before the tap.
                                binding.saveBtn.text = previousText
                                updateButtons(context)
                                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
            }
        } else {
            Toast.makeText(context, "已下载", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onCollectClick(view: View) {
        // "删除" is set only by showDeleteState. In that mode a tap removes the URL from the store,
        // lets the listener refresh, and closes the dialog.
        if (binding.collectBtn.text == "删除") {
            DataParseModel.Store.remove(context, imgUrl)
            updateListener?.onUpdate()
            dismiss()
        } else {
            // Taps on an image that is already collected skip the store write, so the URL is added
            // at most once per dialog, but the toast still shows.
            if (binding.collectBtn.text != "已收藏") {
                binding.collectBtn.text = "已收藏"
                DataParseModel.Store.add(context, imgUrl)
                updateButtons(context)
            }
            Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateButtons(context: Context) {
        val downDrawable = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_down)
        val collectDrawable = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_collect)

        // setCompoundDrawables draws nothing unless bounds are set, so each icon is sized to its
        // minimum width and height.
        downDrawable.setBounds(0, 0, downDrawable.minimumWidth, downDrawable.minimumHeight)
        collectDrawable.setBounds(0, 0, collectDrawable.minimumWidth, collectDrawable.minimumHeight)

        binding.saveBtn.setCompoundDrawables(downDrawable, null ,null,null)
        // The "_u" background marks a finished state: "已下载" for saved, or "已收藏" for the collect
        // button.
        binding.saveBtn.background = context.resources.getDrawable(
            if (binding.saveBtn.text != "已下载") {
                R.drawable.meili_store_dialog_btn_bg
            } else {
                R.drawable.meili_store_dialog_btn_bg_u
            }
        )
        // Clickability follows the label, so a finished button takes no clicks. The "删除" label
        // leaves the collect button clickable.
        binding.saveBtn.isClickable = binding.saveBtn.text != "已下载"

        binding.collectBtn.setCompoundDrawables(collectDrawable, null ,null,null)
        binding.collectBtn.background = context.resources.getDrawable(
            if (binding.collectBtn.text != "已收藏") {
                R.drawable.meili_store_dialog_btn_bg
            } else {
                R.drawable.meili_store_dialog_btn_bg_u
            }
        )
        binding.collectBtn.isClickable = binding.collectBtn.text != "已收藏"
    }

    /**
     * Call only after show(), because this writes to binding.
     */
    fun showDeleteState() {
        binding.collectBtn.text = "删除"
        updateButtons(context)
    }

    fun setUpdateListViewListener(updateListViewListener: UpdateListViewListener) {
        updateListener = updateListViewListener
    }


    interface UpdateListViewListener {
        fun onUpdate()
    }
}
