package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/** One replaceable asset of a template; assetIndex is its place in the template's asset list. */
class Material : Serializable {
    var assetIndex: Int = 0
}
