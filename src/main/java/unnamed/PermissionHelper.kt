package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runtime permissions: tells the user why (the description), asks the system, and ends in
 * exactly one of the two callbacks. A refusal is remembered, and later requests for the same
 * permissions end refused without asking, unless alwaysAllow asks again anyway. With
 * forceManualSettings a refusal offers the app's settings page.
 */
object PermissionHelper {
    private const val TAG = "PermissionHelper"
    private const val KEY_DENIED_PREFIX = "permission_denied_"

    @JvmStatic
    @JvmOverloads
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: List<String>,
        description: String,
        onAllGranted: () -> Unit,
        onGrantDenied: (List<String>) -> Unit,
        forceManualSettings: Boolean = false,
        alwaysAllow: Boolean = false
    ) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onAllGranted()
            return
        }
        if (!alwaysAllow && missing.all { PreferenceHelper.getBoolean(KEY_DENIED_PREFIX + it, false) }) {
            onGrantDenied(missing)
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            onGrantDenied(missing)
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(description)
            .setCancelable(false)
            .setPositiveButton("去授权") { _, _ ->
                ask(activity, missing) { denied ->
                    if (denied.isEmpty()) {
                        onAllGranted()
                    } else {
                        denied.forEach { PreferenceHelper.putBoolean(KEY_DENIED_PREFIX + it, true) }
                        if (forceManualSettings) offerSettings(activity)
                        onGrantDenied(denied)
                    }
                }
            }
            .setNegativeButton("取消") { _, _ -> onGrantDenied(missing) }
            .show()
    }

    @JvmStatic
    @JvmOverloads
    fun requestPermission(
        activity: FragmentActivity,
        permissions: List<String>,
        description: String,
        onAllGranted: () -> Unit,
        onGrantDenied: (List<String>) -> Unit,
        forceManualSettings: Boolean = false,
        alwaysAllow: Boolean = false
    ) = requestPermissions(activity, permissions, description, onAllGranted, onGrantDenied, forceManualSettings, alwaysAllow)

    private fun ask(activity: FragmentActivity, permissions: List<String>, result: (List<String>) -> Unit) {
        val fragment = RequestFragment()
        fragment.permissions = permissions
        fragment.result = result
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    private fun offerSettings(activity: FragmentActivity) {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setMessage("权限被拒绝，可在设置中手动开启")
            .setPositiveButton("去设置") { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                activity.startActivity(intent)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /** A view-less fragment that asks the system once and removes itself. */
    class RequestFragment : Fragment() {
        var permissions: List<String> = emptyList()
        var result: ((List<String>) -> Unit)? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            val denied = permissions.filter { grants[it] != true }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            result?.invoke(denied)
            result = null
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (result == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            launcher.launch(permissions.toTypedArray())
        }
    }
}
