// Stands in for the SX video engine's input stream base (the engine is not served): an InputStream that can go
// back to its start.
package com.quaveren.sxvideoengine;

import java.io.InputStream;

public abstract class RewindableInputStream extends InputStream {
    public abstract void rewind();
}
