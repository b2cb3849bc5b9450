/*
 * Describes one watermark option by two Int drawable values, a background and a thumbnail, plus a
 * MagicWaterMarkType, and implements Parcelable; the CREATOR companion rebuilds instances through
 * the Parcel constructor.
 */
package com.prirara.show.substitute.main.imagematting.stickerview.bean

import android.os.Parcel
import android.os.Parcelable

data class MagicWaterMarkBean(
    val drawable: Int, //背景图片
    val smallDrawable: Int, //缩略图
    val type: MagicWaterMarkType,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        type = TODO("type")
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Values go in as drawable then smallDrawable, the same order in which the Parcel
        // constructor reads the two ints back.
        parcel.writeInt(drawable)
        parcel.writeInt(smallDrawable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MagicWaterMarkBean> {
        override fun createFromParcel(parcel: Parcel): MagicWaterMarkBean {
            return MagicWaterMarkBean(parcel)
        }

        override fun newArray(size: Int): Array<MagicWaterMarkBean?> {
            return arrayOfNulls(size)
        }
    }

}
