// Stands in for the SX video engine's effect kinds (the engine is not served).
package com.quaveren.sxedit.types;

public enum SXEffectType {
    FILTER, GENERIC_EFFECT, TEXT_ANIMATION, TRACK_ANIMATION, VIDEO_EFFECT
}
