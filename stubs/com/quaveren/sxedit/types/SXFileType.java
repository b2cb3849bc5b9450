// Stands in for the SX video engine's file types (the engine is not served): its native side numbers the
// constants; the code names only the unknown one.
package com.quaveren.sxedit.types;

public enum SXFileType {
    UnknownFile
}
