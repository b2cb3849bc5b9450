/*
 * Builds a custom emoji screen: a four-column grid of image URLs from DataParseModel, a large
 * preview image, a caption field and a save button. initData starts loading and observes the
 * loaded flag, and onListLoaded then refills the shared imageUrls list, notifies
 * StoreImgListAdapter and previews the first URL. Tapping a grid cell previews that URL, and the
 * two mode buttons show or hide the grid. The save button renders the preview view to a bitmap
 * through DataParseModel. The saving flag is shared by these handlers: a started save sets it, and
 * a failed save, a new pick or any caption edit clears it.
 */
package com.quaronia.substitute.product.meili.tab3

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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.MeiliFragmentTab3Binding
import unnamed.DensityUtils
import unnamed.ImageLoadOptions
import unnamed.RoundCornerTransform
import unnamed.UnlockManager

class MeiLiTab3Fragment :BaseSubstituteFragment<MeiliFragmentTab3Binding>(){

    /**
     * Assigned in initView; the handlers that load into or capture this view depend on that
     * assignment having happened.
     */
    private lateinit var diyEmojiImg: ImageView
    private val viewModel by lazy { createViewModel(DataParseModel::class.java) as DataParseModel }
    /**
     * Nullable so the loaded callback can use a safe call whether or not initView has built the
     * adapter yet.
     */
    private var adapter: StoreImgListAdapter? = null
    /**
     * Handed to the adapter at construction and then only cleared and refilled in place, so the
     * adapter keeps working on this same instance.
     */
    private val imageUrls = mutableListOf<String>()

    // Guards against saving the same image repeatedly
    private var saving = false



    /**
     * Runs for each value of the observed flag and ignores false. On true it replaces the list
     * with the model's make entries and shows the first entry in the preview.
     */
    private fun onListLoaded(loaded: Boolean) {
        if (!loaded) {
            return
        }
        imageUrls.clear()
        imageUrls.addAll(viewModel.getListDate().make)
        adapter?.notifyDataSetChanged()

        // The radius is 5 dp converted to pixels, and passing true for all four sides rounds every
        // corner, matching the grid cells.
        val transform = RoundCornerTransform(requireContext(), DensityUtils.dpToPx(5, requireContext()))
        transform.setCorners(true, true, true, true)
        val options = ImageLoadOptions
            .placeholderOf(R.color.transparent)
            .transform(transform)

        Glide.with(requireActivity())
            .load(imageUrls[0])
            .apply(options as ImageLoadOptions)
            .into(diyEmojiImg)
    }
    /**
     * Shows the tapped cell's URL in the preview with the same rounded options. It then clears the
     * caption and the saving flag, so the new combination can be saved.
     */
    private fun onEmojiItemClick(adapter:BaseQuickAdapter<*, *>, view:View, position:Int){
        val transform = RoundCornerTransform(requireContext(), DensityUtils.dpToPx(5, requireContext()))
        transform.setCorners(true, true, true, true)
        val options = ImageLoadOptions
            .placeholderOf(R.color.transparent)
            .transform(transform)
         Glide.with(requireActivity())
            .load(imageUrls[position])
            .apply(options as ImageLoadOptions)
            .into(diyEmojiImg)
        // Clearing the field fires the caption watcher, which puts the placeholder prompt back
        // into diyText.
        binding.diyTextHint.setText("")
        saving = false

    }
    /**
     * Image mode checks the image button, shows the grid and clears the text button's background.
     */
    private fun onImgBtnClick(view:View?){
        binding.diyImgBtn.isChecked = true
        binding.diyEmojiList.visibility = View.VISIBLE;
        binding.diyTextBtn.setBackgroundResource(R.color.transparent)
    }
    /**
     * Text mode unchecks the image button and hides the grid with INVISIBLE, which keeps its
     * layout space. It then gives the text button its highlighted background.
     */
    private fun onTextBtnClick(view:View?){
        binding.diyImgBtn.isChecked = false
        binding.diyEmojiList.visibility = View.INVISIBLE;
        binding.diyTextBtn.background =
            resources.getDrawable(R.drawable.meili_store_diy_fragment_img_btn_bg)
    }
    /**
     * The checks run in a fixed order: the unlock state first, with a null manager treated as
     * locked, then the saving flag, and only then the capture and save.
     */
    private fun onSaveClick(view:View?){
        val unlock =  UnlockManager.Holder.getInstance()
        if (unlock == null  || !unlock.isUnlocked()) {
            Toast.makeText(getContext(), "请点击解锁更多", Toast.LENGTH_SHORT).show();
            return
        }

        // The flag stays true after a successful save, so further taps are refused until a new
        // image is picked or the caption changes.
        if(saving){
            Toast.makeText(getContext(), "请勿重复保存", Toast.LENGTH_SHORT).show();
            return
        }
        saving = true;
        // Captures the preview ImageView. The file name is the current time in milliseconds, so
        // saves made in different milliseconds get distinct names.
        val bitmap = DataParseModel.getViewBitmap(requireActivity(),diyEmojiImg)
        DataParseModel.saveBitmap(requireContext(),
            bitmap,"${ System.currentTimeMillis()}",
            {
                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
            },
            {
                // This failure path asks for storage permission and resets the flag, so the user
                // can retry after granting it.
                Toast.makeText(getContext(), "请授予存储权限以保存表情包", Toast.LENGTH_SHORT).show();
                saving = false;
            })
    }

    /**
     * Observes with this fragment as the lifecycle owner, so LiveData stops delivering once the
     * fragment is destroyed.
     */
    override fun initData() {
        viewModel.loadData(requireContext())
        viewModel.getDataLoaded().observe(this){
            onListLoaded(it)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MeiliFragmentTab3Binding {
        return  MeiliFragmentTab3Binding.inflate(inflater, container, false)
    }

    /**
     * All the wiring runs inside one try block, so an exception is only logged, and every step
     * after the failing one is skipped.
     */
    override fun initView() {
       try {
           diyEmojiImg = binding.diyEmojiImg
           binding.diyTextHint.setText("")
           // ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the
           // caption field.
           requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
           adapter = StoreImgListAdapter(R.layout.meili_item3_list_info_view_layout,imageUrls)
           binding.diyEmojiList.run {
               layoutManager = GridLayoutManager(this@MeiLiTab3Fragment.context,4)
               setAdapter(this@MeiLiTab3Fragment.adapter)
           }

           adapter?.setOnItemClickListener { adapter, view, position ->
              onEmojiItemClick(adapter, view, position);
           }

           binding.diyImgBtn.setOnClickListener { onImgBtnClick(it) }
           binding.diyTextBtn.setOnClickListener { onTextBtnClick(it) }
           binding.saveBtn.setOnClickListener { onSaveClick(it) }
           binding.diyTextHint.run {
               addTextChangedListener(object :TextWatcher{
                   override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                   }

                   override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                   }

                   // Mirrors the caption into diyText, showing a placeholder prompt when the input
                   // is empty. Every edit also clears saving.
                   override fun afterTextChanged(s: Editable) {
                       var value = s.toString();
                       if (TextUtils.isEmpty(value)) {
                           value = "请输入文字,十字以内"
                       }
                       // Update the preview only while the input has at most ten characters
                       if (value.length < 11) {
                           // Typing an eleventh character leaves diyText showing the previous
                           // ten-character text, and deleting back to ten updates it again.
                           binding.diyText.setText(value)
                       }
                       saving = false;
                   }

               })
           }

       }catch (e :Exception){
           e.printStackTrace()
       }

    }
}
