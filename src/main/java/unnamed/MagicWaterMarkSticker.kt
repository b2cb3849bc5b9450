/*
 * Turns a watermark view, built from the bean by the provider factory, into a sticker of type
 * "type_water_mark". createContentView must run before postLayoutUpdate, since only it stores
 * waterMarkView. The posted update then copies the view content's measured size into the sticker
 * layout and refreshes it.
 */
package unnamed

import android.content.Context
import android.view.View

import com.prirara.show.substitute.main.imagematting.stickerview.bean.MagicWaterMarkViewBean
import com.prirara.show.substitute.main.imagematting.stickerview.utils.MagicWaterMarkStickerProviderFactory
import com.prirara.show.substitute.main.imagematting.stickerview.watermark.MagicBaseWaterMarkView

/**
 * 水印控件
 */
class MagicWaterMarkSticker(
    private val context: Context,
    val waterMarkViewBean: MagicWaterMarkViewBean
) :
    MagicStickerItemBase(context, "type_water_mark") {

    var waterMarkView: MagicBaseWaterMarkView? = null

    /**
     * 初始化布局
     */
    override fun createContentView(): View {
        waterMarkView = MagicWaterMarkStickerProviderFactory.createView(context, waterMarkViewBean)
        return waterMarkView!!


    }

    /**
     * 将水印控件的宽高映射到贴纸的布局中
     */
    private fun updateLayoutSize() {
        setHeight(waterMarkView!!.viewContent.measuredHeight)

        layoutParams.width = waterMarkView!!.viewContent.measuredWidth
        layoutParams.height = scale.toInt()
        refreshLayout()
    }

    /**
     * 刷新布局大小
     */
    fun postLayoutUpdate() {
        // Posting waits for the view's queue, so measured sizes are read after layout; with no
        // view yet, nothing is queued.
        waterMarkView?.post(Runnable { updateLayoutSize() })
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }
}
