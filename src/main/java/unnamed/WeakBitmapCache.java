/*
 * Memory cache for the image loader that holds bitmaps through weak references, so garbage
 * collection may reclaim an entry once nothing else references its bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import com.nostra13.universalimageloader.cache.memory.BaseMemoryCache;

public class WeakBitmapCache extends BaseMemoryCache {
    @Override
    protected Reference<Bitmap> createReference(Bitmap bitmap) {
        return new WeakReference<>(bitmap);
    }
}
