/*
 * Keeps a handle to a native shape and forwards each drawing and transform call to a native
 * function with that handle. The handle is either adopted from the caller or created by the
 * no-argument constructor, and finalize deletes it in both cases. getBox and transform pass data
 * through float arrays held in fields. getPath refills one Path object and hands it back each
 * time.
 */
package com.quaveren.sxedit;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public class SXShape {
  /**
   * Scratch space for the nine entries of an android Matrix, filled by transform before they are
   * sent to native code.
   */
  float[] mMatrixValue = new float[9];
  /**
   * Filled by the native call in getBox and read back as x, y, width and height, in that order.
   */
  float[] mBoxValue = new float[4];
  private Path mPath = new Path();
  public long mNativeShape;

  /**
   * Adopts an existing native handle without creating a shape; this object then owns it, because
   * finalize deletes it.
   */
  public SXShape(long nativeShape) {
    this.mNativeShape = nativeShape;
  }

  /**
   * Converts the native x, y, width and height into left, top, right and bottom. For example, 10,
   * 20, 30 and 40 give RectF(10, 20, 40, 60). Each call returns a new RectF.
   */
  public RectF getBox() {
    nGetBox(mNativeShape, mBoxValue);
    return new RectF(mBoxValue[0], mBoxValue[1], mBoxValue[0] + mBoxValue[2], mBoxValue[1] + mBoxValue[3]);
  }

  public Path getPath() {
    // The shared Path is reset before the native side writes into it, so no earlier contents carry
    // over.
    mPath.reset();
    nGetPath(mNativeShape, mPath);
    mPath.close();
    // The same Path instance is returned on every call, so a caller that keeps it will see it
    // change on the next call.
    return mPath;
  }
  public void  transform(Matrix m){
    // Matrix.getValues writes the nine entries in row-major order into the reused buffer.
    m.getValues(mMatrixValue);
    nApplyTransform(mNativeShape,mMatrixValue);
  }

  /**
   * Creates a new native shape that this object owns.
   */
  public SXShape() {
    mNativeShape = nCreateShape();
  }

  private static native void nApplyTransform(long shape,float[] matrix);

  private static native void nBezierTo(long nativeShape, float cx1, float cy1, float cx2, float cy2, float x, float y);

  private static native void nCircle(long nativeShape, float cx, float cy, float radius);

  private static native void nClear(long nativeShape);

  private static native void nClosePath(long nativeShape);

  private static native long nCreateShape();

  private static native void nDelete(long nativeShape);

  private static native void nEllipse(long nativeShape, float x, float y, float width, float height);

  private static native void nGetBox(long nativeShape, float[] outValue);

  private static native void nGetPath(long nativeShape, Path path);

  private static native void nLineTo(long nativeShape, float x, float y);

  private static native void nMoveTo(long nativeShape, float x, float y);

  private static native void nQuadTo(long nativeShape, float cx, float cy, float x, float y);

  private static native void nRect(long nativeShape, float x, float y, float w, float h);

  private static native void nRotate(long nativeShape, float degree);

  private static native void
  nRoundRect(long nativeShape, float x, float y, float w, float h, float radius);

  private static native void nScale(long nativeShape, float sx, float sy);

  private static native void nTranslate(long nativeShape, float dx, float dy);

  public void bezierTo(float cx1, float cy1, float cx2, float cy2, float x, float y) {
    nBezierTo(mNativeShape, cx1, cy1, cx2, cy2, x, y);
  }

  public void circle(float cx, float cy, float radius) {
    nCircle(mNativeShape, cx, cy, radius);
  }

  public void clear() {
    nClear(mNativeShape);
  }

  public void closePath() {
    nClosePath(mNativeShape);
  }

  public void ellipse(float x, float y, float width, float height) {
    nEllipse(mNativeShape, x, y, width, height);
  }

  @Override
  protected void finalize() throws Throwable {
    // Frees the native shape when this object is collected, including a handle that was adopted
    // through the one-argument constructor.
    nDelete(mNativeShape);
  }

  public void lineTo(float x, float y) {
    nLineTo(mNativeShape, x, y);
  }

  public void moveTo(float x, float y) {
    nMoveTo(mNativeShape, x, y);
  }

  public void quadTo(float cx, float cy, float x, float y) {
    nQuadTo(mNativeShape, cx, cy, x, y);
  }

  public void rect(float x, float y, float w, float h) {
    nRect(mNativeShape, x, y, w, h);
  }

  public void rotate(float degree) {
    nRotate(mNativeShape, degree);
  }

  public void roundRect(float x, float y, float w, float h, float radius) {
    nRoundRect(mNativeShape, x, y, w, h, radius);
  }

  public void scale(float sx, float sy) {
    nScale(mNativeShape, sx, sy);
  }

  public void translate(float dx, float dy) {
    nTranslate(mNativeShape, dx, dy);
  }
}
