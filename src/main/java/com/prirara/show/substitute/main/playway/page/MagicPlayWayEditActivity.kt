/*
 * Shows a chosen local image, applies one effect at a time to it and saves the result. start packs
 * the file and a starting effect into the intent. initView attaches every view-model LiveData to a
 * screen update, then Base64-encodes the file and hands it and the intent to MagicPlayWayEditVM.
 * From then on the view model drives the screen: loading toggles an overlay with a timed count,
 * results are decoded and shown, and the type list and position build and move the effect strip.
 * Taps on the strip and the save button call back into the view model.
 */
package com.prirara.show.substitute.main.playway.page

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.prirara.show.substitute.R
import com.prirara.show.substitute.databinding.MagicActivityPlayWayEditBinding
import com.prirara.show.substitute.main.playway.adapter.MagicPlayWayEditItemAdapter
import com.prirara.show.substitute.main.playway.bean.MagicPlayWayItemSaveState
import com.prirara.show.substitute.main.playway.bean.MagicPlayWayItemType
import com.prirara.show.substitute.main.playway.vm.MagicPlayWayEditVM
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ToastUtils
import unnamed.dp

class MagicPlayWayEditActivity : BaseSubstituteActivity<MagicActivityPlayWayEditBinding>() {
    companion object {
        /**
         * initView reads the file extra back with getSerializableExtra and a non-null cast, so the
         * screen must be launched with these same keys, as start does.
         */
        const val LOCAL_FILE_KEY = "key_local_file"
        const val INIT_TYPE_KEY = "key_init_type"

        fun start(context: Context, localFile: LocalFile, initType: MagicPlayWayItemType) {
            val intent = Intent(context, MagicPlayWayEditActivity::class.java)
            intent.putExtra(LOCAL_FILE_KEY, localFile)
            intent.putExtra(INIT_TYPE_KEY, initType)
            context.startActivity(intent)
        }
    }

    private val viewModel by lazy {
        createViewModel(MagicPlayWayEditVM::class.java)
    }

    /**
     * Null until the view model publishes the type list; onSelectedChanged drops positions that
     * arrive earlier.
     */
    private var adapter: MagicPlayWayEditItemAdapter? = null
    private var progressAnimator: ObjectAnimator? = null

    private fun initProgressAnimator() {
        // Counts from 0 to 9900 over 5 seconds with easing at both ends. Since updatePercentText
        // divides by 100, the label climbs from 0% to 99% and stays at 99% if loading lasts
        // longer.
        progressAnimator = ObjectAnimator.ofInt(mBinding.pbLoading, "progress", 0, 9900).apply {
            addUpdateListener { updatePercentText(it) }
            duration = 5000L
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun updatePercentText(animator: ValueAnimator) {
        val progress = animator.animatedValue as Int
        // Integer division truncates, e.g. 4999 shows 49%.
        val percent = progress / 100
        mBinding.tvLoadingProgress.text = "${percent}%"
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 透明状态栏, 浅色字体
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()

        // 初始化进度动画
        initProgressAnimator()

        // Observers are attached before the image and intent are handed over below, so states
        // published in response already have a handler.
        viewModel.loadingLive.observe(this) { setLoading(it) }

        viewModel.toastLive.observe(this) { showMessage(it) }

        viewModel.resultLive.observe(this) { loadOriginImage(it) }

        viewModel.typeListLive.observe(this) { setupTypeList(it) }

        viewModel.saveStateLive.observe(this) { onSaveStateChanged(it) }

        viewModel.positionLive.observe(this) { onSelectedChanged(it) }

        mBinding.tvSaveBtn.setOnClickListener(::onSaveClick)

        val localFile = intent.getSerializableExtra(LOCAL_FILE_KEY) as LocalFile
        val file = FileUtils.getFileByPath(localFile.path)
        // The whole file is read into memory and encoded without line breaks, matching the NO_WRAP
        // decode in loadOriginImage.
        val imageBase64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        viewModel.saveOriginImage(imageBase64)
        viewModel.initFromIntent(intent)
    }

    private fun showMessage(message: String) {
        ToastUtils.show(message, this)
    }

    /**
     * Shows whatever Base64 image resultLive publishes, decoded to bytes for Glide to load as a
     * bitmap.
     */
    private fun loadOriginImage(originImage: String) {
        mBinding.run {
            Glide.with(this@MagicPlayWayEditActivity)
                .asBitmap()
                .load(Base64.decode(originImage, Base64.NO_WRAP))
                .into(ivExhibit)
        }
    }

    private fun setupTypeList(typeList: List<MagicPlayWayItemType>) {
        mBinding.rvTypeList.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = 4.dp(context)
                }
            })

            // A new adapter is bound for each published list, and its highlight sits on row 0
            // until positionLive moves it.
            this@MagicPlayWayEditActivity.adapter = MagicPlayWayEditItemAdapter().apply {
                bindToRecyclerView(mBinding.rvTypeList)
                setOnItemClickListener { clickedAdapter, view, position ->
                    onTypeItemClick(clickedAdapter, view, position)
                }
                setNewData(typeList.toMutableList())
            }
        }
    }

    private fun onTypeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemAdapter = adapter as MagicPlayWayEditItemAdapter
        val item = itemAdapter.getItem(position)
        // return inside the inline run leaves onTypeItemClick entirely, so tapping the selected
        // effect neither restarts conversion nor moves the highlight. A null item skips conversion
        // but still moves it.
        item?.run {
            if (viewModel.isSelectedItem(item)) return

            viewModel.startConvert(item)
        }
        itemAdapter.setSelectedPosition(position)
    }

    private fun onSaveStateChanged(state: MagicPlayWayItemSaveState?) {
        when(state) {
            MagicPlayWayItemSaveState.SAVED -> {
                ToastUtils.show("已保存过, 不需要重复保存~", this)
            }
            MagicPlayWayItemSaveState.FAILED -> {
                ToastUtils.show("保存失败", this)
            }
            MagicPlayWayItemSaveState.SUCCESS -> {
                ToastUtils.show("保存完成! 请前往相册查看", this)
            }
            else -> {}
        }
    }

    @SensorsDataInstrumented
    private fun onSaveClick(view: View) {
        // A running conversion is checked before canSaveResult, so saving waits for it; any other
        // refusal is reported as already saved.
        when {
            viewModel.isLoading() -> {
                ToastUtils.show("正在转换中", this)
            }
            viewModel.canSaveResult() -> {
                ToastUtils.show("正在保存中", this)
                viewModel.saveResult()
            }
            else -> {
                ToastUtils.show("已保存过, 不需要重复保存~", this)
            }
        }
        // Reports the click to the analytics SDK after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }

    private fun setLoading(loading: Boolean) {
        when {
            loading -> {
                mBinding.clLoading.visibility = View.VISIBLE
                progressAnimator?.run {
                    start()
                }
            }
            !loading -> {
                // cancel freezes the count; the next start runs again from 0 because the animator
                // has fixed start and end values.
                progressAnimator?.cancel()
                mBinding.clLoading.visibility = View.GONE
            }
        }
    }

    private fun onSelectedChanged(selectedPosition: Int) {
        // Negative positions are ignored.
        if (selectedPosition >= 0) {
            adapter?.setSelectedPosition(selectedPosition)
        }
    }
}
