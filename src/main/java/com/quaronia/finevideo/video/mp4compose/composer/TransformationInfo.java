package com.quaronia.finevideo.video.mp4compose.composer;

/**
 * Where and how a clipped video is placed in the composed frame: its box (x, y, width, height in
 * output pixels), the scale and shift the user gave it (needSx/needSy/needTx/needTy) and the 4x4
 * matrix they make.
 */
public class TransformationInfo {
    private int x;
    private int y;
    private int width;
    private int height;
    private float needSx = 1f;
    private float needSy = 1f;
    private float needTx;
    private float needTy;
    private float[] matrix;

    /** Back to no box and no transform. */
    public void rest() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        needSx = 1f;
        needSy = 1f;
        needTx = 0f;
        needTy = 0f;
        matrix = null;
    }

    public int getX() { return x; }
    public void setX(int x) { this.x = x; }
    public int getY() { return y; }
    public void setY(int y) { this.y = y; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public float getNeedSx() { return needSx; }
    public void setNeedSx(float needSx) { this.needSx = needSx; }
    public float getNeedSy() { return needSy; }
    public void setNeedSy(float needSy) { this.needSy = needSy; }
    public float getNeedTx() { return needTx; }
    public void setNeedTx(float needTx) { this.needTx = needTx; }
    public float getNeedTy() { return needTy; }
    public void setNeedTy(float needTy) { this.needTy = needTy; }
    public float[] getMatrix() { return matrix; }
    public void setMatrix(float[] matrix) { this.matrix = matrix == null ? null : matrix.clone(); }
}
