// Stands in for the SX video engine's SXEditable, which its native side fills lists with (the engine is not served);
// declared only.
package com.quaveren.common.editable;

public class SXEditable {
}
