package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.R

/**
 * PLACEHOLDER SLOT: stands where a page whose class does not compile yet belongs (the effects tab's
 * SpecialEffectContainerFragment, the me tab's MineFragment, the matting list's
 * ImageMattingListFragment). It only names the page; swap in the real fragment where it is created.
 */
class TabPlaceholderFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(R.color.white, null))
            setBackgroundColor(resources.getColor(R.color.binding_page_bg, null))
            text = getString(R.string.start_tab_placeholder, arguments?.getString(KEY_NAME).orEmpty())
        }

    companion object {
        private const val KEY_NAME = "name"

        fun newInstance(name: String) = TabPlaceholderFragment().apply { arguments = bundleOf(KEY_NAME to name) }
    }
}
