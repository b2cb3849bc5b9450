/*
 * Shows a two-column province and city picker in an AlertDialog, built from a fixed in-memory
 * region list; turning the province column rebuilds the city column, and OK reads both columns'
 * current indices back into that list.
 */
package unnamed

import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog

/**
 * Picks a province and a city (the profile's region). Confirm hands the choice to [onPicked];
 * there is no district level, so the district is null.
 */
class AddressPickerDialog(
    private val context: Context,
    private val onPicked: (province: Region, city: Region, district: Region?) -> Unit
) {
    /**
     * A province holds its cities as children; a city is a leaf with an empty child list.
     */
    class Region(val name: String?, val children: List<Region> = emptyList())

    fun show() {
        val provincePicker = NumberPicker(context)
        val cityPicker = NumberPicker(context)
        provincePicker.minValue = 0
        provincePicker.maxValue = REGIONS.size - 1
        provincePicker.displayedValues = REGIONS.map { it.name }.toTypedArray()
        fun showCities(province: Region) {
            // displayedValues is cleared before the range changes because NumberPicker reads the
            // old array with the new range; going from a one-city province (max 0) to a five-city
            // one (max 4) would otherwise read the one-entry array at indices up to 4.
            cityPicker.displayedValues = null
            cityPicker.minValue = 0
            cityPicker.maxValue = province.children.size - 1
            cityPicker.displayedValues = province.children.map { it.name }.toTypedArray()
            // Goes back to the first city so the column never shows a city of the previous
            // province.
            cityPicker.value = 0
        }
        showCities(REGIONS[0])
        provincePicker.setOnValueChangedListener { _, _, value -> showCities(REGIONS[value]) }
        val pickers = LinearLayout(context)
        /**
         * Zero width with weight 1 gives each column half of the row.
         */
        pickers.addView(provincePicker, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        pickers.addView(cityPicker, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        AlertDialog.Builder(context)
            .setView(pickers)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val province = REGIONS[provincePicker.value]
                // cityPicker.value always falls inside this province's children, because
                // showCities set the city range for it.
                onPicked(province, province.children[cityPicker.value], null)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private companion object {
        fun region(name: String, vararg cities: String) = Region(name, cities.map { Region(it) })

        val REGIONS = listOf(
            region("北京市", "北京市"),
            region("上海市", "上海市"),
            region("天津市", "天津市"),
            region("重庆市", "重庆市"),
            region("广东省", "广州市", "深圳市", "珠海市", "佛山市", "东莞市"),
            region("浙江省", "杭州市", "宁波市", "温州市"),
            region("江苏省", "南京市", "苏州市", "无锡市"),
            region("四川省", "成都市", "绵阳市"),
            region("湖北省", "武汉市", "宜昌市"),
            region("福建省", "福州市", "厦门市"),
            region("山东省", "济南市", "青岛市"),
            region("河南省", "郑州市", "洛阳市")
        )
    }
}
