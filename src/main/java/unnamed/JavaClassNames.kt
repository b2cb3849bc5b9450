/*
 * Builds a Java binary class name. Nested class names are joined with '$' and prefixed with the
 * package and a dot unless the package is root, so package a.b with Outer.Inner gives
 * a.b.Outer$Inner.
 */
package unnamed

object JavaClassNames {
    private fun binaryName(classId: ClassIdentifier): String {
        val className = classId.relativeClassName.asString().replace('.', '$')
        return if (!classId.packageFqName.isRoot()) "${classId.packageFqName}." + className else className
    }

    @JvmStatic
    fun javaName(classId: ClassIdentifier): String {
        return binaryName(classId)
    }
}
