/*
 * Shows the device's local media in a four-column grid, grouped by folder, and returns the file
 * the user picks to the caller. Once storage permission is granted, the presenter loads the
 * folders and hands them back through onLoadResult. That call replaces folderList and rebuilds the
 * folder popup, which also refills the grid. Tapping the title toggles the popup, and picking a
 * folder swaps the grid contents. A tapped file of type 0 is returned at once. Any other type goes
 * to VideoClipActivity with the shared VideoMaterial, and that screen's result is passed back to
 * the caller.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.AdResponse
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.mvp.model.bean.VideoMaterial
import com.quaronia.finevideo.mvp.presenter.VideoLoadPresenter
import com.quaronia.finevideo.ui.adapter.VideoSelectAdapter
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import kotlinx.android.synthetic.main.activity_select_video.*
import unnamed.AdConfig
import unnamed.DataCallback
import unnamed.DensityUtils
import unnamed.DrawableLoader
import unnamed.FolderAdapter
import unnamed.AppLogger
import unnamed.DensityUtils as ScreenWidthHelper

/**
 * 选择视频
 */

class SelectVideoActivity : BaseActivity(), DataCallback.Listener, AdapterView.OnItemClickListener,
    View.OnClickListener {
    /**
     * Created in initData after the permission request has started, so it is still null until
     * initData reaches that point.
     */
    private var adapter: VideoSelectAdapter? = null
    private var folderPopup: ListPopupWindow? = null
    /**
     * Read from the launching Intent and used as the clip screen's input; its input path is
     * overwritten each time a file of non-zero type is picked.
     */
    private var videoMaterial: VideoMaterial? = null
    /**
     * A quarter of the screen width, to match the four grid columns.
     */
    var itemWidth = 0

    private val presenter: VideoLoadPresenter = VideoLoadPresenter()
    /**
     * Replaced wholesale by onLoadResult; onItemClick indexes it by popup position, so the popup
     * adapter must be rebuilt from the same list after every replacement.
     */
    private var folderList = arrayListOf<LocalFolder>()
    private var adResponse: AdResponse? = null


    override val layoutId: Int get() = R.layout.activity_select_video

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor("#282828")
            .fitsSystemWindows(true)
            .init()
    }


    /**
     * Builds a new popup on each call, once from initData with the empty initial list and again
     * after each load result.
     */
    private fun initFolderPopup() {
        folderPopup = ListPopupWindow(context)

        folderPopup?.apply {
            isModal = true
            setContentWidth(resources?.displayMetrics!!.widthPixels)

            // For example, a 2000 px tall screen at density 3 gives 2000 - 600 = 1400 px.
            height = DensityUtils.screenHeight() - DensityUtils.dp2px(200f)
            val folderAdapter = FolderAdapter(context, folderList)
            setAdapter(folderAdapter)
            anchorView = rl_titlebar
            setAnimationStyle(R.style.PopupAnimation)
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@SelectVideoActivity, R.color.white)))
            setOnItemClickListener(this@SelectVideoActivity)
            // Restores the down arrow on dismiss; onClick sets the up arrow when it shows the
            // popup.
            setOnDismissListener {  DrawableLoader.setTextDrawable(this@SelectVideoActivity, R.mipmap.ic_down, tv_filepath)
            }
            val folder = folderAdapter.getSelectedFolder();
            // When getSelectedFolder returns null, the ?. passes null to setNewData.
            adapter?.setNewData(folder?.getLocalFiles())
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The caller must put a VideoMaterial under the "videoMaterial" key, or this cast throws.
        videoMaterial = intent.getSerializableExtra("videoMaterial") as VideoMaterial
        presenter.attachView(this)
        checkStoragePermission()
        iv_back.setOnClickListener(this)
        tv_filepath.setOnClickListener(this)
        itemWidth = ScreenWidthHelper.getScreenWidth() / 4
        adapter = VideoSelectAdapter(ArrayList<LocalFile>())
        rv_list.layoutManager = GridLayoutManager(context, 4)
        rv_list.addItemDecoration(SpacesItemDecoration(1))
        adapter?.bindToRecyclerView(rv_list)
        adapter?.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                if (position >= 0 && position < adapter.data.size) {
                    val item = adapter.data[position] as LocalFile
                    val path = item.path
                    if (!isFileValid(path)) return@OnItemChildClickListener
                    // Type 0 items skip the clip screen and return the path with its media type
                    // directly.
                    if (item.type == 0) {
                        val intent = Intent()
                        intent.putExtra("mediaType", item.type)
                        intent.putExtra("filePath", path)
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        videoMaterial?.setInputPath(path)
                        val intent = Intent(context, VideoClipActivity::class.java)
                        intent.putExtra("videoMaterial", videoMaterial)
                        // The request code 1006 is the one onActivityResult matches.
                        launchForResult(intent, 1006)
                    }
                }
            }
        initFolderPopup()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is passed on only when the clip screen returned OK with a filePath. A missing
        // mediaType becomes -1 and a missing isMute becomes true. Without filePath this screen
        // stays open.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            data?.let {
                if (it.hasExtra("filePath")) {
                    val intent = Intent()
                    intent.putExtra("filePath", data.getStringExtra("filePath"))
                    intent.putExtra("mediaType", data.getIntExtra("mediaType", -1))
                    intent.putExtra("isMute", data.getBooleanExtra("isMute", true))
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.prirara.show.R.id.iv_back -> finish()

            com.prirara.show.R.id.tv_filepath -> {
                folderPopup?.let {

                    // Toggles the popup: the first tap shows it with the up arrow, and the next
                    // tap dismisses it.
                    if (!it.isShowing) {
                        it.show()
                        DrawableLoader.setTextDrawable(context, R.mipmap.ic_up, tv_filepath)
                    } else {
                        it.dismiss()
                    }
                }
            }

            else -> {}
        }
    }

    override val pageTitle: String get() {
        return getString(R.string.sensor_title_select_video)
    }

    override val toolbarTitle: String? get() {
        return null
    }

    override val screenName: String get() {
        return getString(R.string.sensor_event_id_select_video)
    }

    /**
     * The position indexes folderList, which must be the list the popup adapter was built from.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        AppLogger.d("onItemClick " + folderList[position])
        val folder: LocalFolder = folderList[position]
        tv_filepath.text = folder.name
        adapter?.setNewData(folder.getLocalFiles())
        folderPopup?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // The banner is hidden only when adResponse is set and AdConfig reports the app as
        // ad-free.
        adResponse?.let {
            if (AdConfig.isAdFree()) {
                ad_banner?.visibility = View.GONE
            }
        }
    }

    override fun <T : Any?> onLoadResult(type: Int, result: T) {
        // Only type 1 carries the folder list; other result types are ignored.
        if (1 == type) {
            folderList = result as ArrayList<LocalFolder>
            initFolderPopup()
        }

    }
    private fun checkStoragePermission() {
        requestPermissions(
            listOf(
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ),
            "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
            {
                // Runs only after the permission is granted; the !! relies on initData having set
                // videoMaterial before this request.
                presenter.loadVideos(isReplaceEnabled(), videoMaterial!!.replaceSeconds)
            },
            {
            },
            true
        )

    }
    /**
     * For example, replaceVideo 1 with replaceSeconds 0 gives false, and so does a null
     * videoMaterial.
     */
    fun isReplaceEnabled(): Boolean {
        videoMaterial?.let {
            return it.replaceVideo == 1L && it.replaceSeconds > 0
        }
        return false
    }
}
