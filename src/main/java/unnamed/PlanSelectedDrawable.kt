package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * Background of a plan in the VIP plan sheet (white page): a rounded card, with a purple border
 * and a light purple fill when chosen, a grey border otherwise.
 */
class PlanSelectedDrawable(isSelected: Boolean) : GradientDrawable() {
    init {
        val density = Resources.getSystem().displayMetrics.density
        cornerRadius = 10 * density
        if (isSelected) {
            setColor(Color.parseColor("#F4EEFF"))
            setStroke((2 * density).toInt(), Color.parseColor("#813DFF"))
        } else {
            setColor(Color.WHITE)
            setStroke((1 * density).toInt(), Color.parseColor("#E5E5E5"))
        }
    }
}

/**
 * Background of a plan on the full VIP page (dark page): a gold border on a dark gold fill when
 * chosen, a faint white border otherwise.
 */
class FullPagePlanSelectedDrawable(isSelected: Boolean) : GradientDrawable() {
    init {
        val density = Resources.getSystem().displayMetrics.density
        cornerRadius = 10 * density
        if (isSelected) {
            setColor(Color.parseColor("#4D3A2A12"))
            setStroke((2 * density).toInt(), Color.parseColor("#FFD58A"))
        } else {
            setColor(Color.parseColor("#1AFFFFFF"))
            setStroke((1 * density).toInt(), Color.parseColor("#33FFFFFF"))
        }
    }
}
