/*
 * Wraps a watermark view, made by WaterMarkStickerProviderFactory from the bean, as a Sticker of
 * type "type_water_mark". createContentView has to run first, because it is the only place
 * waterMarkView is set. Later calls to postLayoutUpdate push the measured content size into
 * layoutParams and refresh the layout.
 */
package unnamed

import android.content.Context
import android.view.View

import com.quaronia.substitute.view.stickerview.bean.WaterMarkViewBean
import com.quaronia.substitute.view.stickerview.utils.WaterMarkStickerProviderFactory
import com.quaronia.substitute.view.stickerview.watermark.BaseWaterMarkView

/**
 * 水印控件
 */
class WaterMarkSticker(
    private val context: Context,
    val waterMarkViewBean: WaterMarkViewBean
) :
    Sticker(context, "type_water_mark") {

    var waterMarkView: BaseWaterMarkView? = null

    /**
     * 初始化布局
     */
    override fun createContentView(): View {
        waterMarkView = WaterMarkStickerProviderFactory.createView(context, waterMarkViewBean)
        return waterMarkView!!


    }

    /**
     * 将水印控件的宽高映射到贴纸的布局中
     */
    private fun updateLayoutSize() {
        setHeight(waterMarkView!!.getViewContent().measuredHeight)

        layoutParams.width = waterMarkView!!.getViewContent().measuredWidth
        layoutParams.height = scale.toInt()
        refreshLayout()
    }

    /**
     * 刷新布局大小
     */
    fun postLayoutUpdate() {
        // Deferred through post so the content has been measured first; a null view means no
        // update is scheduled.
        waterMarkView?.post(Runnable { updateLayoutSize() })
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }
}
