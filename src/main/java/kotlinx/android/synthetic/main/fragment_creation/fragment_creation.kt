// The accessors kotlinx.android.synthetic would generate for layout fragment_creation: one extension
// property per view id, found with findViewById on the fragment's view.
package kotlinx.android.synthetic.main.fragment_creation

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quaronia.finevideo.R

val Fragment.refresh_layout: SmartRefreshLayout get() = requireView().findViewById(R.id.refresh_layout)

val Fragment.rv_list: RecyclerView get() = requireView().findViewById(R.id.rv_list)
