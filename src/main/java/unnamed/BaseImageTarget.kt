package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget

/**
 * A Glide target that is not a view: a subclass takes the loaded resource in onResourceReady;
 * nothing is held, so clearing does nothing.
 */
abstract class BaseImageTarget<T : Any> : CustomTarget<T>() {
    override fun onResourceReady(resource: T, transition: ResourceTransition<in T>?) {
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
