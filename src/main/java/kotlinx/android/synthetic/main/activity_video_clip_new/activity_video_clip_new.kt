// The accessors kotlinx.android.synthetic would generate for layout activity_video_clip_new: one
// extension property per view id, found with findViewById on the activity.
package kotlinx.android.synthetic.main.activity_video_clip_new

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)

val Activity.tv_duration: TextView get() = findViewById(R.id.tv_duration)

val Activity.tv_next: TextView get() = findViewById(R.id.tv_next)

val Activity.list_thumb: RecyclerView get() = findViewById(R.id.list_thumb)

val Activity.sx_video_view: VideoView get() = findViewById(R.id.sx_video_view)
