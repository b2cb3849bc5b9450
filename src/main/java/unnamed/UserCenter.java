package unnamed;

/** The signed-in member, as the Show emoticons page checks it before saving. */
public final class UserCenter {
    private UserCenter() {
    }

    public static final class Member {
        /** The member whose profile is stored, or null when nobody has signed in. */
        public static Member current() {
            return AdConfig.getLoginResponse() == null ? null : new Member();
        }

        /** Saving is unlocked for the member as UnlockManager says. */
        public boolean isUnlocked() {
            return UnlockManager.getInstance().isUnlocked();
        }
    }
}
