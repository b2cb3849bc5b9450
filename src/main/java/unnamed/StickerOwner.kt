/*
 * Marker interface that adds no members beyond those inherited from xk1.
 */
package unnamed

public interface StickerOwner : xk1
