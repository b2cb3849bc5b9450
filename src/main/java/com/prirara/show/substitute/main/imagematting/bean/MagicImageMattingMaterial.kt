/*
 * Holds one material's name, visit count and URLs, and coverUrl supplies the image adapter's
 * thumbnail.
 */
package com.prirara.show.substitute.main.imagematting.bean

import androidx.annotation.Keep

@Keep
data class MagicImageMattingMaterial(
    val coverUrl: String,
    val extraJsonUrl: String,
    val name: String,
    val uiJsonUrl: String,
    val videoUrl: String,
    val visitCount: String
)
