package unnamed

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.ui.activity.CommonH5Activity

/** Opens the user feedback page (the backend's feedback H5). */
object FeedbackLauncher {
    @JvmStatic
    fun launch(activity: Activity) {
        activity.startActivity(
            Intent(activity, CommonH5Activity::class.java)
                .putExtra("h5Url", H5Urls.feedbackUrl())
                .putExtra("h5Title", "意见反馈")
        )
    }
}
