// The accessors kotlinx.android.synthetic would generate for layout activity_person_info: one extension
// property per view id, found with findViewById on the activity.
package kotlinx.android.synthetic.main.activity_person_info

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaronia.finevideo.R

/**
 * Every read calls findViewById anew, with no caching, and fails when the activity's current
 * content view has no view with this id.
 */
val Activity.iv_mine_head: ImageView get() = findViewById(R.id.iv_mine_head)

val Activity.ll_mine_nike: LinearLayout get() = findViewById(R.id.ll_mine_nike)

val Activity.ll_mine_sex: LinearLayout get() = findViewById(R.id.ll_mine_sex)

val Activity.iv_mine_close: ImageView get() = findViewById(R.id.iv_mine_close)

val Activity.tv_mine_address: TextView get() = findViewById(R.id.tv_mine_address)

/**
 * Typed TextView, so the view under this id must be a TextView or a subclass, else the read throws
 * a cast error.
 */
val Activity.iv_mine_ok: TextView get() = findViewById(R.id.iv_mine_ok)

val Activity.et_mine_des: EditText get() = findViewById(R.id.et_mine_des)

val Activity.tv_mine_number: TextView get() = findViewById(R.id.tv_mine_number)

val Activity.tv_mine_nike: TextView get() = findViewById(R.id.tv_mine_nike)

/**
 * These getters resolve against whatever content view the activity has set, so use them only after
 * setContentView with this layout.
 */
val Activity.tv_mine_sex: TextView get() = findViewById(R.id.tv_mine_sex)
