// Stands in for BasePopup's TranslationConfig constants under obfuscated names (bottom sheet in / out).
package razerdp.util.animation;

public final class RA7Jy {
    public static final TranslationConfig CsY = TranslationConfig.FROM_BOTTOM;
    public static final TranslationConfig JCkPg = TranslationConfig.TO_BOTTOM;

    private RA7Jy() {
    }
}
