package unnamed

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.Serializable

/** A face photo the user chose for face swapping: its id, file path and when it was added. */
data class FaceMaterial(val id: Long, val path: String, val addTime: Long) : Serializable

/**
 * The user's face photos, newest first, kept in the preferences so every face-swap page offers
 * them again. Photos whose file is gone are dropped when the list is read.
 */
object FaceMaterials {
    private const val KEY = "faceMaterials"
    private const val MAX_COUNT = 20
    private val gson = Gson()
    private val data = MutableLiveData<List<FaceMaterial>>()

    /** The list, updated on every add or remove. */
    fun liveData(): LiveData<List<FaceMaterial>> {
        if (data.value == null) data.value = load()
        return data
    }

    fun load(): List<FaceMaterial> {
        val json = PreferenceHelper.getString(KEY)
        if (json.isEmpty()) return emptyList()
        val list: List<FaceMaterial> = runCatching<List<FaceMaterial>> {
            gson.fromJson(json, object : TypeToken<List<FaceMaterial>>() {}.type)
        }.getOrNull() ?: emptyList()
        return list.filter { File(it.path).exists() }
    }

    /** Puts the photo first (once); the oldest fall off past [MAX_COUNT]. */
    fun add(path: String): FaceMaterial {
        val now = System.currentTimeMillis()
        val material = FaceMaterial(now, path, now)
        save(listOf(material) + load().filter { it.path != path })
        return material
    }

    fun remove(material: FaceMaterial) = save(load().filter { it.id != material.id })

    private fun save(list: List<FaceMaterial>) {
        val kept = list.take(MAX_COUNT)
        PreferenceHelper.putString(KEY, gson.toJson(kept))
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = kept else data.postValue(kept)
    }
}
