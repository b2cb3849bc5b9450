// The accessors kotlinx.android.synthetic would generate for layout activity_video_clip: one
// extension property per view id, found with findViewById on the activity.
package kotlinx.android.synthetic.main.activity_video_clip

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.NumberProgressBar

/**
 * Reads re-run findViewById each time; iv_back is also declared for other layouts, and the import
 * chooses which extension is used.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)

val Activity.tv_duration: TextView get() = findViewById(R.id.tv_duration)

val Activity.tv_next: TextView get() = findViewById(R.id.tv_next)

val Activity.iv_reset: ImageView get() = findViewById(R.id.iv_reset)

val Activity.cb_video_mute: CheckBox get() = findViewById(R.id.cb_video_mute)

/**
 * cb_video_center_crop and cb_video_fit_center are RadioButtons, not CheckBoxes; only
 * cb_video_mute is a CheckBox.
 */
val Activity.cb_video_center_crop: RadioButton get() = findViewById(R.id.cb_video_center_crop)

val Activity.cb_video_fit_center: RadioButton get() = findViewById(R.id.cb_video_fit_center)

val Activity.fl_container: FrameLayout get() = findViewById(R.id.fl_container)

val Activity.fl_play_icon: FrameLayout get() = findViewById(R.id.fl_play_icon)

/**
 * seekBarLayout is typed ImageView, so the view under this id must be an ImageView or a subclass.
 */
val Activity.seekBarLayout: ImageView get() = findViewById(R.id.seekBarLayout)

val Activity.ll_progress_with_num: View get() = findViewById(R.id.ll_progress_with_num)

/**
 * Typed as the app's NumberProgressBar widget, so the view under this id must be that class.
 */
val Activity.pb_progress: NumberProgressBar get() = findViewById(R.id.pb_progress)

val Activity.tv_progress_tips: TextView get() = findViewById(R.id.tv_progress_tips)
