package unnamed

/**
 * Creates an identity matrix.
 * Fills the receiver matrix with an identity matrix.
 * @return The reference to the passed matrix.
 */
fun FloatArray.identity(): FloatArray = setIdentity()

/**
 * Creates an identity matrix.
 * Fills the receiver matrix with an identity matrix.
 * @return The reference to the passed matrix.
 */
fun FloatArray.setIdentity(): FloatArray {
    checkMatrixSize()
    MatrixMath.setIdentity(this)
    // Returns the same array, so calls chain and all mutate one matrix, e.g.
    // FloatArray(16).setIdentity().scaleX(2f).
    return this
}

/**
 * Applies a scale to this matrix.
 *
 * @param x The scale in the x.
 * @param y The scale in the y.
 * @param z The scale in the z.
 * @return This matrix for the purpose of chaining methods together.
 */
fun FloatArray.scale(x: Float = 1f, y: Float = 1f, z: Float = 1f): FloatArray {
    // Default factors of 1 leave an axis unchanged, so scaleX(2f) stretches only x.
    checkMatrixSize()
    MatrixMath.scale(this, x, y, z)
    return this
}

/**
 * Applies a rotation to this matrix.
 *
 * @param angle the angle to be rotated.
 * @param x the x component of the rotation axis.
 * @param y the y component of the rotation axis.
 * @param z the z component of the rotation axis.
 * @return This matrix for the purpose of chaining methods together.
 */
fun FloatArray.rotate(angle: Float, x: Float, y: Float, z: Float): FloatArray {
    // x, y and z give the rotation axis. rotateX, rotateY and rotateZ pass unit axes.
    checkMatrixSize()
    MatrixMath.rotate(this, angle, x, y, z)
    return this
}

/**
 * Applies a translation to this matrix.
 *
 * @param x x translation.
 * @param y y translation.
 * @param z z translation.
 * @return This matrix for the purpose of chaining methods together.
 */
fun FloatArray.translate(x: Float = 0f, y: Float = 0f, z: Float = 0f): FloatArray {
    // Default offsets of 0 leave an axis unchanged, so translateY(3f) moves only y.
    checkMatrixSize()
    MatrixMath.translate(this, x, y, z)
    return this
}

/** @see rotate(angle, 0f, 1f, 0f) */
fun FloatArray.rotateY(angle: Float) = rotate(angle, 0f, 1f, 0f)

/** @see translate(0f, translation, 0f) */
fun FloatArray.translateY(translation: Float) = translate(y = translation)

/** @see rotate(angle, 0f, 0f, 1f) */
fun FloatArray.rotateZ(angle: Float) = rotate(angle, 0f, 0f, 1f)

/** @see scale(scale, 1f, 1f) */
fun FloatArray.scaleX(scale: Float) = this.scale(x = scale)

/** @see translate(translation, 0f, 0f) */
fun FloatArray.translateX(translation: Float) = translate(x = translation)

/** @see scale(1f, scale, 1f) */
fun FloatArray.scaleY(scale: Float) = this.scale(y = scale)

/** @see translate(0f, 0f, translation) */
fun FloatArray.translateZ(translation: Float) = translate(z = translation)

/** @see rotate(angle, 1f, 0f, 0f) */
fun FloatArray.rotateX(angle: Float) = rotate(angle, 1f, 0f, 0f)

/** @see scale(1f, 1f, scale) */
fun FloatArray.scaleZ(scale: Float) = this.scale(z = scale)

/**
 * Every operation here needs exactly 16 floats, a 4x4 matrix. Any other length throws before
 * MatrixMath touches the array.
 */
private fun FloatArray.checkMatrixSize() {
    if (size != 16) {
        throw RuntimeException("Need a 16 values matrix.")
    }
}
