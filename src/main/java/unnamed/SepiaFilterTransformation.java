/*
 * Glide bitmap transformation that runs a GPUImage sepia tone filter at a chosen intensity, 1.0 by
 * default. Its caching identity rests on intensity alone: the disk cache key, equals and hashCode
 * all derive from it.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

public class SepiaFilterTransformation extends GPUFilterTransformation {

  private static final int VERSION = 1;
  private static final String ID =
      "jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation." + VERSION;

  private final float intensity;

  public SepiaFilterTransformation() {
    this(1.0f);
  }

  public SepiaFilterTransformation(float intensity) {
    super(new GPUImageSepiaToneFilter());
    this.intensity = intensity;
    ((GPUImageSepiaToneFilter) getFilter()).setIntensity(intensity);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The key text is ID followed by the intensity, so changing VERSION or the intensity changes
    // the key; the default appends 1.0.
    messageDigest.update((ID + intensity).getBytes(com.bumptech.glide.load.Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SepiaFilterTransformation
        && ((SepiaFilterTransformation) o).intensity == intensity;
  }

  @Override
  public int hashCode() {
    // Ten times the intensity is truncated: 1.0 adds 10, while 0.51 and 0.55 both add 5. Unequal
    // objects can therefore share a hash, and equals still tells them apart.
    return 895516065 + (int) (10 * intensity);
  }

  @Override
  public String toString() {
    return "SepiaFilterTransformation(intensity=" + intensity + ")";
  }
}
