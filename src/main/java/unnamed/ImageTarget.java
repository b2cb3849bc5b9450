package unnamed;

import com.bumptech.glide.request.target.Target;

/**
 * The Glide target an image load goes into, as handed to a {@link GlideRequestListener}.
 */
public final class ImageTarget<R> {
    private final Target<R> target;

    ImageTarget(Target<R> target) {
        this.target = target;
    }

    public Target<R> getTarget() {
        return target;
    }
}
