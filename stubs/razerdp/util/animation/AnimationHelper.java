// Stands in for BasePopup's razerdp.util.animation.AnimationHelper: builds a popup's show / dismiss Animation.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    static final long DURATION = 300L;

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static final class AnimationBuilder {
        private final AnimationSet set = new AnimationSet(true);

        AnimationBuilder() {
            set.setDuration(DURATION);
        }

        public AnimationBuilder withTranslation(TranslationConfig config) {
            set.addAnimation(new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, config.fromX, Animation.RELATIVE_TO_SELF, config.toX,
                    Animation.RELATIVE_TO_SELF, config.fromY, Animation.RELATIVE_TO_SELF, config.toY));
            return this;
        }

        public AnimationBuilder withScale(ScaleConfig config) {
            set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, config.pivotX, Animation.RELATIVE_TO_SELF, config.pivotY));
            return this;
        }

        /**
         * Only a show animation is built here; BasePopup's own builder also offers toDismiss for
         * the closing animation, which this stub lacks.
         */
        public Animation toShow() {
            return set;
        }
    }
}
