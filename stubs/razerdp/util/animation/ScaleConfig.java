// Stands in for BasePopup's razerdp.util.animation.ScaleConfig: grow from a pivot.
package razerdp.util.animation;

public final class ScaleConfig {
    public static final ScaleConfig CENTER = new ScaleConfig(0.5f, 0.5f);

    final float pivotX, pivotY;

    private ScaleConfig(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }
}
