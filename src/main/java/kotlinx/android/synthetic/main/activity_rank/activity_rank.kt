// The accessors kotlinx.android.synthetic would generate for layout activity_rank: one extension
// property per view id, found with findViewById on the activity.
package kotlinx.android.synthetic.main.activity_rank

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.quaronia.finevideo.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each getter does a fresh findViewById per read; hold the result in a local when touching a view
 * several times.
 */
val Activity.tv_category_title: TextView get() = findViewById(R.id.tv_category_title)
val Activity.tv_category_desc_1: TextView get() = findViewById(R.id.tv_category_desc_1)
val Activity.tv_toolbar_title: TextView get() = findViewById(R.id.tv_toolbar_title)
/**
 * The androidx Toolbar type; a framework android.widget.Toolbar under this id would fail the cast.
 */
val Activity.tb_toolbar: Toolbar get() = findViewById(R.id.tb_toolbar)
val Activity.iv_category_bg: ImageView get() = findViewById(R.id.iv_category_bg)
/**
 * refresh_layout, rv_list and tv_toolbar_title are declared in other layout packages too; the
 * import line decides which extension a caller gets.
 */
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.app_layout: AppBarLayout get() = findViewById(R.id.app_layout)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
