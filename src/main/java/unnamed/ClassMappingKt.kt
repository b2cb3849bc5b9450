/*
 * Each lookup resolves an entry on the receiver, then calls sSy() on it, or returns null.
 */
package unnamed

public fun dh1.findByJavaClass(javaClass: pb1): jh1? =
    sSy(javaClass)?.sSy()

public fun dh1.findByClassId(classId: wp): jh1? =
    GSW(classId)?.sSy()
