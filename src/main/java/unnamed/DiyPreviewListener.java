package unnamed;

import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem;

/**
 * The actions of PopupManager.showDiyPreview; each gets the template shown at the time.
 */
public interface DiyPreviewListener {
    void onExport(DiyTemplateItem item);

    void onShareWechat(DiyTemplateItem item);

    void onShareQq(DiyTemplateItem item);

    void onMake(DiyTemplateItem item);
}
