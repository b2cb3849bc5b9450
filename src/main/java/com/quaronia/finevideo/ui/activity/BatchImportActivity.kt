/*
 * Lets the user pick up to a capped number of local images, shown folder by folder in a
 * four-column grid, and returns their paths to the caller. initData builds both lists and asks for
 * storage permission, and the permission callback tells ImageLoadPresenter to load images. The
 * presenter reports back through onDataLoaded, which stores the folder list and builds the folder
 * popup. Choosing a folder in the popup replaces the grid contents. Tapping a grid cell appends
 * that image to a draggable horizontal strip along the bottom. The confirm button returns the
 * strip's paths in their current order under "key_image_select".
 */
package com.quaronia.finevideo.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.mvp.presenter.ImageLoadPresenter
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import kotlinx.android.synthetic.main.activity_batch_import.*
import unnamed.DensityUtils
import unnamed.FolderAdapter
import unnamed.ImageLoader
import unnamed.AppLogger
import unnamed.PermissionHelper
import unnamed.ResultCallbacks
import unnamed.SensorsTracker
import unnamed.ViewUtils

/**
 * 批量导入图片
 */
class BatchImportActivity : BaseActivity(), ResultCallbacks.OnResultListener,
    AdapterView.OnItemClickListener {

    /**
     * Closes the folder popup before the activity goes away, so the popup window is not left
     * attached to a destroyed activity.
     */
    override fun onDestroy() {
        if (folderPopup?.isShowing == true){
            folderPopup?.dismiss()
        }
        super.onDestroy()
    }

    private val imagePresenter: ImageLoadPresenter = ImageLoadPresenter()

    private var folderPopup: ListPopupWindow? = null

    /**
     * Starts at 4 and is replaced in initData by the "key_image_select_max" extra, or stays 4 when
     * the extra is absent.
     */
    private var maxSelectCount = 4

    /**
     * Side length of each square grid cell: a quarter of the screen width, so a 1080 px screen
     * gives 270 px cells.
     */
    var itemWidth = 0

    //保存加载到内存的图片列表
    private lateinit var mLocalFolderList: ArrayList<LocalFolder>

    /**
     * Grid of images from the current folder.
     */
    private lateinit var imageListAdapter: BaseQuickAdapter<LocalFile, BaseViewHolder>

    /**
     * Bottom strip of picked images, in the order they will be returned.
     */
    private lateinit var bottomAdapter: BaseItemDraggableAdapter<LocalFile, BaseViewHolder>
    override fun initData(savedInstanceState: Bundle?) {
        imagePresenter.attachView(this)
        maxSelectCount = intent.getIntExtra("key_image_select_max", 4)
        itemWidth = ScreenUtils.getScreenWidth() / 4
        tv_tips.text = String.format(getString(R.string.text_image_select_tip), 0, maxSelectCount)
        imageListAdapter = object : BaseQuickAdapter<LocalFile, BaseViewHolder>(
            R.layout.layout_cover_list_item, ArrayList()
        ) {
            override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                val itemView = mLayoutInflater.inflate(layoutResId, parent, false)
                // Sets both dimensions of each cell to itemWidth so the four columns tile evenly.
                itemView.layoutParams.height = itemWidth
                itemView.layoutParams.width = itemWidth
                return itemView
            }

            override fun convert(helper: BaseViewHolder, item: LocalFile) {
                // 加载图片资源  item是LocalFile
                val ivImg: ImageView = helper.getView(R.id.iv_album_cover)
                ImageLoader.loadImage(mContext, item.path, ivImg, R.color.color_d9d9)
                helper.addOnClickListener(R.id.iv_album_cover)
            }
        }

        rv_list.layoutManager = GridLayoutManager(this, 4)
        rv_list.addItemDecoration(
            MediaGridInset(
                4, resources.getDimensionPixelSize(R.dimen.dist_2),
                false
            )
        )
        imageListAdapter.bindToRecyclerView(rv_list)
        // itemCount is read before the add, which is why the tip shows itemCount + 1. With a cap
        // of 4, three picks become four and the tip reads 4/4; the next tap finds itemCount == 4
        // and shows the toast instead. The same image is not checked for, so it can be added more
        // than once.
        imageListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val itemCount = bottomAdapter.itemCount
            if (itemCount < maxSelectCount) {
                bottomAdapter.addData(adapter.getItem(position) as LocalFile)
                // Scrolls the strip to the item just appended at the end.
                ViewUtils.scrollToPosition(bottomAdapter.itemCount - 1, rv_bottom_list)
                tv_tips.text =
                    String.format(
                        getString(R.string.text_image_select_tip),
                        itemCount + 1,
                        maxSelectCount
                    )
            } else {
                showToast("最多选择${maxSelectCount}张")
            }
        }


        // Fixes each strip item at DensityUtils.dp(65f) in both width and height.
        bottomAdapter = object : BaseItemDraggableAdapter<LocalFile, BaseViewHolder>(
            R.layout.item_feedback_img, ArrayList()
        ) {
            override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                val itemView = mLayoutInflater.inflate(layoutResId, parent, false)
                val lp = itemView.layoutParams as RecyclerView.LayoutParams
                lp.width = DensityUtils.dp(65f)
                lp.height = DensityUtils.dp(65f)
                return itemView
            }

            override fun convert(helper: BaseViewHolder, item: LocalFile?) {
                helper.addOnClickListener(R.id.iv_delete)
                // 加载图片资源  item是LocalFile
                val ivImg: ImageView = helper.getView(R.id.iv_img)
                // Declared nullable to match the library signature, but forced non-null here.
                ImageLoader.loadImage(mContext, item!!.path, ivImg, R.color.color_d9d9)
            }
        }

        // The only child click registered is the delete icon. The tip reads the count after
        // removal, so deleting one of three picks shows 2.
        bottomAdapter.setOnItemChildClickListener { adapter, view, position ->
            bottomAdapter.remove(position)
            tv_tips.text =
                String.format(
                    getString(R.string.text_image_select_tip),
                    bottomAdapter.itemCount,
                    maxSelectCount
                )
        }

        rv_bottom_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_bottom_list.addItemDecoration(
            SpacesItemDecoration(
                12
            )
        )
        // The drag helper below lets the user reorder picks, and that order is the order of the
        // returned paths.
        bottomAdapter.bindToRecyclerView(rv_bottom_list)

        val callback = ItemDragAndSwipeCallback(bottomAdapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(rv_bottom_list)
        // Drags are started from the fl_feedback_img view inside each strip item.
        bottomAdapter.enableDragItem(itemTouchHelper, R.id.fl_feedback_img, true)
        bottomAdapter.setOnItemDragListener(null)
        // Nothing happens until onDataLoaded has built folderPopup. Showing the popup switches the
        // label arrow to point up, and the dismiss listener set in setupFolderPopup switches it
        // back.
        tv_filepath.setOnClickListener {
            folderPopup?.let {
                if (it.isShowing) {
                    it.dismiss()
                } else {
                    it.show()
                    ViewUtils.setTextDrawable(this, R.mipmap.ic_up, tv_filepath)
                }
            }
        }
        iv_back.setOnClickListener {
            finish()
        }
        tv_commit.setOnClickListener {
            // With nothing picked, the tap is ignored and no result is set.
            if (bottomAdapter.itemCount != 0) {
                val resultData = Intent()
                val selectFiles = ArrayList<String>()
                bottomAdapter.data.forEach {
                    selectFiles.add(it.path)
                }
                resultData.putStringArrayListExtra(
                    "key_image_select",
                    selectFiles
                )
                setResult(Activity.RESULT_OK, resultData)
                SensorsTracker.trackAppClick("选择图片页", "确定", "批量导入")
                finish()
            }
        }
        // 加载图片
        PermissionHelper.requestPermissions(
            this,
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
            {
                // Runs when PermissionHelper invokes the first callback; its result arrives later
                // in onDataLoaded. The second callback is empty, so in that case nothing is
                // loaded.
                imagePresenter.loadImages(false)
            },
            {
            }, true
        )
    }

    override val layoutId: Int get() = R.layout.activity_batch_import

    /**
     * Only type 1 is handled, as the folder list. Other types are ignored, and the cast is
     * unchecked.
     */
    override fun <T> onDataLoaded(type: Int, result: T) {
        if (1 == type) {
            mLocalFolderList = result as ArrayList<LocalFolder>
            setupFolderPopup()
        }
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor("#282828")
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Runs on each folder load and replaces any earlier popup. It must run after mLocalFolderList
     * is assigned, because both the adapter and onItemClick index into that list.
     */
    private fun setupFolderPopup() {
        // 初始化弹窗
        folderPopup = ListPopupWindow(getContext())
        folderPopup?.let {
            it.isModal = true
            val resources = resources
            it.setContentWidth(resources.displayMetrics.widthPixels)
            val bottomBar: LinearLayout = ll_bottom_layout
            // The popup height stops DensityUtils.dp(50f) above the bottom bar's top edge. For
            // example, a top of 1800 with dp(50f) at 150 gives 1650. If the bar has not been laid
            // out yet, top is 0 and the height goes negative.
            val location: Int = bottomBar.top - DensityUtils.dp(50f)
            it.setHeight(location)
            val imageFolderAdapter = FolderAdapter(getContext(), mLocalFolderList)
            it.setAdapter(imageFolderAdapter)
            it.setAnchorView(tv_filepath)
            // 设置动画
            it.setAnimationStyle(R.style.PopupAnimation)
            it.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)))
            it.setOnItemClickListener(this)
            // Fires for every dismissal, including from onItemClick and the label toggle, so the
            // arrow always returns to pointing down.
            it.setOnDismissListener { restoreFolderArrow(this) }
            // 展示当前选中文件夹的图片
            imageListAdapter.setNewData(imageFolderAdapter.selectedFolder()?.localFiles)
        }
    }

    /**
     * 切换相册文件夹
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position indexes mLocalFolderList directly, because the popup adapter was built from
        // that same list.
        AppLogger.d("onItemClick ${mLocalFolderList[position]}")
        val folder = mLocalFolderList[position]
        tv_filepath.text = folder.name
        // Replaces the grid data but leaves the bottom strip untouched, so picks made in several
        // folders are kept together.
        imageListAdapter.setNewData(folder.localFiles)
        folderPopup?.dismiss()
        SensorsTracker.trackAppClick("选择图片页", "点击照片", "批量导入")
    }

    /**
     * 恢复文件夹下箭头
     */
    private fun restoreFolderArrow(activity: BatchImportActivity) {
        // The counterpart of the up arrow set when the popup is shown.
        ViewUtils.setTextDrawable(activity.getContext(), R.mipmap.ic_down, activity.tv_filepath)
    }

    /**
     * Screen name and page title come from string resources and are used for analytics.
     */
    override val screenName: String? get() = getString(R.string.sensor_event_id_batch_import)

    override val pageTitle: String? get() = getString(R.string.sensor_title_batch_import)

    /**
     * Returns null, so no toolbar title is supplied.
     */
    override val toolbarTitle: String? get() = null
}
