/*
 * Draws a two-segment capsule switch: a white pill slides beneath one of two bold labels over a
 * translucent dark capsule, and the labels trade black and white text colors. Tapping the
 * unselected label calls toggleGender, which flips leftSelected and replays three shared 200 ms
 * animators together; the click handler then reports the new value to onSwitchGenderListener.
 * Child views and animators are built once in init, and a detach listener cancels the animators.
 */
package com.quaronia.finevideo.module.splash.switchgenderview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.noober.background.drawable.DrawableCreator
import unnamed.DimenUtils
import unnamed.OnSwitchGenderListener

class NewUserGuideSwitchGenderView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val selectBgView: View
    private val segmentWidth: Int
    private val leftTextView: TextView
    private val rightTextView: TextView
    private val translationDistance: Float
    private val translationAnimator: ObjectAnimator
    private val leftTextColorAnimator: ValueAnimator
    private val rightTextColorAnimator: ValueAnimator
    /**
     * True while the left label is selected; it starts true, matching the pill's start position
     * and the black left text.
     */
    var leftSelected = true
        private set

    init {
        segmentWidth = DimenUtils.dp2px(93, context)
        // The pill travels exactly one segment (93 dp), from under the left label to under the
        // right one, when the switch is laid out two segments wide.
        translationDistance = segmentWidth.toFloat()

        // A 10000-pixel radius exceeds half of any realistic height, so both ends render as full
        // semicircles.
        background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#99000000"))
            .setCornersRadius(10000f)
            .build()

        selectBgView = View(context).apply {
            background = DrawableCreator.Builder()
                .setSolidColor(Color.WHITE)
                .setCornersRadius(10000f)
                .build()
        }

        leftTextView = TextView(context).apply {
            generateViewId()
            text = "女神专属"
            gravity = Gravity.CENTER
            setTypeface(null, Typeface.BOLD)
            includeFontPadding = false
            setTextColor(Color.BLACK)
            setOnClickListener {
                // Taps on the already selected label are ignored, so only a real change animates
                // and notifies.
                if (leftSelected) {
                    return@setOnClickListener
                }
                toggleGender()
                onSwitchGenderListener?.onSwitchGender(leftSelected)
            }
        }

        rightTextView = TextView(context).apply {
            generateViewId()
            text = "男神专属"
            gravity = Gravity.CENTER
            setTypeface(null, Typeface.BOLD)
            includeFontPadding = false
            setTextColor(Color.WHITE)
            setOnClickListener {
                if (!leftSelected) {
                    return@setOnClickListener
                }
                toggleGender()
                onSwitchGenderListener?.onSwitchGender(leftSelected)
            }
        }

        val leftTextViewLayoutParams =
            LayoutParams(segmentWidth, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(ALIGN_PARENT_START)
                addRule(ALIGN_PARENT_TOP)
                addRule(ALIGN_PARENT_BOTTOM)
                // The labels are inset 10 dp top and bottom while the pill has no margins, so the
                // pill spans the full height around the text.
                setMargins(0, DimenUtils.dp2px(10, context), 0, DimenUtils.dp2px(10, context))
            }

        val rightTextViewLayoutParams =
            LayoutParams(segmentWidth, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(ALIGN_PARENT_END)
                addRule(ALIGN_PARENT_TOP)
                addRule(ALIGN_PARENT_BOTTOM)
                setMargins(0, DimenUtils.dp2px(10, context), 0, DimenUtils.dp2px(10, context))
            }

        val selectedBgViewLayoutParams =
            LayoutParams(segmentWidth, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(ALIGN_PARENT_TOP)
                addRule(ALIGN_PARENT_BOTTOM)
                addRule(ALIGN_PARENT_START)
            }
        // Adding the pill first puts it lowest in drawing order, so the labels stay visible on top
        // of it.
        addView(selectBgView, selectedBgViewLayoutParams)
        addView(leftTextView, leftTextViewLayoutParams)
        addView(rightTextView, rightTextViewLayoutParams)

        translationAnimator = ObjectAnimator.ofFloat(selectBgView, View.TRANSLATION_X, 0f, translationDistance).apply {
            duration = 200
        }
        // Neither color animator is ever reversed; toggleGender instead swaps which label each one
        // drives.
        leftTextColorAnimator = ValueAnimator.ofArgb(Color.BLACK, Color.WHITE).apply {
            duration = 200
        }
        rightTextColorAnimator = ValueAnimator.ofArgb(Color.WHITE, Color.BLACK).apply {
            duration = 200
        }
        addOnAttachStateChangeListener(AttachStateListener(this, this))
    }

    var onSwitchGenderListener: OnSwitchGenderListener? = null

    fun toggleGender() {
        if (leftSelected) {
            // Moving right: the pill goes from 0 to 93 dp, the left text from black to white, and
            // the right text from white to black.
            translationAnimator.setFloatValues(0f, translationDistance)
            // Clearing old listeners first keeps each animator driving one label per run.
            leftTextColorAnimator.removeAllUpdateListeners()
            leftTextColorAnimator.addUpdateListener(AnimatorUpdateListener { animation ->
                updateLeftTextColor(leftTextColorAnimator, animation)
            })
            rightTextColorAnimator.removeAllUpdateListeners()
            rightTextColorAnimator.addUpdateListener(AnimatorUpdateListener { animation ->
                updateRightTextColor(rightTextColorAnimator, animation)
            })
        } else {
            // Moving back left: the black-to-white animator now colors the right label and the
            // white-to-black one colors the left label, so the right text goes black to white and
            // the left text white to black.
            translationAnimator.setFloatValues(translationDistance, 0f)
            leftTextColorAnimator.removeAllUpdateListeners()
            leftTextColorAnimator.addUpdateListener(AnimatorUpdateListener { animation ->
                updateRightTextColorInverse(leftTextColorAnimator, animation)
            })
            rightTextColorAnimator.removeAllUpdateListeners()
            rightTextColorAnimator.addUpdateListener(AnimatorUpdateListener { animation ->
                updateLeftTextColorInverse(rightTextColorAnimator, animation)
            })
        }
        // The flag flips before the animation starts, so the click handler's listener call already
        // sees the new value; direct callers of toggleGender get no listener call.
        leftSelected = !leftSelected
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translationAnimator, leftTextColorAnimator, rightTextColorAnimator)
        animatorSet.start()
    }

    /**
     * Each helper reads the current ARGB Int from the animator passed in; the helper, not the
     * animator, fixes which label is colored.
     */
    private fun updateLeftTextColorInverse(colorAnimator: ValueAnimator, animation: ValueAnimator) {
        val colorValue = colorAnimator.animatedValue as Int
        leftTextView.setTextColor(colorValue)
    }

    private fun updateLeftTextColor(colorAnimator: ValueAnimator, animation: ValueAnimator) {
        val colorValue = colorAnimator.animatedValue as Int
        leftTextView.setTextColor(colorValue)
    }

    private fun updateRightTextColor(colorAnimator: ValueAnimator, animation: ValueAnimator) {
        val colorValue = colorAnimator.animatedValue as Int
        rightTextView.setTextColor(colorValue)
    }

    private fun updateRightTextColorInverse(colorAnimator: ValueAnimator, animation: ValueAnimator) {
        val colorValue = colorAnimator.animatedValue as Int
        rightTextView.setTextColor(colorValue)
    }

    /** 防止重复的findViewById*/
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Only found views are cached, so a missing id is searched again on every call; entries stay
     * until clearViewCache runs, even if the child is removed.
     */
    fun findCachedView(@IdRes id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    private class AttachStateListener(
        private val attachedView: View,
        private val genderView: NewUserGuideSwitchGenderView
    ) :
        View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        /**
         * Removing itself means the animators are cancelled on the first detach only; a later
         * reattach does not register the listener again.
         */
        override fun onViewDetachedFromWindow(v: View) {
            attachedView.removeOnAttachStateChangeListener(this)
            genderView.translationAnimator.cancel()
            genderView.leftTextColorAnimator.cancel()
            genderView.rightTextColorAnimator.cancel()
        }

    }
}
