/*
 * Exposes the list of annotations carried by the implementing element.
 */
package unnamed

open interface Annotated {
    val annotations: List<Annotation>
}
