// Stand-in for drake Net's Progress: bytes done and total of one transfer.
package com.drake.net.component

class Progress(var currentByteCount: Long = 0, var totalByteCount: Long = -1) {
    /** Percent done, 0..100; 0 while the total is unknown. */
    fun progress(): Int =
        if (totalByteCount <= 0) 0 else (currentByteCount * 100 / totalByteCount).toInt()

    fun finish(): Boolean = totalByteCount in 0..currentByteCount
}
