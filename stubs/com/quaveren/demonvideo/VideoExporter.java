// Stands in for the SX video engine's video exporter (com.quaveren.demonvideo.VideoExporter; the
// engine is not rebuilt): instead of re-encoding, it writes the output as a copy of its input,
// reporting start, progress and completion (or an error when the input cannot be read).
package com.quaveren.demonvideo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoExporter extends ExportTask {
    private final String inFile;
    private final String outFile;
    private final String musicFile;
    private final int frameRate;
    private final boolean withAudio;

    public VideoExporter(String inFile, String outFile, String musicFile, int frameRate, boolean withAudio) {
        this.inFile = inFile;
        this.outFile = outFile;
        this.musicFile = musicFile;
        this.frameRate = frameRate;
        this.withAudio = withAudio;
    }

    @Override
    public void run() {
        ExportListener l = listener;
        if (l != null) l.onStart(this);
        try (InputStream in = new FileInputStream(inFile); OutputStream out = new FileOutputStream(outFile)) {
            long total = Math.max(1, new java.io.File(inFile).length());
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (l != null) l.onProgress(this, (int) (done * 100 / total));
            }
        } catch (IOException e) {
            if (l != null) l.onError(this);
            return;
        }
        if (l != null) l.onComplete(this);
    }
}
