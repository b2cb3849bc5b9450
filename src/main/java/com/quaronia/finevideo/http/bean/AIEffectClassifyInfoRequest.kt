package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.ListRequest

/** Asks for the AI effects of one category. */
data class AIEffectClassifyInfoRequest(val categoryId: Int) : ListRequest<AIEffectClassifyInfoItem>
