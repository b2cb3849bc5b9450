/*
 * A base FrameLayout for watermark overlays. Construction stores the bean, inflates the subclass
 * layout, lets the subclass find its child views, and then looks up the content view. Subclasses
 * supply the layout and id hooks and bind the data. They reuse shared helpers that build date,
 * age, name, sex, location, height and weight text from a MagicWaterMarkViewBean. Each helper
 * shows or hides its view from the bean's switch flags and, for some fields, whether a value is
 * present. Helpers that take an optional View change that view's visibility instead of the
 * TextView's, while the text is still written.
 */
package com.prirara.show.substitute.main.imagematting.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.prirara.show.substitute.main.imagematting.stickerview.bean.MagicWaterMarkViewBean

abstract class MagicBaseWaterMarkView : FrameLayout {
    /**
     * Assigned only after initChildViews returns, so reading it inside initChildViews throws
     * because the lateinit is not yet initialized.
     */
    lateinit var viewContent:View
    /**
     * Set before initView runs, so the hooks can read it. Because initView runs inside the base
     * constructor, the hooks execute before any subclass property initializers.
     */
    val waterMarkViewBean:MagicWaterMarkViewBean

    /**
     * Names longer than this are cut to this many characters plus "...".
     */
    private val nameMaxLength = 5//宝贝名字的最大长度
    /**
     * Cities longer than this are cut to this many characters plus "...", before any label is
     * added.
     */
    private val locationMaxLength = 10//宝贝地点最大长度

    /**
     * The bean comes after the defaulted parameters, so callers must name it or pass every
     * argument before it.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, waterMarkViewBean: MagicWaterMarkViewBean): super(context, attrs, defStyleAttr){
        this.waterMarkViewBean = waterMarkViewBean
        initView()
    }

    /**
     * The order matters: children exist only after inflation, and getContentViewId is resolved
     * against the inflated tree.
     */
    private fun initView(){
        //初始化布局
        LayoutInflater.from(context).inflate(getLayoutId(),this,true)
        //初始化控件
        initChildViews()
        //获取content  view
        viewContent = findViewById(getContentViewId())
    }


    abstract fun getLayoutId():Int

    //初始化所有控件
    abstract fun initChildViews()

    //绑定数据
    abstract fun bindData(bean:MagicWaterMarkViewBean)

    abstract fun getContentViewId():Int

    /**
     * 设置日期
     * @param textView 日期文字
     * @param waterMarkViewBean 对应部件
     * @param isContain 是否拼接上星期
     */
    fun setDate(textView: TextView, waterMarkViewBean: MagicWaterMarkViewBean, isContain:Boolean = true){
        // Null parts become empty, so a null weekValue still leaves a trailing space, for example
        // "X ".
        textView.text = if(isContain){
            (waterMarkViewBean.dateValue ?: "") + " " + (waterMarkViewBean.weekValue ?: "")
        }else{
            waterMarkViewBean.dateValue
        }
    }

    /**
     * 设置宝贝年龄
     * @param ageTextView 宝贝年龄 对应文字
     * @param waterMarkViewBean 对应部件
     *
     */
    fun setBabyAge(ageTextView: TextView, waterMarkViewBean: MagicWaterMarkViewBean, symbol:String = "·"){
        //判断年龄是否有值 和switch 开关
        val ageValue = waterMarkViewBean.ageValue
        // Both conditions are required; an age value with the switch off hides the view.
        if (!ageValue.isNullOrEmpty() && waterMarkViewBean.isAgeSwitchOn){
            // With the default symbol, an age of "2" is shown as "·2".
            ageTextView.text = symbol + ageValue
            ageTextView.visibility = View.VISIBLE
        }else{
            ageTextView.visibility = View.GONE
        }
    }

    /**
     * 设置宝贝留言
     * @param textView 宝贝留言对应文字
     * @param waterMarkViewBean 对应部件
     */
    fun setVisibleText(textView: TextView, waterMarkViewBean: MagicWaterMarkViewBean){
        //判断留言是否有值 和switch 开关
        val content = waterMarkViewBean.content
        if (!content.isNullOrEmpty() && waterMarkViewBean.isContentSwitch){
            textView.text = content
            textView.visibility = View.VISIBLE
        }else{
            textView.visibility = View.GONE
        }
    }

    /**
     * 设置宝贝名字
     * @param nameTextView 宝贝名字对应的控件
     * @param waterMarkViewBean 对应的部件
     * @param hasAge 为true时只在显示年龄时截取名字
     */
    fun setBabyName(nameTextView: TextView, waterMarkViewBean: MagicWaterMarkViewBean,hasAge:Boolean = true){
        // A null name skips the let block, so the TextView gets null text.
        var text = waterMarkViewBean.nameValue
        //判断是否超过5个字 超过五个字 就显示省略号
        text?.let {
            if (it.length > nameMaxLength){
                // Take a 7-character name. With hasAge true, it becomes the first 5 characters
                // plus "..." only if the age will actually be shown. Otherwise the full 7
                // characters are kept.
                text = if (hasAge){
                    if (waterMarkViewBean.isAgeSwitchOn  && !waterMarkViewBean.ageValue.isNullOrEmpty()){
                        val shortName = it.subSequence(0,nameMaxLength)
                        "$shortName..."
                    }else{
                        it
                    }
                }else{
                    // With hasAge false, any name over 5 characters is always shortened.
                    val shortName = it.subSequence(0,nameMaxLength)
                    "$shortName..."

                }
            }
        }
        nameTextView.text = text
    }

    /**
     * 性别
     * @param textView 性别控件
     * @param waterMarkViewBean 对应部件
     * @param view 不为空时改为控制该视图的显示
     */
    fun setSex(textView: TextView, waterMarkViewBean: MagicWaterMarkViewBean, view: View? = null) {
        //宝贝性别
        if (waterMarkViewBean.isSexSwitch) {
            // Only the switch is checked, not the value, so a null sexValue still shows the bare
            // label.
            textView.text = "性别：" + (waterMarkViewBean.sexValue ?: "")
            //处理遮罩的显示
            if (view == null) {
                textView.visibility = View.VISIBLE
            } else {
                view.visibility = View.VISIBLE
            }
        } else {
            if (view == null) {
                textView.visibility = View.GONE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * isVisible only adds the label prefix and does not control visibility. The visibility comes
     * from the city value and its switch.
     */
    fun setLocation(textView: TextView, waterMarkViewBean: MagicWaterMarkViewBean, isVisible: Boolean = false, view: View? = null){
        //宝贝地点
        val cityValue = waterMarkViewBean.cityValue
        if (!cityValue.isNullOrEmpty() && waterMarkViewBean.isCitySwitchOn) {
            var text = cityValue
            //判断文本长度 超过十个字 就做显示并截取 +...拼接
            if (cityValue.length > locationMaxLength){
                // A 12-character city becomes 10 characters plus "...", and the label then adds 3
                // more characters.
                text = cityValue.subSequence(0,locationMaxLength).toString() + "..."
            }
            //判断是不是需要拼接 地点：
            if (isVisible){
                text = "地点：$text"
            }
            textView.text = text
            if (null == view) {
                textView.visibility = View.VISIBLE
            } else {
                view.visibility = View.VISIBLE
            }
        } else {
            if (null == view) {
                textView.visibility = View.GONE
            } else {
                view.visibility = View.GONE
            }
        }

    }

    /**
     * 处理 身高和体重的业务处理
     *
     */
    fun setHeightAndWeightData(tvHeight: TextView, tvWeight: TextView, waterMarkViewBean: MagicWaterMarkViewBean, isContainStr:Boolean = true, heightView: View? = null, weightView: View? = null) {
        //身高
        if (waterMarkViewBean.isHeightSwitch) {
            // Height is not truncated. A null height still shows the unit, for example "身高：cm"
            // when the switch is on.
            var text = waterMarkViewBean.height
            text = if (isContainStr){
                "身高：${text ?: ""}" + "cm"
            }else{
                "${text ?: ""}" + "cm"
            }

            tvHeight.text = text
            if (null == heightView) {
                tvHeight.visibility = View.VISIBLE
            } else {
                heightView.visibility = View.VISIBLE
            }
        } else {
            if (null == heightView) {
                tvHeight.visibility = View.GONE
            } else {
                heightView.visibility = View.GONE
            }
        }
        //体重
        if (waterMarkViewBean.isWeightSwitchOn) {
            var text = waterMarkViewBean.weight
            text = if (isContainStr){
                "体重：${text ?: ""}" + "kg"
            }else{
                "${text ?: ""}" + "kg"
            }
            tvWeight.text = text
            if (null == weightView) {
                tvWeight.visibility = View.VISIBLE
            } else {
                weightView.visibility = View.VISIBLE
            }
        } else {
            if (null == weightView) {
                tvWeight.visibility = View.GONE
            } else {
                weightView.visibility = View.GONE
            }
        }
    }

}
