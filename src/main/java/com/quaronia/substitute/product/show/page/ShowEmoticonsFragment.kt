/*
 * Builds an emoticon editor: a four-column grid of image URLs from DataParseModel feeds a rounded
 * preview image, a text field drives a caption, and a save button captures the preview view to
 * storage. initData fills the shared emoticonList from the view model and shows its first entry,
 * while initView wires the grid, the image and text mode toggles, the save guard and the caption
 * watcher. The saving flag links them: a save sets it, and a failed save, picking another item or
 * editing the caption clears it.
 */
package com.quaronia.substitute.product.show.page

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.ShowFragmentEmoticonsBinding
import com.quaronia.substitute.product.meili.tab3.DataParseModel
import com.quaronia.substitute.product.meili.tab3.StoreImgListAdapter

import unnamed.CornerTransform
import unnamed.DimenUtils
import unnamed.ImageOptions
import unnamed.UserCenter

class ShowEmoticonsFragment : BaseSubstituteFragment<ShowFragmentEmoticonsBinding>() {
    private lateinit var diyEmojiImg: ImageView
    /**
     * This same list instance is handed to StoreImgListAdapter in initView; initData mutates it in
     * place and then calls notifyDataSetChanged, so the reference must not be reassigned.
     */
    private val emoticonList: MutableList<String> = ArrayList()
    private val viewModel: DataParseModel by lazy { createViewModel(DataParseModel::class.java) }

    private var adapter: StoreImgListAdapter? = null
    /**
     * True from the start of a save until it fails or the user changes the picture or caption;
     * while true, the save button only shows a repeat-save toast.
     */
    private var saving = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShowFragmentEmoticonsBinding {
        return ShowFragmentEmoticonsBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        viewModel.loadData(requireContext())

        viewModel.loadResult.observe(this) {
            // Only a true result repopulates the list; clear before addAll makes repeated loads
            // replace rather than append. The first entry then becomes the preview with 5dp
            // rounded corners on all four sides.
            if (it) {
                emoticonList.clear()
                emoticonList.addAll(viewModel.listDate.make)
                adapter?.notifyDataSetChanged()
                val radius = DimenUtils.dp2px(5, requireContext())
                val transform = CornerTransform(requireContext(), radius)
                transform.setCorners(true, true, true, true)
                val options = ImageOptions.placeholderOf(R.color.transparent).transform(transform)
                Glide.with(requireActivity())
                    .load(emoticonList[0])
                    .apply(options)
                    .into(diyEmojiImg)
            }
        }
    }

    override fun initView() {
        // Any exception during setup is caught and only printed, so a failure partway leaves the
        // later listeners unset.
        try {
            diyEmojiImg = binding.diyEmojiImg
            binding.diyTextHint.setText("")
            // Pan mode shifts the window instead of resizing it, keeping the focused caption field
            // visible above the keyboard.
            requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
            adapter = StoreImgListAdapter(
                R.layout.meili_item3_list_info_view_layout,
                emoticonList
            )
            binding.diyEmojiList.setLayoutManager(GridLayoutManager(context, 4))
            binding.diyEmojiList.setAdapter(adapter)
            // Clicking grid position i shows emoticonList[i] in the preview with the same corner
            // styling as initData, clears the caption input and re-enables saving.
            adapter?.setOnItemClickListener { _, view, i ->
                val radius = DimenUtils.dp2px(5, requireContext())
                val transform = CornerTransform(requireContext(), radius)
                transform.setCorners(true, true, true, true)
                val options = ImageOptions.placeholderOf(R.color.transparent).transform(transform)
                Glide.with(requireActivity())
                    .load(emoticonList[i])
                    .apply(options)
                    .into(diyEmojiImg)
                binding.diyTextHint.setText("")
                saving = false
            }
            binding.diyImgBtn.setOnClickListener(View.OnClickListener { v: View? ->
                binding.diyImgBtn.setChecked(true)
                binding.diyEmojiList.setVisibility(View.VISIBLE)
                binding.diyTextBtn.setBackgroundResource(R.color.transparent)
            })
            binding.diyTextBtn.setOnClickListener(View.OnClickListener { v: View? ->
                binding.diyImgBtn.setChecked(false)
                // INVISIBLE hides the grid but keeps its layout space, so surrounding views don't
                // shift when switching modes.
                binding.diyEmojiList.setVisibility(View.INVISIBLE)
                binding.diyTextBtn.setBackground(resources.getDrawable(R.drawable.meili_store_diy_fragment_img_btn_bg))
            })
            binding.saveBtn.setOnClickListener(View.OnClickListener { v: View? ->
                val member: UserCenter.Member? = UserCenter.Member.current()
                // The unlock check comes first, so a locked user sees the unlock toast even while
                // a save is in progress.
                if (member == null || !member.isUnlocked()) {
                    Toast.makeText(context, "请点击解锁更多", Toast.LENGTH_SHORT).show()
                } else if (saving) {
                    Toast.makeText(context, "请勿重复保存", Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                } else {
                    // Set before saving starts so a second tap is rejected; it is cleared only in
                    // the failure callback, so after a success the same result can't be saved
                    // again until the picture or caption changes. The file name is the current
                    // time in milliseconds.
                    saving = true
                    val saveBitmap = DataParseModel.captureView(requireActivity(), diyEmojiImg)
                    DataParseModel.saveImage(requireContext(), saveBitmap, System.currentTimeMillis().toString(), {
                        Toast.makeText(
                            context, "保存成功", Toast.LENGTH_SHORT
                        ).show()
                    }) {
                        Toast.makeText(
                            context,
                            "请授予存储权限以保存表情包",
                            Toast.LENGTH_SHORT
                        ).show()
                        saving = false
                    }
                }
            })
            binding.diyTextHint.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val text = s.toString()
                    // An empty input is replaced by the placeholder prompt, so clearing the field
                    // shows that prompt in diyText; a 12-character entry fails the length check
                    // and diyText keeps its previous text.
                    var res = text
                    if (TextUtils.isEmpty(res)) {
                        res = "请输入文字,十字以内"
                    }
                    // Updates only when the new text has at most 10 characters, so longer
                    // edits are ignored.
                    if (res.length < 11) {
                        binding.diyText.setText(res)
                    }
                    // Any edit re-enables saving, even one rejected by the length check.
                    saving = false
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
