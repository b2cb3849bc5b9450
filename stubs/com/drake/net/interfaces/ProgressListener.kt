// Stand-in for drake Net's ProgressListener: told of a download's progress as bytes arrive.
package com.drake.net.interfaces

import com.drake.net.component.Progress

abstract class ProgressListener {
    abstract fun onProgress(p: Progress)
}
