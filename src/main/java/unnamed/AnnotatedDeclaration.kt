/*
 * Answers AnnotationOwner queries from the annotations declared directly on a reflective
 * AnnotatedElement. With no element, findAnnotation yields null and getAnnotations yields an empty
 * list, and the declaration never counts as indirectly annotated.
 */
package unnamed

import java.lang.reflect.AnnotatedElement

interface AnnotatedDeclaration : AnnotationOwner {
    
    val annotatedElement: AnnotatedElement?

    override fun findAnnotation(fqName: QualifiedName): AnnotationEntry? =
        annotatedElement?.declaredAnnotations?.let { it.findDeclaredAnnotation(fqName) }

    override fun getAnnotations(): List<AnnotationEntry> =
        annotatedElement?.declaredAnnotations?.toAnnotationList() ?: emptyList()

    override val isIndirectlyAnnotated: Boolean get() = false
}
