package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.quaronia.finevideo.AppContext

/**
 * The app's key-value store (one SharedPreferences file). SpUtils and SPUtil are the same store.
 * Objects are kept as their class name plus Gson JSON, so findObject gives back the same type.
 */
object PreferenceHelper {
    private const val FILE_NAME = "fine_video_prefs"
    private val gson = Gson()

    private val prefs: SharedPreferences
        get() = AppContext.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic fun getString(key: String): String = prefs.getString(key, "") ?: ""
    @JvmStatic fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)
    @JvmStatic fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)
    @JvmStatic fun getLong(key: String): Long = prefs.getLong(key, 0L)

    @JvmStatic fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    @JvmStatic fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    @JvmStatic fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    @JvmStatic fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    @JvmStatic fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    /** Stores a String, Boolean, Int, Long or Float under its own type; anything else as text. */
    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic fun putValue(key: String, value: Any?) = put(key, value)

    @JvmStatic fun remove(key: String) = prefs.edit().remove(key).apply()

    /** A feature or A/B flag: off unless it was stored as on. */
    @JvmStatic fun isEnabled(key: String): Boolean = prefs.getBoolean(key, false)
    @JvmStatic fun isFlagOn(key: String): Boolean = isEnabled(key)
    @JvmStatic fun isAbTestEnabled(key: String): Boolean = isEnabled(key)

    @JvmStatic
    fun putObject(key: String, value: Any?) {
        if (value == null) {
            remove(key)
        } else {
            putString(key, value.javaClass.name + "\n" + gson.toJson(value))
        }
    }

    @JvmStatic
    fun findObject(key: String): Any? {
        val stored = prefs.getString(key, null) ?: return null
        val split = stored.indexOf('\n')
        if (split <= 0) return null
        return try {
            gson.fromJson(stored.substring(split + 1), Class.forName(stored.substring(0, split)))
        } catch (e: Exception) {
            AppLogger.w("PreferenceHelper", "findObject($key) failed: $e")
            null
        }
    }

    @JvmStatic fun getObject(key: String): Any? = findObject(key)
}

typealias SpUtils = PreferenceHelper
typealias SPUtil = PreferenceHelper
