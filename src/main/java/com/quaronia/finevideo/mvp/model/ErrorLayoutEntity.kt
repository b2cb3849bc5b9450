package com.quaronia.finevideo.mvp.model

/** How a web page's error view looks; the pages use the default one. */
class ErrorLayoutEntity
