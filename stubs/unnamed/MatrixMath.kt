// Stands in for the GL helper library's matrix operations that MatrixKt (copied into unnamed/) calls:
// each works on a whole 4x4 matrix (offset 0) through android.opengl.Matrix.
package unnamed

import android.opengl.Matrix

object MatrixMath {
    @JvmStatic
    fun setIdentity(matrix: FloatArray) = Matrix.setIdentityM(matrix, 0)

    @JvmStatic
    fun scale(matrix: FloatArray, x: Float, y: Float, z: Float) = Matrix.scaleM(matrix, 0, x, y, z)

    @JvmStatic
    fun rotate(matrix: FloatArray, angle: Float, x: Float, y: Float, z: Float) = Matrix.rotateM(matrix, 0, angle, x, y, z)

    @JvmStatic
    fun translate(matrix: FloatArray, x: Float, y: Float, z: Float) = Matrix.translateM(matrix, 0, x, y, z)
}
