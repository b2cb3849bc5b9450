package unnamed;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options of the emoji lists and previews (a placeholder plus a transformation).
 * ImageOptions and ImageRequestOptions are the same class.
 */
public class ImageLoadOptions extends RequestOptions {
    public static ImageLoadOptions placeholderOf(@DrawableRes int resourceId) {
        return (ImageLoadOptions) new ImageLoadOptions().placeholder(resourceId);
    }
}
