/*
 * Builds and shows each of the app's popup windows from one shared singleton, and keeps the window
 * currently tracked in the popup field. Every show method inflates a layout, wires its clicks and
 * creates a PopupWindow that is focusable and closes on outside touches. Except in
 * showEditMaterial, the window is shown only while the host Activity is not finishing. Several
 * popups fade the host window to alpha 0.7 through dimBackground, and register a dismiss listener
 * that restores alpha 1.0 and clears popup. Many click handlers call dismissPopup before
 * forwarding the choice to the caller's listener, then report the click to
 * SensorsDataAutoTrackHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirara.show.R;
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem;
import com.quaronia.finevideo.ui.adapter.ConfigShareAdapter;
import com.quaronia.finevideo.ui.widget.SeekBarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 专门用于管理应用中各种弹窗的管理类
 *
 */
public class PopupManager {

    /**
     * Lazily created single instance. It is volatile so that the double-checked locking in
     * getInstance hands other threads a fully built object.
     */
    private static volatile PopupManager instance;

    /**
     * The one popup this manager tracks. Each show method overwrites it, and the dismiss listeners
     * and dismissPopup reset it to null. dismissPopup and dismissPopupSafely act only while it is
     * non-null and still showing.
     */
    private PopupWindow popup;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private PopupManager() {
    }

    public static PopupManager getInstance() {
        // The first check runs without the lock for the common case. The second check, inside the
        // class lock, stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置窗口透明度
     *
     * @param activity Activity
     * @param alpha    透明度 0.0f~1.0f
     */
    private void setWindowAlpha(Activity activity, float alpha) {
        // Changes the alpha of the whole Activity window, not of the popup. setAttributes is
        // called again so that the edited params take effect on the window.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * 应用窗口透明度
     *
     * @param activity Activity
     * @param alpha    透明度 0.0f~1.0f
     */
    private void applyWindowDim(Activity activity, float alpha) {
        // Sets the alpha and also toggles FLAG_DIM_BEHIND. Exactly 1.0f clears the flag, and any
        // other value, such as 0.7f, adds it, so full opacity and the dim flag are not left on
        // together.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * 弹窗消失
     *
     * @param context Context
     */
    private void onPopupDismiss(Context context) {
        // 恢复不透明
        restoreBackground(context);
        // Clearing the reference after restoring alpha means a later dismissPopup call finds
        // nothing to close.
        popup = null;
    }

    /**
     * 窗口透明
     *
     * @param context Context
     */
    private void dimBackground(Context context) {
        // Casts unconditionally, so any show method that dims needs an Activity as its context, or
        // a ClassCastException is thrown. The value 0.7f leaves the host window 70 percent opaque
        // while the popup is up.
        setWindowAlpha((Activity) context, 0.7f);
    }

    /**
     * 恢复背景透明度
     *
     * @param context Context
     */
    private void restoreBackground(Context context) {
        // Paired with dimBackground: each dimming popup calls this from its dismiss listener to
        // bring the window back to alpha 1.0f.
        setWindowAlpha((Activity) context, 1.0f);
    }

    /**
     * 显示居中的弹窗
     *
     * @param context     上下文
     * @param rootView    父布局View
     * @param contentView 显示的内容
     * @param width       宽度
     * @param height      高度
     * @param offsetX     X轴偏移量
     * @param offsetY     Y轴偏移量
     */
    private void showCenteredPopup(Context context, View rootView, View contentView,
                                   int width, int height, int offsetX, int offsetY) {
        // Width and height arrive as dp values and are converted here with DensityUtils.dp, so
        // callers pass density-independent numbers.
        popup = new PopupWindow(contentView,
                DensityUtils.dp(width),
                DensityUtils.dp(height));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // Showing is skipped when the context is not an Activity or the Activity is finishing. The
        // dim and the dismiss listener below are still applied in that case.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popup.showAtLocation(rootView, Gravity.CENTER,
                    offsetX, offsetY);
        }
        // Background 透明
        dimBackground(context);
        // Registered after showing. On dismissal, by outside touch, back key or dismissPopup, it
        // restores the window alpha and clears popup.
        popup.setOnDismissListener(() -> onPopupDismiss(context));
    }

    /**
     * 显示视频菜单的PopupWindow
     *
     * @param context     上下文
     * @param rootView    父布局View
     * @param showMakeAgainItem   是否显示"重新制作"
     * @param showSaveItem   是否显示"找不到作品"一项
     * @param onMakeAgainListener 点击"重新制作"
     * @param onDeleteListener 点击"删除"
     * @param onSaveLoseListener 点击"找不到作品"
     */
    public void showVideoMenu(final Context context,
                              final View rootView,
                              boolean showMakeAgainItem,
                              boolean showSaveItem,
                              View.OnClickListener onMakeAgainListener,
                              View.OnClickListener onDeleteListener,
                              View.OnClickListener onSaveLoseListener) {
        // Inflated without a parent, so the PopupWindow size given below, not the layout root,
        // decides the size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pw_video_completed_menu, null);
        View llMakeAgain = contentView.findViewById(R.id.rl_make_again);
        View lineDelete = contentView.findViewById(R.id.line_delete);
        View rlSaveLose = contentView.findViewById(R.id.rl_cant_find_creation);
        // Listeners are wired before visibility is decided, so a row hidden below keeps its
        // listener but cannot be tapped.
        llMakeAgain.setOnClickListener(onMakeAgainListener);
        contentView.findViewById(R.id.rl_delete).setOnClickListener(onDeleteListener);
        contentView.findViewById(R.id.rl_cant_find_creation).setOnClickListener(onSaveLoseListener);
        // dynamicHeight is the fallback height in dp, used when the save row is hidden.
        // itemsHeight is the height in dp needed for the rows that stay visible.
        int dynamicHeight = 120;
        int itemsHeight;
        // A null onSaveLoseListener hides the separator and the cannot-find row even when
        // showSaveItem is true, leaving two rows at 120 dp. With the listener set, all three rows
        // take 160 dp.
        if (onSaveLoseListener == null) {
            contentView.findViewById(R.id.line_delete).setVisibility(View.GONE);
            contentView.findViewById(R.id.rl_cant_find_creation).setVisibility(View.GONE);
            itemsHeight = 120;
        } else {
            itemsHeight = 160;
        }
        // Hiding "make again" drops to 120, or to 60 when the "cannot find" row is hidden too.
        if (!showMakeAgainItem) {
            llMakeAgain.setVisibility(View.GONE);
            itemsHeight = onSaveLoseListener == null ? 60 : 120;
        }
        if (!showSaveItem) {
            rlSaveLose.setVisibility(View.GONE);
            lineDelete.setVisibility(View.GONE);
        } else {
            // The computed row height is used only when the save row stays visible; otherwise the
            // height stays at 120 dp.
            dynamicHeight = itemsHeight;
        }
        // Make-again and save both shown, with the listener set, gives 160 dp. Make-again hidden
        // and save shown, with the listener set, gives 120. Make-again shown and save hidden gives
        // 120. Both hidden gives 60.
        int popupHeight = !showMakeAgainItem && !showSaveItem ? 60 : dynamicHeight;
        popup = new PopupWindow(contentView,
                DensityUtils.dp(160),
                DensityUtils.dp(popupHeight));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // Drops below rootView, lifted 15 dp so it overlaps its anchor. No dim and no dismiss
            // listener are set for this menu.
            popup.showAsDropDown(rootView, 0, DensityUtils.dp(-15));
        }
    }

    /**
     * Same menu as showVideoMenu with showSaveItem forced to true. The cannot-find row therefore
     * shows whenever onSaveLoseListener is non-null, and the height follows the itemsHeight rules
     * there.
     */
    public void showFileMenu(final Context context,
                             final View rootView,
                             boolean showMakeAgainItem,
                             View.OnClickListener onMakeAgainListener,
                             View.OnClickListener onDeleteListener,
                             View.OnClickListener onSaveLoseListener) {
        showVideoMenu(context, rootView, showMakeAgainItem, true,
                onMakeAgainListener, onDeleteListener, onSaveLoseListener);
    }

    /**
     * 如果PopupWindow正在显示时，消失
     */
    public void dismissPopupSafely() {
        // Does nothing if no popup is tracked or if it is already hidden.
        if (popup != null && popup.isShowing()) {
            View contentView = popup.getContentView();
            // Skips the dismiss when the popup's content view belongs to a finishing Activity.
            // Unlike dismissPopup, this method does not clear popup itself; that is left to the
            // popup's dismiss listener, where one is set.
            if (contentView != null && contentView.getContext() != null && contentView.getContext() instanceof Activity && ((Activity) contentView.getContext()).isFinishing()) {
                // will not dismiss
            } else{
                popup.dismiss();
            }
        }
    }

    /**
     * 显示图片编辑引导
     *
     * @param context     上下文
     * @param rootView    父布局View
     * @param selectedTBound   定位用的矩形框
     */
    public void showImageEditGuide(final Context context,
                                   View rootView, Rect selectedTBound) {
        // The guide is sized to its own content with WRAP_CONTENT, and nothing dims the window
        // behind it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_image_edit_guide, null);
        popup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // 计算偏移
        int xOffset = selectedTBound.left;
        // The x offset follows the rectangle's left edge, and y moves up by its top plus half its
        // width, using integer division. Example: left 40, top 300, width 100 gives xOffset 40 and
        // yOffset -350, measured from rootView's bottom-left.
        int yOffset = -(selectedTBound.top + selectedTBound.width() / 2);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popup.showAsDropDown(rootView, xOffset, yOffset);
        }
    }

    public interface MaterialEditListener {
        void onChangeMaterial();

        void onProgressChanged(int progress);

        void onReset();

        void onConfirm();

        void onBigger();

        void onSmaller();

        void onRotate();
    }

    /**
     * 显示“选择图片 / 拍照”的PopupWindow
     *
     * @param context     上下文
     * @param rootView    父布局View
     * @param onClickListener 点击各选项的回调
     */
    public void showPictureSelector(Context context,
                                    View rootView,
                                    View.OnClickListener onClickListener
    ) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_picture_selector, null);
        //---------------------------------------------------------------------------------------------------
        TextView tvTakePhoto = contentView.findViewById(R.id.tv_take_photo);
        TextView tvSelectAlbum = contentView.findViewById(R.id.tv_select_album);
        TextView tvCancel = contentView.findViewById(com.quaronia.base.R.id.tv_cancel);
        // All three items share one listener, so the caller tells them apart by view id. The popup
        // does not close on these clicks; closing after a choice is left to the caller.
        tvTakePhoto.setOnClickListener(onClickListener);
        tvSelectAlbum.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);
        //---------------------------------------------------------------------------------------------------
        popup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // 设置动画
        popup.setAnimationStyle(com.prirara.show.R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
        // 窗口变透明
        dimBackground(context);
        // Its own dismiss handler restores alpha and clears popup, just as onPopupDismiss does.
        popup.setOnDismissListener(() -> onPictureSelectorDismiss(context));
    }

    private void onPictureSelectorDismiss(Context context) {
        // 恢复透明度
        restoreBackground(context);
        popup = null;
    }

    /**
     * Callback for showConfigShare. It receives the keyword string at the tapped position.
     */
    public interface ConfigItemListener {
        void onItemSelected(String item);
    }






    //---------------------------------------------------------------------------------------------------
    public void showConfigShare(Context context,
                                View rootView,
                                List<String> keywords,
                                ConfigItemListener configItemListener,
                                PopupWindow.OnDismissListener onDismissListener) {
        // A null or empty keyword list shows nothing and leaves popup and the window alpha
        // untouched.
        if (keywords == null || keywords.size() == 0) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_config_share, null);
        View tvCancel = contentView.findViewById(com.quaronia.base.R.id.tv_cancel);
        //---------------------------------------------------------------------------------------------------
        // 使用Keyword进行多渠道分享的RecyclerView
        BaseQuickAdapter configShareAdapter = new ConfigShareAdapter(keywords);
        // Taps go through onConfigItemClick with the same keywords list the adapter was built
        // from, so a position maps straight to its keyword.
        configShareAdapter.setOnItemClickListener((baseQuickAdapter, view, position)
                -> onConfigItemClick(configItemListener, keywords, baseQuickAdapter, view, position));
        RecyclerView rvConfigShare = contentView.findViewById(R.id.rv_config_share);
        // A horizontal LinearLayoutManager lays the channels out in one scrollable row.
        rvConfigShare.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvConfigShare.setAdapter(configShareAdapter);
        tvCancel.setOnClickListener(v -> onConfigCancelClick(v));
        //---------------------------------------------------------------------------------------------------
        popup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp(168));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // 设置动画
        popup.setAnimationStyle(com.prirara.show.R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
        // 窗口变透明
        dimBackground(context);
        // The caller's onDismissListener is wrapped so that the window alpha is restored before
        // the caller is told.
        popup.setOnDismissListener(() -> onConfigShareDismiss(context, onDismissListener));
    }

    /**
     * Restores alpha first, so the caller's callback runs with the window already back at full
     * opacity. A null closeListener is allowed.
     */
    private void onConfigShareDismiss(Context context, PopupWindow.OnDismissListener closeListener) {
        // 恢复透明度
        restoreBackground(context);
        if (closeListener != null) {
            closeListener.onDismiss();
        }
        popup = null;
    }

    @SensorsDataInstrumented
    private void onConfigCancelClick(View v) {
        // Closes through dismissPopup, so the dismiss listener restores alpha and notifies the
        // caller; tracking runs after that.
        dismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onConfigItemClick(ConfigItemListener configItemListener, List<String> keywords, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Dismisses before forwarding. The position check ignores any position at or past the list
        // end. A null listener still closes the popup.
        dismissPopup();
        if (configItemListener != null && position < keywords.size()) {
            configItemListener.onItemSelected(keywords.get(position));
        }
    }
    //-------------------------------------------------------------------------------------------------------------------------
    /**
     * 如果PopupWindow正在显示时，消失
     */
    public void dismissPopup() {
        // Acts only on a tracked popup that is still showing. It clears the reference after
        // dismissing; the popup's dismiss listener, where one is set, clears it as well.
        if (popup != null && popup.isShowing()) {
            View contentView = popup.getContentView();
            // Skips the dismiss, and keeps the reference, when the content view's context is a
            // finishing Activity.
            if (contentView != null && contentView.getContext() != null && contentView.getContext() instanceof Activity && ((Activity) contentView.getContext()).isFinishing()) {
                // will not dismiss
            } else{
                popup.dismiss();
                popup = null;
            }
        }
    }

    public void showEditMaterial(Context context,
                                 RecyclerView rv,
                                 boolean isVideoMaterial,
                                 MaterialEditListener materialEditListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_edit_material, null);
        //---------------------------------------------------------------------------------------------------
        TextView tvReset = (TextView) contentView.findViewById(R.id.tv_reset);
        TextView tvConfirm = (TextView) contentView.findViewById(com.quaronia.base.R.id.tv_confirm);
        SeekBarView seekBar = contentView.findViewById(R.id.seekbar);
        TextView tvMaterialChange = contentView.findViewById(R.id.tv_material_change);
        TextView tvMaterialChangeVideo = contentView.findViewById(R.id.tv_material_change_video);
        TextView tvMaterialBigger = contentView.findViewById(R.id.tv_material_bigger);
        TextView tvMaterialSmaller = contentView.findViewById(R.id.tv_material_smaller);
        TextView tvHorizontalRotation = contentView.findViewById(R.id.tv_horizontal_rotation);
        //---------------------------------------------------------------------------------------------------
        seekBar.setWidth(DensityUtils.screenWidth() - DensityUtils.dp(80));
        // Both listeners capture tvReset, so moving the slider, scaling or rotating can re-enable
        // the reset button.
        SeekBarView.OnProgressChangedListener progressListener = progress -> onMaterialProgressChanged(materialEditListener, tvReset, progress);
        OnClickListener onClickListener = v -> onMaterialActionClick(materialEditListener, tvReset, seekBar, v);
        tvReset.setOnClickListener(onClickListener);
        tvConfirm.setOnClickListener(onClickListener);
        tvConfirm.setOnClickListener(onClickListener);
        seekBar.setOnProgressChangedListener(progressListener);
        tvMaterialChange.setOnClickListener(onClickListener);
        tvMaterialChangeVideo.setOnClickListener(onClickListener);
        tvMaterialBigger.setOnClickListener(onClickListener);
        tvMaterialSmaller.setOnClickListener(onClickListener);
        tvHorizontalRotation.setOnClickListener(onClickListener);
        if (isVideoMaterial) {//素材为视频时只显示更换视频按钮
            // Video mode hides the top row, the bottom bar and the seek bar, and makes the
            // change-video button visible.
            contentView.findViewById(R.id.fl_top).setVisibility(View.GONE);
            contentView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            tvMaterialChangeVideo.setVisibility(View.VISIBLE);
        }
        popup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp(205));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // 设置动画
        popup.setAnimationStyle(com.prirara.show.R.style.SharePopupWindowStyle);
        // Shown without the finishing check and without dimming; the anchor list rv is hidden
        // instead.
        popup.showAtLocation(rv, Gravity.BOTTOM, 0, 0);
        popup.setOnDismissListener(() -> onMaterialDismiss(rv));
        // INVISIBLE keeps rv's space in the layout, so nothing underneath shifts.
        // onMaterialDismiss makes it visible again.
        rv.setVisibility(View.INVISIBLE);
    }

    private void onMaterialDismiss(RecyclerView rv) {
        // Restores the list hidden by showEditMaterial. The window alpha is not touched, since
        // this popup never dimmed it.
        rv.setVisibility(View.VISIBLE);
        popup = null;
    }

    @SensorsDataInstrumented
    private static void onMaterialActionClick(MaterialEditListener materialEditListener, TextView tvReset, SeekBarView seekBar, View v) {
        // Dispatches by view id. Reset calls onReset, disables the reset button and sets the seek
        // bar to 0; bigger, smaller and rotate enable reset again. Confirm and change leave reset
        // alone, and no branch closes the panel. A null listener skips all of this, but the click
        // is still tracked.
        if (materialEditListener != null) {
            if (v.getId() == R.id.tv_reset) {
                materialEditListener.onReset();
                tvReset.setEnabled(false);
                seekBar.setProgress(0);
            } else if (v.getId() == com.quaronia.base.R.id.tv_confirm) {
                materialEditListener.onConfirm();
            } else if (v.getId() == R.id.tv_material_change ||
                    v.getId() == R.id.tv_material_change_video) {
                materialEditListener.onChangeMaterial();
            } else if (v.getId() == R.id.tv_material_bigger) {
                materialEditListener.onBigger();
                if (!tvReset.isEnabled()) {
                    tvReset.setEnabled(true);
                }
            } else if (v.getId() == R.id.tv_material_smaller) {
                materialEditListener.onSmaller();
                if (!tvReset.isEnabled()) {
                    tvReset.setEnabled(true);
                }
            } else if (v.getId() == R.id.tv_horizontal_rotation) {
                materialEditListener.onRotate();
                if (!tvReset.isEnabled()) {
                    tvReset.setEnabled(true);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    private static void onMaterialProgressChanged(MaterialEditListener materialEditListener, TextView tvReset, int progress) {
        // Each slider change is forwarded to the listener and marks the panel as changed by
        // enabling reset.
        if (materialEditListener != null) {
            materialEditListener.onProgressChanged(progress);
            if (!tvReset.isEnabled()) {
                tvReset.setEnabled(true);
            }
        }
    }
    //---------------------------------------------------------------------------------------------------
    public interface ShareListener {
        /**
         * Channel chosen by a share popup, given as a SHARE_MEDIA constant.
         */
        void onShare(SHARE_MEDIA shareMedia);
    }

    public void showDiyPreview(Context context, View rootView, final List<DiyTemplateItem> data, int clickIndex, DiyPreviewListener diyPreviewListener) {
        // Shows nothing for a null or empty list, or for a clickIndex outside 0 to size-1, so
        // data.get(clickIndex) below is in range.
        if (data == null || data.size() == 0 ||
                clickIndex < 0 || clickIndex >= data.size()) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_diy_preview, null);
        //---------------------------------------------------------------------------------------------------
        ImageView ivPrevious = contentView.findViewById(R.id.iv_previous);
        ImageView ivNext = contentView.findViewById(R.id.iv_next);
        final ImageView ivContent = contentView.findViewById(R.id.iv_content);
        ImageView ivExport = contentView.findViewById(R.id.iv_export);
        ImageView ivShareWechat = contentView.findViewById(R.id.iv_share_wechat);
        ImageView ivShareQq = contentView.findViewById(R.id.iv_share_qq);
        Button btnMake = contentView.findViewById(R.id.btn_make);
        View gvDialogProcess = contentView.findViewById(R.id.gv_dialog_process);
        //-----------------------------------------------------------------------
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
        operatingAnim.setInterpolator(new LinearInterpolator());
        gvDialogProcess.startAnimation(operatingAnim);
        //-----------------------------------------------------------------------
        OnClickListener diyPreviewClickListener = v -> {
            // The current index is stored in ivContent's tag. Without the tag, no click does
            // anything beyond tracking.
            if (ivContent.getTag(R.id.tag_material_ui_index) != null) {
                int index = (int) ivContent.getTag(R.id.tag_material_ui_index);
                if (v.getId() == R.id.iv_previous || v.getId() == R.id.iv_next) {
                    if (v.getId() == R.id.iv_previous) {
                        index--;
                    } else if (v.getId() == R.id.iv_next){
                        index++;
                    }
                    // A move out of range loads nothing and leaves the tag unchanged. In range,
                    // the spinner restarts, the new cover loads through PreviewLoadCallback and
                    // the tag moves to the new index.
                    if (index >= 0 && index < data.size()) {
                        DiyTemplateItem curDiyTemplateItem = data.get(index);
                        gvDialogProcess.setVisibility(View.VISIBLE);
                        gvDialogProcess.startAnimation(operatingAnim);
                        ImageLoader.instance.loadImage(context,
                                curDiyTemplateItem.getCoverUrl(),
                                ivContent,
                                DensityUtils.dp(5),
                                0,
                                R.drawable.bg_diy_preview_placeholder,
                                R.drawable.bg_diy_preview_placeholder,
                                RoundedCornersTransformation.CornerType.ALL,
                                new PreviewLoadCallback(this, gvDialogProcess));
                        ivContent.setTag(R.id.tag_material_ui_index, index);
                        // index + 1 is passed as the 1-based position of the template now shown.
                        SensorsTracker.instance.trackTemplateUse(
                                curDiyTemplateItem.getId(),
                                curDiyTemplateItem.getName(),
                                "",
                                4,
                                index + 1,
                                5,
                                15,
                                false
                        );
                    }
                    // Arrows at the ends are hidden and shown otherwise. With a single item,
                    // index 0 hides both.
                    if (index <= 0) {
                        ivPrevious.setVisibility(View.INVISIBLE);
                    } else {
                        ivPrevious.setVisibility(View.VISIBLE);
                    }
                    // Visibility is computed from the moved index even when it fell out of range.
                    // Example: 3 items, pressing next at index 2 gives index 3, which hides next
                    // and shows previous.
                    if (index >= data.size() - 1) {
                        ivNext.setVisibility(View.INVISIBLE);
                    } else {
                        ivNext.setVisibility(View.VISIBLE);
                    }
                    // A strictly inner index shows both arrows.
                    if (index > 0 && index < data.size() - 1) {
                        ivPrevious.setVisibility(View.VISIBLE);
                        ivNext.setVisibility(View.VISIBLE);
                    }
                } else if (diyPreviewListener != null){
                    // Non-arrow buttons act on the item at the stored index and then close the
                    // preview. With a null diyPreviewListener they do nothing and the popup stays.
                    DiyTemplateItem curDiyTemplateItem = data.get(index);
                    if (v.getId() == R.id.iv_export) {
                        diyPreviewListener.onExport(curDiyTemplateItem);
                    } else if (v.getId() == R.id.iv_share_wechat){
                        diyPreviewListener.onShareWechat(curDiyTemplateItem);
                    } else if (v.getId() == R.id.iv_share_qq){
                        diyPreviewListener.onShareQq(curDiyTemplateItem);
                    } else if (v.getId() == R.id.btn_make) {
                        diyPreviewListener.onMake(curDiyTemplateItem);
                    }
                    // Dismisses after the callback, so the preview is still open while the
                    // listener runs.
                    dismissPopup();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        ivPrevious.setOnClickListener(diyPreviewClickListener);
        ivNext.setOnClickListener(diyPreviewClickListener);
        ivExport.setOnClickListener(diyPreviewClickListener);
        ivShareWechat.setOnClickListener(diyPreviewClickListener);
        ivShareQq.setOnClickListener(diyPreviewClickListener);
        btnMake.setOnClickListener(diyPreviewClickListener);
        // The first cover loads only for a non-empty URL. With an empty URL no request starts, and
        // the spinner stays until dismissal clears its animation.
        if (!TextUtils.isEmpty(data.get(clickIndex).getCoverUrl())) {
            ImageLoader.instance.loadImage(context,
                    data.get(clickIndex).getCoverUrl(),
                    ivContent,
                    DensityUtils.dp(5),
                    0,
                    R.drawable.bg_diy_preview_placeholder,
                    R.drawable.bg_diy_preview_placeholder,
                    RoundedCornersTransformation.CornerType.ALL,
                    new GlideRequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<Drawable> target, boolean isFirstResource) {
                            // Failure and success both stop and hide the spinner, so it goes away
                            // whether or not the first cover loads.
                            gvDialogProcess.clearAnimation();
                            gvDialogProcess.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, ImageTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            gvDialogProcess.clearAnimation();
                            gvDialogProcess.setVisibility(View.GONE);
                            return false;
                        }
                    });
        }
        // Seeds the navigation index before the popup is shown, so the first click finds the tag.
        ivContent.setTag(R.id.tag_material_ui_index, clickIndex);
        // Initial arrows: index 0 hides previous, the last index hides next, and a single item
        // hides both. Example: 5 items with clickIndex 4 shows only previous.
        if (clickIndex == 0) {
            ivPrevious.setVisibility(View.INVISIBLE);
        }
        if (clickIndex == data.size() - 1) {
            ivNext.setVisibility(View.INVISIBLE);
        }
        //---------------------------------------------------------------------------------------------------
        popup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp(400));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // 设置动画
        popup.setAnimationStyle(com.prirara.show.R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
        // 窗口变透明
        dimBackground(context);
        // Dismissal clears the spinner animation as well as restoring the window alpha.
        popup.setOnDismissListener(() -> onPreviewDismiss(gvDialogProcess, context));
    }

    private void onPreviewDismiss(View view, Context context) {
        // 关闭动画
        view.clearAnimation();
        // 恢复透明度
        restoreBackground(context);
        popup = null;
    }




    //---------------------------------------------------------------------------------------------------

    public void showPasswordCopySuccess(Context context, View rootView, String password, ShareListener shareListener) {
        OnClickListener onClickListener = v -> onShareMenuClick(shareListener, v);
        //---------------------------------------------------------------------------------------------------
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_password_copy_success, null);
        //---------------------------------------------------------------------------------------------------
        TextView tvContent = contentView.findViewById(com.quaronia.base.R.id.tv_content);
        ImageView ivWechat = contentView.findViewById(R.id.iv_wechat);
        ImageView ivWeibo = contentView.findViewById(R.id.iv_weibo);
        ImageView ivQq = contentView.findViewById(R.id.iv_qq);
        ImageView ivQzone = contentView.findViewById(R.id.iv_qzone);
        //---------------------------------------------------------------------------------------------------
        tvContent.setText(password);
        // The four icons share one handler that maps the view id to a channel.
        ivWechat.setOnClickListener(onClickListener);
        ivWeibo.setOnClickListener(onClickListener);
        ivQq.setOnClickListener(onClickListener);
        ivQzone.setOnClickListener(onClickListener);
        //---------------------------------------------------------------------------------------------------
        popup = new PopupWindow(contentView,
                DensityUtils.dp(276),
                DensityUtils.dp(164));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
        // 窗口变透明
        dimBackground(context);
        popup.setOnDismissListener(() -> onPasswordDismiss(context));
    }

    private void onPasswordDismiss(Context context) {
        // 恢复透明度
        restoreBackground(context);
        popup = null;
    }

    @SensorsDataInstrumented
    private void onShareMenuClick(ShareListener shareListener, View v) {
        // Closes first, then maps the id: wechat icon to SHARE_MEDIA.WEIXIN, weibo to SINA, qq to
        // QQ and qzone to QZONE. An unknown id only closes.
        dismissPopup();
        if (shareListener != null) {
            if (v.getId() == R.id.iv_wechat) {
                shareListener.onShare(SHARE_MEDIA.WEIXIN);
            } else if (v.getId() == R.id.iv_weibo) {
                shareListener.onShare(SHARE_MEDIA.SINA);
            } else if (v.getId() == R.id.iv_qq) {
                shareListener.onShare(SHARE_MEDIA.QQ);
            } else if (v.getId() == R.id.iv_qzone) {
                shareListener.onShare(SHARE_MEDIA.QZONE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    //---------------------------------------------------------------------------------------------------
    /**
     * 显示分享渠道
     *
     * @param context     上下文
     * @param rootView    父布局View
     * @param showKou   是否显示“口令”分享选项
     * @param shareListener  点击“分享渠道”的回调
     */
    public void showShareDialog(Context context, View rootView, boolean showKou, ShareListener shareListener) {
        OnClickListener shareClickListener = v -> onShareChannelClick(shareListener, v);
        //---------------------------------------------------------------------------------------------------
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        //---------------------------------------------------------------------------------------------------
        View tvShareKou = contentView.findViewById(R.id.tv_share_kou);
        // The kou row gets a listener only when it is shown, so a hidden row cannot report
        // SHARE_MEDIA.MORE.
        if (showKou) {
            tvShareKou.setVisibility(View.VISIBLE);
            tvShareKou.setOnClickListener(shareClickListener);
        } else {
            tvShareKou.setVisibility(View.GONE);
        }
        TextView tvShareWechat = contentView.findViewById(R.id.tv_share_wechat);
        TextView tvSharePyq = contentView.findViewById(R.id.tv_share_pyq);
        View tvCancel = contentView.findViewById(com.quaronia.base.R.id.tv_cancel);
        //---------------------------------------------------------------------------------------------------
        tvShareWechat.setOnClickListener(shareClickListener);
        tvSharePyq.setOnClickListener(shareClickListener);
        // Cancel shares the channel listener. Its id matches no channel, so it only dismisses and
        // is tracked.
        tvCancel.setOnClickListener(shareClickListener);
        //---------------------------------------------------------------------------------------------------
        popup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp(168));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // 设置动画
        popup.setAnimationStyle(com.prirara.show.R.style.SharePopupWindowStyle);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
        // 窗口变透明
        dimBackground(context);
        popup.setOnDismissListener(()-> onShareDismiss(context));
    }

    private void onShareDismiss(Context context) {
        // 恢复透明度
        restoreBackground(context);
        popup = null;
    }

    @SensorsDataInstrumented
    private void onShareChannelClick(ShareListener shareListener, View v) {
        // After closing, maps tv_share_wechat to WEIXIN, tv_share_pyq to WEIXIN_CIRCLE and
        // tv_share_kou to MORE.
        dismissPopup();
        if (shareListener != null) {
            if (v.getId() == R.id.tv_share_wechat) {
                shareListener.onShare(SHARE_MEDIA.WEIXIN);
            } else if (v.getId() == R.id.tv_share_pyq) {
                shareListener.onShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (v.getId() == R.id.tv_share_kou) {
                shareListener.onShare(SHARE_MEDIA.MORE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示选择支付方式的的PopupWindow
     *
     * @param context     上下文
     * @param rootView    父布局View
     */
    public void showChoosePayMethod(Context context,
                                    View rootView,
                                    int selectedIndex,
                                    View.OnClickListener onWechatPayClickListener,
                                    View.OnClickListener onAlipayClickListener) {
        // Method reference used for the close and background taps, which only dismiss.
        OnClickListener onClickListener = this::onPayCloseClick;
        //---------------------------------------------------------------------------------------------------
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay_method, null);
        //---------------------------------------------------------------------------------------------------
        final ImageView ivBg = contentView.findViewById(R.id.iv_bg);
        FrameLayout flWechatPay = contentView.findViewById(R.id.fl_wechat_pay);
        FrameLayout flAlipay = contentView.findViewById(R.id.fl_alipay);
        ImageView ivClose = contentView.findViewById(com.quaronia.base.R.id.iv_close);
        ImageView ivWechatPay = contentView.findViewById(R.id.iv_wechat_pay);
        ImageView ivAlipay = contentView.findViewById(R.id.iv_alipay);
        //---------------------------------------------------------------------------------------------------
        ivWechatPay.setVisibility(selectedIndex > 0 ? View.VISIBLE : View.GONE);
        ivAlipay.setVisibility(selectedIndex > 0 ? View.GONE : View.VISIBLE);
        //---------------------------------------------------------------------------------------------------
        flWechatPay.setOnClickListener(v -> onWechatPayClick(onWechatPayClickListener, v));
        flAlipay.setOnClickListener(v -> onAlipayClick(onAlipayClickListener, v));
        ivClose.setOnClickListener(onClickListener);
        // The background image also closes the dialog, because the MATCH_PARENT window below
        // leaves no outside area to tap.
        ivBg.setOnClickListener(onClickListener);
        //---------------------------------------------------------------------------------------------------
        popup = new PopupWindow(contentView,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
        // Only clears popup; there is no alpha to restore.
        popup.setOnDismissListener(() -> onChoosePayDismiss());
    }

    @SensorsDataInstrumented
    private void onWechatPayClick(View.OnClickListener onWechatPayClickListener, View v) {
        // Dismisses, then calls the caller's listener with the tapped row view; a null listener
        // only closes.
        dismissPopup();
        if (onWechatPayClickListener != null) {
            onWechatPayClickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAlipayClick(View.OnClickListener onAlipayClickListener, View v) {
        dismissPopup();
        if (onAlipayClickListener != null) {
            onAlipayClickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPayCloseClick(View v) {
        dismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onChoosePayDismiss() {
        popup = null;
    }
    /**
     * 显示选择支付方式的的PopupWindow
     *
     * @param context     上下文
     * @param rootView    父布局View
     */
    public void showChoosePayMethod2(Context context,
                                    View rootView,
                                    View.OnClickListener onWechatPayClickListener,
                                    View.OnClickListener onAlipayClickListener) {
        // Same flow as showChoosePayMethod, with a different layout and no selection marks.
        OnClickListener onClickListener = this::onPayDialogCloseClick;
        //---------------------------------------------------------------------------------------------------
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay_method_2, null);
        //---------------------------------------------------------------------------------------------------
        final ImageView ivBg = contentView.findViewById(R.id.iv_bg);
        FrameLayout flWechatPay = contentView.findViewById(R.id.fl_wechat_pay);
        FrameLayout flAlipay = contentView.findViewById(R.id.fl_alipay);
        ImageView ivClose = contentView.findViewById(com.quaronia.base.R.id.iv_close);
        //---------------------------------------------------------------------------------------------------
        flWechatPay.setOnClickListener(v -> onWechatPay2Click(onWechatPayClickListener, v));
        flAlipay.setOnClickListener(v -> onAlipay2Click(onAlipayClickListener, v));
        ivClose.setOnClickListener(onClickListener);
        ivBg.setOnClickListener(onClickListener);
        //---------------------------------------------------------------------------------------------------
        popup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
        // Like onChoosePayDismiss, this only clears popup.
        popup.setOnDismissListener(() -> onChoosePay2Dismiss());
    }

    @SensorsDataInstrumented
    private void onWechatPay2Click(View.OnClickListener onWechatPayClickListener, View v) {
        dismissPopup();
        if (onWechatPayClickListener != null) {
            onWechatPayClickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAlipay2Click(View.OnClickListener onAlipayClickListener, View v) {
        dismissPopup();
        if (onAlipayClickListener != null) {
            onAlipayClickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPayDialogCloseClick(View v) {
        dismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onChoosePay2Dismiss() {
        popup = null;
    }



}
