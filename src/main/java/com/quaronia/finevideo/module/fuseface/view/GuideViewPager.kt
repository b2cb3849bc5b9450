package com.quaronia.finevideo.module.fuseface.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The template pager of the fuse-face detail. [startGuide] shows the user that pages can be
 * swiped: it drags the page a little toward the next one and back; [stopGuide] ends that at once.
 */
class GuideViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var guideAnimator: ValueAnimator? = null
    private var dragged = 0f

    fun startGuide() {
        if (guideAnimator != null || !beginFakeDrag()) return
        dragged = 0f
        guideAnimator = ValueAnimator.ofFloat(0f, -width / 4f, 0f).apply {
            duration = 1200
            addUpdateListener {
                val value = it.animatedValue as Float
                if (isFakeDragging) fakeDragBy(value - dragged)
                dragged = value
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) = stopGuide()
            })
            start()
        }
    }

    fun stopGuide() {
        val animator = guideAnimator ?: return
        guideAnimator = null
        animator.cancel()
        if (isFakeDragging) endFakeDrag()
    }
}
