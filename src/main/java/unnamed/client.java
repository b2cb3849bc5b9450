package unnamed;

/** The unlock check under the name the tab2 emoji dialog uses: UnlockManager's one instance. */
public final class client {
    private client() {
    }

    public static final class Manager {
        public static UnlockManager getInstance() {
            return UnlockManager.getInstance();
        }
    }
}
