// The accessors kotlinx.android.synthetic would generate for layout activity_batch_import: one
// extension property per view id, found with findViewById on the activity.
package kotlinx.android.synthetic.main.activity_batch_import

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)

val Activity.tv_filepath: TextView get() = findViewById(R.id.tv_filepath)

val Activity.tv_tips: TextView get() = findViewById(R.id.tv_tips)

val Activity.tv_commit: TextView get() = findViewById(R.id.tv_commit)

val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)

val Activity.rv_bottom_list: RecyclerView get() = findViewById(R.id.rv_bottom_list)

val Activity.ll_bottom_layout: LinearLayout get() = findViewById(R.id.ll_bottom_layout)
