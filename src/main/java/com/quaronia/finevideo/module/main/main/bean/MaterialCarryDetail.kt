package com.quaronia.finevideo.module.main.main.bean

import java.io.Serializable

/** The material a guide dialog offers: its picture and title. */
data class MaterialCarryDetail(val img: String? = null, val title: String? = null) : Serializable
