// The accessors kotlinx.android.synthetic would generate for layout activity_setting: one extension
// property per view id, found with findViewById on the activity.
package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.quaronia.finevideo.R

/**
 * Each getter runs findViewById on every read and fails if the activity's content view lacks the
 * id, so call them after setContentView with this layout.
 */
val Activity.sb_export_720p: SwitchCompat get() = findViewById(R.id.sb_export_720p)

/**
 * The row and the switch are two views under separate ids; a listener set on one is not set on the
 * other.
 */
val Activity.ll_wallpaper_float_ball_switcher: LinearLayout get() = findViewById(R.id.ll_wallpaper_float_ball_switcher)

val Activity.sb_wallpaper_float_ball: SwitchCompat get() = findViewById(R.id.sb_wallpaper_float_ball)

val Activity.btn_logout: TextView get() = findViewById(R.id.btn_logout)

val Activity.ll_account_cancellation: LinearLayout get() = findViewById(R.id.ll_account_cancellation)

/**
 * Divider lines are typed plain View, so any view class can sit under these ids; only View methods
 * such as setVisibility are available without a cast.
 */
val Activity.line_under_account_cancellation: View get() = findViewById(R.id.line_under_account_cancellation)

val Activity.ll_bind_phone: LinearLayout get() = findViewById(R.id.ll_bind_phone)

val Activity.line_bind_phone: View get() = findViewById(R.id.line_bind_phone)

val Activity.ll_bind_wechat: LinearLayout get() = findViewById(R.id.ll_bind_wechat)

val Activity.line_bind_wechat: View get() = findViewById(R.id.line_bind_wechat)

val Activity.tv_cache_size: TextView get() = findViewById(R.id.tv_cache_size)

val Activity.tv_version_name: TextView get() = findViewById(R.id.tv_version_name)

/**
 * tv_test_switcher, line_test_switcher and ll_test_switcher are three separate views; showing or
 * hiding one leaves the other two as they are.
 */
val Activity.tv_test_switcher: TextView get() = findViewById(R.id.tv_test_switcher)

val Activity.line_test_switcher: View get() = findViewById(R.id.line_test_switcher)

val Activity.ll_test_switcher: LinearLayout get() = findViewById(R.id.ll_test_switcher)

val Activity.ll_feedback: LinearLayout get() = findViewById(R.id.ll_feedback)

val Activity.ll_contact_us: LinearLayout get() = findViewById(R.id.ll_contact_us)

val Activity.ll_assess: LinearLayout get() = findViewById(R.id.ll_assess)

val Activity.ll_clear_cache: LinearLayout get() = findViewById(R.id.ll_clear_cache)

val Activity.tv_version_check: TextView get() = findViewById(R.id.tv_version_check)

val Activity.ll_user_protocol: LinearLayout get() = findViewById(R.id.ll_user_protocol)

val Activity.ll_payment_agreement: LinearLayout get() = findViewById(R.id.ll_payment_agreement)

val Activity.ll_auto_renewal_agreement: LinearLayout get() = findViewById(R.id.ll_auto_renewal_agreement)

val Activity.ll_privacy: LinearLayout get() = findViewById(R.id.ll_privacy)

/**
 * A same-named property exists in the activity_rank package; both resolve R.id.tv_toolbar_title on
 * the given activity.
 */
val Activity.tv_toolbar_title: TextView get() = findViewById(R.id.tv_toolbar_title)

val Activity.tv_wechat_bind_status: TextView get() = findViewById(R.id.tv_wechat_bind_status)

val Activity.iv_bind_wechat_more: ImageView get() = findViewById(R.id.iv_bind_wechat_more)

val Activity.tv_helpful_msg: TextView get() = findViewById(R.id.tv_helpful_msg)

/**
 * Typed View rather than ImageView, so setting an image needs a cast.
 */
val Activity.iv_new_version: View get() = findViewById(R.id.iv_new_version)
