/*
 * Serializes request objects to JSON with Gson and wraps them as OkHttp request bodies under a
 * UTF-8 JSON media type, either as they are or inside RequestJson. As a lifecycle observer, it
 * removes itself from the owner's lifecycle when that owner is destroyed.
 */
package com.quaronia.finevideo.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.google.gson.Gson
import com.quaronia.finevideo.http.header.RequestJson

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.BaseModelApi
import unnamed.AppLogger

open class BaseModel : BaseModelApi, LifecycleObserver {

    // Json MediaType
    private val jsonMediaType = "application/json; charset=utf-8"

    // RequestBody
    fun <T> toRequestBody(requestData: T): RequestBody {
        // A new Gson is created for each call, and the full JSON payload is logged at debug level.
        val json = Gson().toJson(requestData)
        AppLogger.debug("*** json = $json")
        return json.toRequestBody(jsonMediaType.toMediaTypeOrNull())
    }

    fun <T> toRequestJsonBody(requestData: T): RequestBody {
        // The data is wrapped in RequestJson before serializing, so the body takes RequestJson's
        // shape.
        val json = Gson().toJson(RequestJson(requestData))
        AppLogger.debug("*** json = $json")
        return json.toRequestBody(jsonMediaType.toMediaTypeOrNull())
    }

    fun getMediaType() = jsonMediaType

    override fun onDestroy() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy(owner: LifecycleOwner) {
        // Runs on the owner's ON_DESTROY event; it is separate from the empty no-argument
        // onDestroy override.
        owner.lifecycle.removeObserver(this)
    }
}
