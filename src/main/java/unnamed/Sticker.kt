package unnamed

/**
 * The sticker of the substitute canvases is one class: the framed sticker with corner buttons.
 */
typealias Sticker = MagicStickerItemBase
