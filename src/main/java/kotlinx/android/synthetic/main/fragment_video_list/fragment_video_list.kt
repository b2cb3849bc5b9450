// The accessors kotlinx.android.synthetic would generate for layout fragment_video_list: one extension
// property per view id, found with findViewById on the activity.
package kotlinx.android.synthetic.main.fragment_video_list

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quaronia.finevideo.R

val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)

val Activity.video_list: RecyclerView get() = findViewById(R.id.video_list)

val Activity.btn_scroll_top: ImageView get() = findViewById(R.id.btn_scroll_top)
