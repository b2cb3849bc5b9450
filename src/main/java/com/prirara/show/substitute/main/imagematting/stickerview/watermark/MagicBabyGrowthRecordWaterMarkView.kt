/*
 * Draws the baby growth record watermark. The base class inflates
 * magic_water_mark_baby_growth_record with magic_wm_content as its content view. initChildViews
 * looks up the eight text views, and bindData fills them from the bean through base-class setters.
 * The fields are lateinit and set only in initChildViews, so bindData must run after it; otherwise
 * reading a field throws UninitializedPropertyAccessException.
 */
package com.prirara.show.substitute.main.imagematting.stickerview.watermark

import android.content.Context
import android.widget.TextView
import com.prirara.show.substitute.R
import com.prirara.show.substitute.main.imagematting.stickerview.bean.MagicWaterMarkViewBean

/**
 * 宝宝成长记录水印: name and age, date and weekday, place, sex, height and weight, and a note,
 * each shown only while its switch is on.
 */
class MagicBabyGrowthRecordWaterMarkView(context: Context, bean: MagicWaterMarkViewBean) :
    MagicBaseWaterMarkView(context, waterMarkViewBean = bean) {

    private lateinit var nameText: TextView
    private lateinit var ageText: TextView
    private lateinit var dateText: TextView
    private lateinit var locationText: TextView
    private lateinit var sexText: TextView
    private lateinit var heightText: TextView
    private lateinit var weightText: TextView
    private lateinit var contentText: TextView

    override fun getLayoutId(): Int = R.layout.magic_water_mark_baby_growth_record

    override fun getContentViewId(): Int = R.id.magic_wm_content

    override fun initChildViews() {
        nameText = findViewById(R.id.magic_wm_name)
        ageText = findViewById(R.id.magic_wm_age)
        dateText = findViewById(R.id.magic_wm_date)
        locationText = findViewById(R.id.magic_wm_location)
        sexText = findViewById(R.id.magic_wm_sex)
        heightText = findViewById(R.id.magic_wm_height)
        weightText = findViewById(R.id.magic_wm_weight)
        contentText = findViewById(R.id.magic_wm_text)
    }

    /**
     * Fields are filled in a fixed order; the height and weight views go to one call that handles
     * both.
     */
    override fun bindData(bean: MagicWaterMarkViewBean) {
        setBabyName(nameText, bean)
        setBabyAge(ageText, bean)
        setDate(dateText, bean)
        setLocation(locationText, bean, true)
        setSex(sexText, bean)
        setHeightAndWeightData(heightText, weightText, bean)
        setVisibleText(contentText, bean)
    }
}
