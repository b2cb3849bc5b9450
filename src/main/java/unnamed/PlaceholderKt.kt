/*
 * Declares six no-argument functions returning Unit, each marked as available from Kotlin 1.1.
 */
package unnamed

import kotlin.SinceKotlin

// 以下函数均为空实现。

@SinceKotlin("1.1")
fun noOp() {}

@SinceKotlin("1.1")
fun doNothing() {}

@SinceKotlin("1.1")
fun emptyAction() {}

@SinceKotlin("1.1")
fun skip() {}

@SinceKotlin("1.1")
fun ignore() {}

@SinceKotlin("1.1")
fun pass() {}
