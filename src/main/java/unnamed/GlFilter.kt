/*
 * Holds one GL program and a 4x4 matrix. init compiles and links the two shaders. draw clears to
 * black and, once a program exists, binds the given external texture to unit 0 and draws a
 * four-vertex strip from an interleaved buffer. release deletes the program. The matrix array is
 * handed out by reference, so a caller's changes to it show in the next draw, and resetMatrix sets
 * it back to identity.
 */
package unnamed

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Draws an external (video) texture over the whole viewport through an MVP matrix the caller may
 * scale, turn and shift (getMvpMatrix). init, draw and release run on the GL thread.
 */
class GlFilter {
    private val mvpMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    private var program = 0
    /**
     * A direct, native-order buffer of 16 floats (64 bytes), because glVertexAttribPointer reads
     * memory outside the Java heap in the device's byte order.
     */
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(QUAD.size * 4).order(ByteOrder.nativeOrder())
        .asFloatBuffer().put(QUAD).also { it.position(0) }

    fun getMvpMatrix(): FloatArray = mvpMatrix

    fun resetMatrix() = Matrix.setIdentityM(mvpMatrix, 0)

    fun init() {
        program = GLES20.glCreateProgram()
        val vertex = shader(GLES20.GL_VERTEX_SHADER, VERTEX)
        val fragment = shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT)
        GLES20.glAttachShader(program, vertex)
        GLES20.glAttachShader(program, fragment)
        GLES20.glLinkProgram(program)
        // Deleting after the link only flags the shaders, and the linked program keeps working.
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
    }

    fun draw(textureId: Int) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // Before init or after release program is 0, and the frame stays plain black.
        if (program == 0) return
        GLES20.glUseProgram(program)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVP"), 1, false, mvpMatrix, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aCoord")
        quad.position(0)
        // A stride of 16 bytes is four floats per vertex: position 0 starts the x,y pair here, and
        // position 2 below starts the s,t pair in the same buffer.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        quad.position(2)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    fun release() {
        if (program != 0) GLES20.glDeleteProgram(program)
        program = 0
    }

    private fun shader(type: Int, source: String): Int {
        val id = GLES20.glCreateShader(type)
        GLES20.glShaderSource(id, source)
        GLES20.glCompileShader(id)
        return id
    }

    private companion object {
        /** x, y, s, t for each corner of a strip covering the viewport. */
        val QUAD = floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f)
        const val VERTEX = "uniform mat4 uMVP; attribute vec4 aPosition; attribute vec2 aCoord; varying vec2 vCoord;" +
            "void main() { gl_Position = uMVP * aPosition; vCoord = aCoord; }"
        const val FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float; varying vec2 vCoord;" +
            "uniform samplerExternalOES sTexture; void main() { gl_FragColor = texture2D(sTexture, vCoord); }"
    }
}
