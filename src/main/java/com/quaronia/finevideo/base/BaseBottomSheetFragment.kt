/*
 * Bottom sheets with a fixed layout. onCreateView inflates the layout and wraps it under title and
 * subtitle views when either is given. onViewCreated then calls initData. onStart styles the
 * Material sheet container, setting its height and expanding it fully, and onDismiss tells the one
 * registered listener.
 */
package com.quaronia.finevideo.base

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the sheets that rise from the bottom: the sheet's layout (under an optional title and
 * subtitle), its height, and a listener told when it goes. initData runs once the view exists.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Called after the dialog's own dismissal handling has run.
     */
    interface OnDismissListener {
        fun dismiss()
    }

    /**
     * Always the inflated layout, never the title wrapper, so getRootView gives the content either
     * way.
     */
    private var rootView: View? = null
    private var onDismissListener: OnDismissListener? = null

    abstract fun getLayoutId(): Int
    abstract fun initData()
    open fun getTitleText(): String? = null
    open fun getSubTitleText(): String? = null

    /** The sheet's height in pixels; wrap content by default. */
    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Null until onCreateView has run.
     */
    fun getRootView(): View? = rootView

    /**
     * Only one listener is kept; a new one replaces the old, and null clears it.
     */
    fun setOnDismissListener(listener: OnDismissListener?) {
        onDismissListener = listener
    }

    /** The page the sheet is on, while it is alive. */
    fun hostActivity(): FragmentActivity? = activity?.takeIf { !it.isFinishing && !it.isDestroyed }

    /**
     * With no title and no subtitle the layout is returned bare, with no white background. Title
     * "A" and no subtitle gives one 17sp line above the content, and both give a 17sp and a 13sp
     * line.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = inflater.inflate(getLayoutId(), container, false)
        rootView = content
        val title = getTitleText()
        val subTitle = getSubTitleText()
        if (title == null && subTitle == null) return content
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            listOfNotNull(title, subTitle).forEachIndexed { index, text ->
                addView(TextView(context).apply {
                    this.text = text
                    textSize = if (index == 0) 17f else 13f
                    // Twelve density-independent pixels: at density 3 that is 36 px at the sides,
                    // 18 px on top and 0 below.
                    val pad = (12 * resources.displayMetrics.density).toInt()
                    setPadding(pad, pad / 2, pad, 0)
                })
            }
            addView(content)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, so getRootView is non-null here.
        initData()
    }

    override fun onStart() {
        super.onStart()
        // Material's container around the sheet view. If there is no dialog or no such container,
        // the styling is skipped.
        val sheet = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.setBackgroundColor(Color.TRANSPARENT)
        // The height is in pixels, so a subclass must convert from dp itself.
        sheet.layoutParams = sheet.layoutParams.apply { height = getDialogHeight() }
        BottomSheetBehavior.from(sheet).apply {
            // The sheet opens fully expanded, and skipCollapsed makes a drag down hide it rather
            // than stop half-open.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super.onDismiss; nothing happens when no listener is set.
        onDismissListener?.dismiss()
    }
}
