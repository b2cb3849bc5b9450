// The accessors kotlinx.android.synthetic would generate for layout activity_select_video: one
// extension property per view id, found with findViewById on the activity.
package kotlinx.android.synthetic.main.activity_select_video

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.AdBannerView

val Activity.rl_titlebar: RelativeLayout get() = findViewById(R.id.rl_titlebar)

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)

val Activity.tv_filepath: TextView get() = findViewById(R.id.tv_filepath)

val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)

val Activity.ad_banner: AdBannerView? get() = findViewById(R.id.ad_banner)
