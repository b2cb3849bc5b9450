/*
 * Adds a nullable classId and a nullable source to what ib1 declares.
 */
package unnamed

open interface ElementSource : ib1 {
    val classId: wp?

    val source: n02?
}
