// Stands in for the SX video engine's export task (com.quaveren.demonvideo.ExportTask; the engine is
// not rebuilt): a job run on its own thread that writes a video file and reports to its listener.
package com.quaveren.demonvideo;

public abstract class ExportTask implements Runnable {

    /** What an export reports, on the export's thread. */
    public interface ExportListener {
        void onStart(ExportTask task);

        void onProgress(ExportTask task, int progress);

        void onComplete(ExportTask task);

        void onError(ExportTask task);
    }

    protected ExportListener listener;
    protected int width;
    protected int height;
    protected float startTime;

    public void setListener(ExportListener listener) {
        this.listener = listener;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Second of the input the export starts at. */
    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }
}
