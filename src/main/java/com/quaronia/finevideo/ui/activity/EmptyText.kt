package com.quaronia.finevideo.ui.activity

/** Text the screens treat as missing: null, empty, or the word "null" the backend may send. */
fun String?.isEmptyText(): Boolean = isNullOrEmpty() || this == "null"

fun String?.isNotEmptyText(): Boolean = !isEmptyText()
