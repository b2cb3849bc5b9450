/*
 * Holds one editable watermark field, made of a style flag, an optional title and content, a
 * clickable flag and the MagicWaterMarkEditType being edited, and implements Parcelable, with
 * CREATOR rebuilding instances through the Parcel constructor.
 */
package com.prirara.show.substitute.main.imagematting.stickerview.bean

import android.os.Parcel
import android.os.Parcelable

data class MagicWaterMarkEditBean(
    /**
     * true = 传统样式
     */
    var switchStyle: Boolean = true,
    val titleString: String? = null,
    var contentString: String? = null,
    val switchCan: Boolean = true,//是否可以点击
    val type: MagicWaterMarkEditType//编辑的类型
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        type = TODO("type")
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as single bytes, 1 for true and 0 for false; the constructor maps any
        // nonzero byte back to true, and reads the four values in this write order.
        parcel.writeByte(if (switchStyle) 1 else 0)
        parcel.writeString(titleString)
        parcel.writeString(contentString)
        parcel.writeByte(if (switchCan) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MagicWaterMarkEditBean> {
        override fun createFromParcel(parcel: Parcel): MagicWaterMarkEditBean {
            return MagicWaterMarkEditBean(parcel)
        }

        override fun newArray(size: Int): Array<MagicWaterMarkEditBean?> {
            return arrayOfNulls(size)
        }
    }

}
