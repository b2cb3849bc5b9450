// Stands in for BasePopup's razerdp.util.animation.AnimationHelper under its obfuscated name: sSy() = asAnimation().
package razerdp.util.animation;

public final class GSW {
    private GSW() {
    }

    public static AnimationHelper.AnimationBuilder sSy() {
        return AnimationHelper.asAnimation();
    }
}
