package unnamed;

/**
 * Whether the emoji saves are unlocked. They unlock with VIP membership, which comes only from the
 * stored profile; nothing here grants it (the reward ads that could also unlock never load).
 * The one instance is reached as getInstance() and Holder.getInstance().
 */
public class UnlockManager {
    private static final UnlockManager INSTANCE = new UnlockManager();

    public static UnlockManager getInstance() {
        return Holder.getInstance();
    }

    public boolean isUnlocked() {
        return AdConfig.isVip();
    }

    public static final class Holder {
        public static UnlockManager getInstance() {
            return INSTANCE;
        }
    }
}
