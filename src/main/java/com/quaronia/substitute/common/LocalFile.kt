package com.quaronia.substitute.common

import java.io.Serializable

/**
 * A photo picked from the device's media; it travels as the Serializable "localFile" extra.
 * gender is the face value the baby-predict editor accepts in 0..100; the picker reads no faces,
 * so it stays 0.
 */
data class LocalFile(val path: String, val gender: Int = 0) : Serializable
