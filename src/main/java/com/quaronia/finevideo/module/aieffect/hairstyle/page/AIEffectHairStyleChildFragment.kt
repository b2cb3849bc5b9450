/*
 * Shows one hairstyle category as a horizontal row inside the hairstyle page, with one fragment
 * per tab. onCreateView gives the tab its own AIEffectHairStyleChildVM, configured from the
 * arguments newInstance stored, and links it to the AIEffectHairStyleVM shared through the
 * activity. It then returns a RecyclerView built in code rather than inflated. onViewCreated wires
 * the tap handler and the observers for list, selection and lock, and only then asks the child VM
 * to fetch the styles. The row redraws from that LiveData, and a tap reaches applyItem only when
 * the parent allows it and the item is not already selected.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleChildVM
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.AdConfig
import unnamed.DimenUtils

/** One hairstyle category: its hairstyles in a row; a tap makes that hairstyle from the photo. */
class AIEffectHairStyleChildFragment : Fragment() {

    /**
     * Assigned in onCreateView before the adapter is attached, so convert and the tap handler can
     * read it; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var childVM: AIEffectHairStyleChildVM
        private set
    private val adapter = StyleAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so every tab of the same activity gets the same instance.
        val parentVM = ViewModelProvider(requireActivity()).get(AIEffectHairStyleVM::class.java)
        val args = requireArguments()
        // Scoped to this fragment, so each tab keeps its own state.
        childVM = ViewModelProvider(this).get(AIEffectHairStyleChildVM::class.java)
        // A missing classify id becomes "" through the getString default; the category type is
        // fixed at 2.
        childVM.setSpecifyClassifyId(
            args.getString(ARG_CLASSIFY_ID, ""), "", "", AIEffectHairStyleVM.CATEGORY_TYPE,
            args.getBoolean(ARG_FIRST_TAB)
        )
        childVM.bindParent(parentVM)
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The 12dp left padding, with clipToPadding off, lets items scroll through the padding
            // instead of being cut at it.
            setPadding(DimenUtils.dp2px(12, context), 0, 0, 0)
            clipToPadding = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Each item, the last one too, gets 12dp of space on its right.
                    outRect.right = DimenUtils.dp2px(12, parent.context)
                }
            })
            // The qualifier is needed because inside apply a bare adapter would name
            // RecyclerView's own property.
            adapter = this@AIEffectHairStyleChildFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            // Re-tapping the selected hairstyle does nothing, so applyItem and the tracking below
            // never run twice for it.
            if (!childVM.isParentEnabled() || childVM.isSelected(item)) return@setOnItemClickListener
            // A null name is tracked as "".
            childVM.trackMaterialClick("换发型", item.name ?: "", item.lockType)
            childVM.applyItem(item)
        }
        // Observers use viewLifecycleOwner, so they stop with the view and are not duplicated when
        // the view is rebuilt.
        childVM.videoListLiveData().observe(viewLifecycleOwner) { adapter.setNewData(it) }
        // The whole row is rebound because the old selected item must lose its frame, and convert
        // checks isSelected on every row.
        childVM.selectionLiveData().observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        // Under any other host activity the cast gives null and the lock event is dropped.
        childVM.lockTypeLiveData().observe(viewLifecycleOwner) { lockType ->
            (activity as? AIEffectHairStyleActivity)?.onItemLocked(childVM, lockType)
        }
        childVM.fetchStyleList()
    }

    private inner class StyleAdapter :
        BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_ai_effect_common_list) {

        override fun convert(holder: BaseViewHolder, item: VideoItem?) {
            item ?: return
            holder.getView<TextView>(R.id.tv_ai_effect_name).text = item.name
            val cover = holder.getView<ImageView>(R.id.iv_ai_effect_cover)
            val url = item.coverUrl.takeUnless { it.isNullOrEmpty() } ?: item.coverGifUrl
            if (url.isNullOrEmpty()) {
                // Clearing first stops a recycled row from showing an earlier load that finishes
                // late.
                Glide.with(cover).clear(cover)
                cover.setImageResource(R.color.aieffect_loading_mask)
            } else {
                Glide.with(cover).load(url).into(cover)
            }
            val lock = holder.getView<TextView>(R.id.tv_ai_effect_lock)
            // Any nonzero lockType shows the badge, unless the user is VIP.
            lock.visibility = if (item.lockType != 0 && !AdConfig.isVip()) View.VISIBLE else View.GONE
            // Only lockType 1 gets the ad text; every other value gets the VIP text, which stays
            // hidden when lockType is 0.
            lock.setText(if (item.lockType == 1) R.string.aieffect_lock_ad else R.string.aieffect_lock_vip)
            holder.getView<View>(R.id.view_ai_effect_selected).visibility =
                if (childVM.isSelected(item)) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val ARG_CLASSIFY_ID = "classifyId"
        private const val ARG_FIRST_TAB = "isFirstTab"

        fun newInstance(classifyId: String, isFirstTab: Boolean) = AIEffectHairStyleChildFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CLASSIFY_ID, classifyId)
                putBoolean(ARG_FIRST_TAB, isFirstTab)
            }
        }
    }
}
