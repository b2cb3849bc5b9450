// The accessors kotlinx.android.synthetic would generate for layout activity_my_draft: one extension
// property per view id, found with findViewById on the activity.
package kotlinx.android.synthetic.main.activity_my_draft

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quaronia.finevideo.R

val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)

val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)

val Activity.btn_reload: TextView get() = findViewById(R.id.btn_reload)

val Activity.ll_network_error: LinearLayout get() = findViewById(R.id.ll_network_error)
