/*
 * Minimal playback contract: query playing state, pause, set source path, play.
 */
package unnamed;

public interface MediaControl {
    boolean isPlaying();
    void pause();
    void setDataSource(String path);
    void play();
}
