/*
 * Shows a finished image or emoji creation passed in through the intent, and lets the user export
 * it to the album, share it, edit it again or delete it. initData reads the intent extras and
 * loads the preview. creationType 1 selects the image strings and image editor, and 2 selects the
 * emoji editor. Export and every share button go through refreshExportPath, which finds the stored
 * LocalCreation row by file path and copies the file into the save folder only when that row has
 * no existing exported copy. Daily reports queue a preference key in pendingKeys before asking the
 * presenter, and onResponse takes keys off in that order to store today's date.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.presenter.VideoMakeCompletedPresenter
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.File
import java.util.LinkedList

import kotlinx.android.synthetic.main.activity_image_make_completed.*

import org.litepal.LitePal

import unnamed.CompletedContract
import unnamed.DimenUtil
import unnamed.FeedbackLauncher
import unnamed.ImageLoader
import unnamed.AppLogger
import unnamed.MiniAppLauncher
import unnamed.PopupManager
import unnamed.PreferenceHelper
import unnamed.SensorsTracker

class ImageMakeCompletedActivity : BaseActivity(),View.OnClickListener,CompletedContract.ResponseCallback{


    /**
     * Comes from the intent and defaults to false. When true, editing opens an editor activity
     * instead of just finishing, and initData skips the daily mark report.
     */
    private var fromMyCreation: Boolean = false

    private val completedPresenter by lazy { VideoMakeCompletedPresenter() }

    /**
     * The creation deserialized from the "completedDetail" extra. Its filePath is the key
     * queryCreation uses to find the stored row. It stays null if the extra is missing, and
     * initData then finishes the activity.
     */
    private var creation: LocalCreation? = null

    // 分享到
    lateinit var umShareApi: UMShareAPI

    /**
     * Set only by refreshExportPath and read by shareTo. It stays null until the first export or
     * share finds a stored row, and it keeps its old value when no row is found.
     */
    private var exportPath: String? = null

    /**
     * Read from the intent with a default of 1. A value of 1 picks the image page names, lock type
     * 4 and ImageEditActivity. Any other value picks the emoji names and lock type 5, while only 2
     * opens EmojiEditActivity.
     */
    private var creationType = 1

    /**
     * Starts at 0, but initData always replaces it with the intent value, which defaults to 1. It
     * is only passed to the network-prompt event in onEditClick.
     */
    private var templateSource = 0

    override val pageTitle: String? get() {
        return if (creationType == 1) getString(R.string.sensor_title_image_completed) else getString(R.string.sensor_title_expression_completed)
    }

    override val screenName: String? get() {
        return if (creationType == 1) getString(R.string.sensor_event_id_image_completed) else getString(R.string.sensor_event_id_expression_completed)
    }

    override fun initView() {

    }

    override val layoutId: Int get() {
        return R.layout.activity_image_make_completed
    }

    override val toolbarTitle: String? get() {
        return null
    }

    override fun initData(mSavedInstanceState: Bundle?) {
        iv_back.setOnClickListener(this)
        iv_toolbar_more.setOnClickListener(this)
        iv_export.setOnClickListener(this)
        iv_share_wechat.setOnClickListener(this)
        iv_share_pyq.setOnClickListener(this)
        iv_share_qq.setOnClickListener(this)
        iv_share_weibo.setOnClickListener(this)
        iv_share_more.setOnClickListener(this)
        // The presenter must be attached before reportDailyMark below calls report, because its
        // result comes back through onResponse on this activity.
        getPresenter().attachView(this)
        umShareApi = UMShareAPI.get(this)
        fromMyCreation = intent.getBooleanExtra("fromMyCreation",false)
        creationType = intent.getIntExtra("creationType",1)
        templateSource = intent.getIntExtra("templateSource",1)
        // Both the key and a non-null value are required; otherwise the user sees the material
        // error toast and the activity finishes.
        if(intent.hasExtra("completedDetail") && intent.getSerializableExtra("completedDetail") != null) {
            this.creation = intent.getSerializableExtra("completedDetail") as LocalCreation?
            if(creation?.filePath.isNotEmptyText()){
                ImageLoader.loadRoundCorner(mContext,creation?.filePath,iv_make_completed, DimenUtil.dp2px(4.0f),0,0)
            }
        }else{
            showToast(R.string.toast_material_json_error)
            finish()
        }
        // The daily mark report is sent only for a newly made image, not for one reopened from the
        // user's creations and not for an emoji.
        if(!fromMyCreation && creationType == 1){
            reportDailyMark()
        }
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.color_1c1924)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Keeps the .gif suffix only for gif sources and saves everything else as .png, named after
     * the current time in milliseconds. Callers must pass a non-null path, because the copy step
     * uses !!. Returns the new path so the caller can store it.
     */
    private fun saveToAlbum(filePath: String?): String {
        val suffix = if(filePath != null && filePath.endsWith(".gif")){
            ".gif"
        } else {
            ".png"
        }
        val saveImagePath = FileUtils.getSavePath() + File.separator + System.currentTimeMillis() + suffix
        FileUtils.copyFile(File(filePath!!),saveImagePath)

        // The file URI is broadcast with ACTION_MEDIA_SCANNER_SCAN_FILE so the copied image shows
        // up in the gallery.
        val uri = Uri.parse("file://$saveImagePath")
        // 通知图库更新
        val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scannerIntent.data = uri
        sendBroadcast(scannerIntent)
        return saveImagePath

    }

    // 刷新导出文件地址
    private fun refreshExportPath(localPath: String?){
        // Works on the stored row, not the intent copy, so a saved export path carries over to
        // later visits. On the first export, the empty path triggers a copy and a save. A second
        // export reuses that path, and a copy is made again only if the album file has since been
        // deleted.
        val creation = queryCreation()
        creation?.also {
            if(it.exportPath.isEmptyText() || !File(it.exportPath).exists() ){
                it.exportPath = saveToAlbum(localPath)
                it.save()
            }
            exportPath = it.exportPath
        }
    }

    /**
     * Matches rows on the intent creation's filePath, sorts them by createDate ascending and
     * returns the first one, or null when nothing matches.
     */
    private fun queryCreation(): LocalCreation?{
        val localCreations = LitePal.where("filePath=?", creation?.filePath).order("createDate").find(LocalCreation::class.java)
        if(localCreations.isNotEmpty()){
            val localCreation = localCreations[0]
            return localCreation
        }
        return null
    }

    /**
     * 删除作品
     */
    @SensorsDataInstrumented
    private fun showDeleteDialog(view: View) {
        // Confirming re-queries the row, deletes its file and the database row, sends the delete
        // event and finishes. The popup is dismissed and the click is tracked right away, whether
        // or not the user confirms.
        showAlertDialogFull(null, "是否要删除作品",getString(R.string.confirm),
            DialogInterface.OnClickListener { _, _ ->
                val creation = queryCreation()
                creation?.also {

                    val videoName = it.title

                    // Lock type 4 marks an image and 5 an emoji in the tracking events.
                    val lockType = if(creationType == 1)4 else 5

                    val filePath = it.filePath

                    FileUtils.deleteFile(filePath)
                    it.delete()

                    // 作品删除
                    SensorsTracker.trackRankClick(it.templateId,lockType,videoName, 2)

                    finish()
                }
            },getString(R.string.cancel),null)

        PopupManager.getInstance().dismissPopup()

        val currentPage = if (creationType == 1) "图片完成页" else "表情完成页"

        SensorsTracker.trackAppClick(currentPage,"删除","")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 我找不到作品呀
     */
    @SensorsDataInstrumented
    private fun openNotFoundPage(view: View) {

        // Opens SimpleActivity with the not-found title extra, then closes the popup menu and
        // records the click.
        val intent = Intent(this, SimpleActivity::class.java)
        intent.putExtra("simpleTitle","我找不到作品呀")
        startIntent(intent)
        PopupManager.getInstance().dismissPopup()
        val currentPage = if (creationType == 1) "图片完成页" else "表情完成页"
        SensorsTracker.trackAppClick(currentPage,"找不到作品","")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 再次编辑
     */
    @SensorsDataInstrumented
    private fun onEditClick(view: View) {
        // Editing needs both templateId and title. Without them only the popup is closed and the
        // events are still sent.
        PopupManager.getInstance().dismissPopup()

        creation?.also {
            if(it.templateId.isNotEmptyText() && it.title.isNotEmptyText()){

                if(fromMyCreation){

                    // An image reopens ImageEditActivity with templateType 3 and source 1. An
                    // emoji opens EmojiEditActivity with templateType 4 and source 15.
                    // startIntentFromBase receives true for both.
                    if(creationType == 1){
                        val intent = Intent(this, ImageEditActivity::class.java)
                        intent.putExtra("videoId",it.templateId)
                        intent.putExtra("videoName",it.title)
                        intent.putExtra("templateType",3)
                        intent.putExtra("templateSource",1)
                        intent.putExtra("categoryName",it.categoryName)
                        intent.putExtra("templateIndex",it.templateIndex)
                        startIntentFromBase(intent,true)
                    }else if(creationType == 2){
                        val intent = Intent(this, EmojiEditActivity::class.java)
                        intent.putExtra("videoId", it.templateId)
                        intent.putExtra("videoName", it.title)
                        intent.putExtra("templateType", 4)
                        intent.putExtra("templateSource", 15)
                        intent.putExtra("categoryName", it.categoryName)
                        intent.putExtra("templateIndex",it.templateIndex)
                        startIntentFromBase(intent,true)
                    }
                }else{
                    // When the page was reached right after making the creation, editing again
                    // simply finishes this activity.
                    finish()
                }
            }
        }

        // This event is sent whether or not an editor was opened.
        SensorsTracker.trackNetworkPrompt(
            creation?.templateId, 4, creation?.title,templateSource
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * This holds the preference key of the response being handled. Keys of reports in flight
     * wait in pendingKeys in the order they were sent.
     */
    private var pendingShareKey: String? = null;

    private val pendingKeys = LinkedList<String>()

    /**
     * 上报每日首次做同款
     */
    private fun reportDailyMark() {
        // Compares the stored value with today's date string. An empty value or a different day
        // sends a report, and the same day only logs. For example, a value stored on an earlier
        // day differs from today, so the key is queued and a report goes out. The key is queued
        // before the request so onResponse can pair the reply with it.
        val today = DateTimeUtils.formatTime(DateTimeUtils.now(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
        val key = "key_today_is_mark"
        val diskStr = PreferenceHelper.getString(key)
        if (TextUtils.isEmpty(diskStr)) {
            pendingKeys.add(key)
            getPresenter().report("1111200962158047235")
        } else if (diskStr == today) {
            AppLogger.debug("-- 相同不发送 $today")
        } else {
            pendingKeys.add(key)
            getPresenter().report("1111200962158047235")
        }
    }
    /**
     * 上报每日首次分享
     */
    private fun reportDailyShare() {
        // Same rule as reportDailyMark, but with its own preference key and report id, so marking
        // and sharing are each reported at most once per stored day.
        val today = DateTimeUtils.formatTime(DateTimeUtils.now(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
        val key = "key_today_is_share"
        val diskStr = PreferenceHelper.getString(key)
        if (TextUtils.isEmpty(diskStr)) {
            pendingKeys.add(key)
            getPresenter().report("1111200962158047236")
        } else if (diskStr == today) {
            AppLogger.debug("-- 相同不发送 $today")
        } else {
            pendingKeys.add(key)
            getPresenter().report("1111200962158047236")
        }
    }

    /**
     * For emoji creations, RESULT_OK is set before going back so the calling activity receives a
     * result.
     */
    override fun onBackPressedSupport() {
        if(creationType == 2){
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressedSupport()
    }
    /**
     * 分享
     */
    private fun shareTo(shareType : Int) {
        // Refreshes the export path first so the share uses a copy in the save folder. Each
        // recognised code sends the daily share report even when exportPath is null. Codes 2001,
        // 2002, 2005 and 2007 map to WEIXIN, WEIXIN_CIRCLE, QQ and SINA, and 2008 goes to the
        // general shareVideo call. Any other code only refreshes the path.
        val filePath = creation?.filePath
        refreshExportPath(filePath)
        when (shareType) {
            2002 -> {
                reportDailyShare()
                exportPath?.also {
                    MiniAppLauncher.shareFile(this,umShareApi,SHARE_MEDIA.WEIXIN_CIRCLE, File(it))
                }
            }
            2001 -> {
                reportDailyShare()
                exportPath?.also {
                    // For WEIXIN, emoji creations are shared through shareVideoWithTitle, and the
                    // app name is used when the title is empty. Images use the UMShare file share.
                    if(creationType == 2){
                        var title = creation?.title
                        if(title.isEmptyText()){
                            title = getString(R.string.app_name)
                        }
                        MiniAppLauncher.shareVideoWithTitle(this, it, getString(R.string.app_name), title!!)
                    }else{
                        MiniAppLauncher.shareFile(this,umShareApi,SHARE_MEDIA.WEIXIN, File(it))
                    }
                }
            }
            2005 -> {
                reportDailyShare()
                exportPath?.also {
                    MiniAppLauncher.shareFile(this,umShareApi,SHARE_MEDIA.QQ, File(it))
                }
            }
            2007 -> {
                reportDailyShare()
                exportPath?.also {
                    MiniAppLauncher.shareFile(this,umShareApi,SHARE_MEDIA.SINA, File(it))
                }
            }
            2008 -> {
                reportDailyShare()
                exportPath?.also {
                    MiniAppLauncher.shareVideo(this, it, getString(R.string.text_share_video))
                }
            }
        }
    }

    /**
     * 作品保存路径提示
     */
    private fun showFilePathTipsDialog() {
        // The dialog is shown before its views are looked up, and its layout is inflated with the
        // application context. The title depends on creationType, and the confirm button only
        // dismisses the dialog and tracks the tap.
        val builder = AlertDialog.Builder(this, R.style.SystemShareTipsDialog)
        val view = View.inflate(AppContext.getInstance(), R.layout.dialog_completed_filepath_tips, null)
        builder.setView(view)
        builder.setCancelable(true)
        val dialog = builder.create()
        dialog.show()
        val tvTitle = view.findViewById<TextView>(com.quaronia.base.R.id.tv_title)
        val tvContent = view.findViewById<TextView>(com.quaronia.base.R.id.tv_content)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_comfirm)
        tvTitle.text = getString(if (creationType == 1) R.string.text_image_filepath_title else R.string.text_emoji_filepath_title)
        tvContent.text = getString(R.string.text_creation_filepath)
        tvConfirm.setOnClickListener {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Request 1017 with RESULT_OK launches FeedbackLauncher. Every other result is passed on to
     * UMShareAPI so share callbacks complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //友盟分享回调
        if (requestCode == 1017 && resultCode == Activity.RESULT_OK) {
            FeedbackLauncher.launch(this)
        }  else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }


    @SensorsDataInstrumented
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                onBackPressedSupport()
                val currentPage = if (creationType == 1) "图片完成页" else "表情完成页"
                SensorsTracker.trackAppClick(currentPage,"返回","")
            }
            R.id.iv_export -> {
                // isFirstTime below is read from the intent copy of the creation, not from the row
                // refreshExportPath updates. So it reflects the export path the page was opened
                // with.
                refreshExportPath(creation?.filePath)
                ToastUtils.showLong(R.string.toast_export_video_success)
                var isFirstTime = false;
                if (creation?.exportPath.isEmptyText()) {
                    isFirstTime = true
                }
                SensorsTracker.trackExport(
                    "",
                    creation?.templateId,
                    4,
                    creation?.title,
                    isFirstTime,
                    true,
                    creation?.templateLockType ?: 0)
                val currentPage = if (creationType == 1) "图片完成页" else "表情完成页"
                SensorsTracker.trackAppClick(currentPage,"导出作品","")
            }
            R.id.iv_toolbar_more -> {
                // The three callbacks, in order, are edit again, delete and the not-found help
                // page.
                PopupManager.getInstance().showFileMenu(this,view,true,{
                    onEditClick(it)
                },{
                    showDeleteDialog(it)
                },{
                    openNotFoundPage(it)
                })
            }
            R.id.iv_share_wechat -> {
                shareTo(2001)
                val currentPage = if (creationType == 1) "图片完成页" else "表情完成页"
                val lockType = if(creationType == 1)4 else 5
                SensorsTracker.trackShareClick(currentPage,"微信好友","",creation?.templateId,lockType,creation?.title,creation?.categoryName,2,1)
            }
            R.id.iv_share_pyq -> {
                shareTo(2002)
                val currentPage = if (creationType == 1) "图片完成页" else "表情完成页"
                val lockType = if(creationType == 1)4 else 5
                SensorsTracker.trackShareClick(currentPage,"朋友圈","",creation?.templateId,lockType,creation?.title,creation?.categoryName,2,1)
            }
            R.id.iv_share_qq -> {
                shareTo(2005)
                val currentPage = if (creationType == 1) "图片完成页" else "表情完成页"
                val lockType = if(creationType == 1)4 else 5
                SensorsTracker.trackShareClick(currentPage,"QQ","",creation?.templateId,lockType,creation?.title,creation?.categoryName,2,1)
            }
            R.id.iv_share_weibo -> {
                shareTo(2007)
                val currentPage = if (creationType == 1) "图片完成页" else "表情完成页"
                val lockType = if(creationType == 1)4 else 5
                SensorsTracker.trackShareClick(currentPage,"微博","",creation?.templateId,lockType,creation?.title,creation?.categoryName,2,1)
            }
            R.id.iv_share_more -> {
                shareTo(2008)
                val currentPage = if (creationType == 1) "图片完成页" else "表情完成页"
                val lockType = if(creationType == 1)4 else 5
                SensorsTracker.trackShareClick(currentPage,"更多","",creation?.templateId,lockType,creation?.title,creation?.categoryName,2,1)
            }
        }

        // Runs after every branch, so every click on this page is recorded once here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }



    /**
     * Only SERVICE_REPORT replies are handled. Each reply takes the oldest queued key. The mark
     * key stores today's date under the mark preference. Any other value, including null from an
     * empty queue, stores it under the share preference.
     */
    override fun onResponse(serviceCode: Int, result: HttpResult<*>) {
        when (serviceCode) {
            VideoMakeCompletedPresenter.SERVICE_REPORT -> {
                pendingShareKey = pendingKeys.poll()
                if (pendingShareKey == "key_today_is_mark") {
                    val today = DateTimeUtils.formatTime(DateTimeUtils.now(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
                    PreferenceHelper.putString("key_today_is_mark", today)
                    AppLogger.debug("-- writeString $today")
                }else{
                    val today = DateTimeUtils.formatTime(DateTimeUtils.now(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
                    PreferenceHelper.putString("key_today_is_share", today)
                }
            }
            else -> {
            }
        }
    }


    /**
     * The first call, made in initData, creates the lazy presenter. Every later call returns that
     * same instance.
     */
    private fun getPresenter(): VideoMakeCompletedPresenter {
        return completedPresenter
    }

}
