package unnamed

import com.bumptech.glide.request.target.CustomViewTarget

/** A Glide target bound to a view: the loaded resource goes to onResourceReady. */
typealias ViewLoadTarget<T, Z> = CustomViewTarget<T, Z>
