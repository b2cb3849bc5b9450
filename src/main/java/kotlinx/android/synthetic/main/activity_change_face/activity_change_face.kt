// The accessors kotlinx.android.synthetic would generate for layout activity_change_face: one
// extension property per view id, found with findViewById on the activity.
package kotlinx.android.synthetic.main.activity_change_face

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.quaronia.finevideo.R

val Activity.btn_select_pic: View get() = findViewById(R.id.btn_select_pic)
val Activity.fl_container: View get() = findViewById(R.id.fl_container)
val Activity.fl_material: FrameLayout get() = findViewById(R.id.fl_material)
