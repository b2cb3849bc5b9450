package unnamed

import kotlinx.coroutines.GSW

/**
 * Uses the main dispatcher only when enabled by the system property and the main dispatcher
 * is present and of the expected type; otherwise falls back to the default instance.
 */
private fun loadMainDispatcher(): u20 {
    if (!useMainDelay) return GSW.Wa1K
    val main = g60.kkO()
    return if (!bt1.Kysh4(main) && main is u20) main else GSW.Wa1K
}


/**
 * Must stay above mainDispatcher: top-level properties initialize in order, and the flag defaults
 * to false.
 */
private val useMainDelay = jc3.kkO("kotlinx.coroutines.main.delay", false)

val mainDispatcher: u20 = loadMainDispatcher()
