package unnamed

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils

/**
 * Whether runtime permissions are held, and asking for them through PermissionHelper.
 */
object PermissionManager {
    @JvmStatic
    fun hasPermissions(permissions: List<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(Utils.getApp(), it) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: List<String>,
        description: String,
        onAllGranted: () -> Unit,
        onGrantDenied: (List<String>) -> Unit,
        forceManualSettings: Boolean
    ) = PermissionHelper.requestPermissions(activity, permissions, description, onAllGranted, onGrantDenied, forceManualSettings)
}
