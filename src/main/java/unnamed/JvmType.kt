/*
 * Models a JVM type as one of three sealed cases, with arrays nesting over any element type, and
 * every toString delegates to cf1.Kysh4. The subclasses are not data classes, so equality is by
 * identity. The companion holds one shared instance for each listed primitive, and Java sees these
 * as static getters.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/**
 * JVM 的通用类型。
 * [ObjectType] 指向对象类。
 * [ArrayType] 指向数组型变量。
 * [PrimitiveType] 指向基本类型变量。
 */
sealed class JvmType {
    override fun toString(): String {
        return cf1.Kysh4(this)
    }

    class PrimitiveType(
        val jvmPrimitiveType: JvmPrimitiveType?
    ) : JvmType()

    class ObjectType(
        val internalName: String
    ) : JvmType()

    /**
     * Nesting adds dimensions: int[][] is ArrayType(ArrayType(intType)).
     */
    class ArrayType(
        val elementType: JvmType
    ) : JvmType()

    companion object {
        @JvmStatic
        val booleanType = PrimitiveType(JvmPrimitiveType.BOOLEAN)

        @JvmStatic
        val charType = PrimitiveType(JvmPrimitiveType.CHAR)

        @JvmStatic
        val byteType = PrimitiveType(JvmPrimitiveType.BYTE)

        @JvmStatic
        val shortType = PrimitiveType(JvmPrimitiveType.SHORT)

        @JvmStatic
        val intType = PrimitiveType(JvmPrimitiveType.INT)

        @JvmStatic
        val longType = PrimitiveType(JvmPrimitiveType.LONG)

        @JvmStatic
        val floatType = PrimitiveType(JvmPrimitiveType.FLOAT)

        @JvmStatic
        val doubleType = PrimitiveType(JvmPrimitiveType.DOUBLE)
    }
}
