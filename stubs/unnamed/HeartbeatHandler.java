// Stands in for the scene SDK's heartbeat handler that HeartbeatManager (copied into unnamed/) calls on
// each tick. The SDK's server is not rebuilt, so a heartbeat only counts and notes its time.
package unnamed;

public final class HeartbeatHandler {
    private static final HeartbeatHandler INSTANCE = new HeartbeatHandler();

    private int count;
    private long lastHeartbeatMs;

    private HeartbeatHandler() {
    }

    public static HeartbeatHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void onHeartbeat() {
        count++;
        lastHeartbeatMs = System.currentTimeMillis();
    }
}
