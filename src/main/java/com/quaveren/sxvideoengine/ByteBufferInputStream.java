/*
 * Reads bytes from a ByteBuffer as an InputStream and advances the buffer's position as it goes.
 * Mark, reset and rewind map onto the buffer's own mark, reset and rewind, so the stream and the
 * buffer share one position.
 */
package com.quaveren.sxvideoengine;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

class ByteBufferInputStream extends RewindableInputStream {
    private final ByteBuffer buffer;

    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * readlimit is ignored; the mark lives in the buffer itself.
     */
    @Override
    public synchronized void mark(int readlimit) {
        ((Buffer) buffer).mark();
    }

    @Override
    public int read() throws IOException {
        if (buffer.hasRemaining()) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, which leaves -1 free to
            // signal end of stream.
            return ((int) buffer.get()) & 0xFF;
        }
        return -1;
    }

    @Override
    public void rewind() {
        ((Buffer) buffer).rewind();
    }

    @Override
    public synchronized void reset() throws IOException {
        ((Buffer) buffer).reset();
    }

    @Override
    public long skip(long n) throws IOException {
        final int skipped;
        // Counts above Integer.MAX_VALUE skip all remaining bytes and negative counts skip none;
        // for example, n=10 with 4 bytes remaining skips 4.
        if (n > Integer.MAX_VALUE)
            skipped = buffer.remaining();
        else if (n < 0)
            skipped = 0;
        else skipped = Math.min(buffer.remaining(), (int) n);
        ((Buffer) buffer).position(buffer.position() + skipped);
        return skipped;
    }

    @Override
    public int read(byte[] bytes, int off, int len) throws IOException {
        Objects.requireNonNull(bytes);

        // Checks that off and len specify a valid range within bytes.
        if (off < 0 || len < 0 || len > bytes.length - off)
            throw new IndexOutOfBoundsException();

        // A zero-length read returns 0 even at the end of the buffer, as the InputStream contract
        // requires.
        if (len == 0) return 0;
        if (buffer.hasRemaining()) {
            // This reads at most the bytes remaining, so len=8 with 3 remaining copies 3 and
            // returns 3.
            int read = Math.min(len, buffer.remaining());
            buffer.get(bytes, off, read);
            return read;
        }
        return -1;
    }

    @Override
    public int available() throws IOException {
        return buffer.remaining();
    }

    @Override
    public boolean markSupported() {
        return true;
    }
}
