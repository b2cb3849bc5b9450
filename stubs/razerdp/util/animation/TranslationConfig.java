// Stands in for BasePopup's razerdp.util.animation.TranslationConfig: slide in from / out to one side of the popup.
package razerdp.util.animation;

public final class TranslationConfig {
    public static final TranslationConfig FROM_TOP = new TranslationConfig(0f, -1f, 0f, 0f);
    public static final TranslationConfig FROM_BOTTOM = new TranslationConfig(0f, 1f, 0f, 0f);
    public static final TranslationConfig TO_TOP = new TranslationConfig(0f, 0f, 0f, -1f);
    public static final TranslationConfig TO_BOTTOM = new TranslationConfig(0f, 0f, 0f, 1f);

    final float fromX, fromY, toX, toY;

    private TranslationConfig(float fromX, float fromY, float toX, float toY) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
