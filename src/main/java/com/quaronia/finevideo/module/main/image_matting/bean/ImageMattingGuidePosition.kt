package com.quaronia.finevideo.module.main.image_matting.bean

/**
 * Where the matting guide overlay goes (event 10035): the screen box of the list's first item and
 * what the guide opens with (see ImageMattingGuideActivity.start).
 */
data class ImageMattingGuidePosition(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val coverUrl: String,
    val categoryName: String,
    val ringAdId: String,
    val name: String,
    val guideGif: String
)
