// The accessors kotlinx.android.synthetic would generate for layout activity_history_creation: one extension
// property per view id, found with findViewById on the activity.
package kotlinx.android.synthetic.main.activity_history_creation

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quaronia.finevideo.R

val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)

val Activity.rv_my_creation: RecyclerView get() = findViewById(R.id.rv_my_creation)

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
