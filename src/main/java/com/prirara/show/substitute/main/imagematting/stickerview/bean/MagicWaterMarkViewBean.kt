/*
 * Holds one watermark's editable values: text such as height, weight, city, date, age, sex, name
 * and content, each with a boolean switch, plus a watermark type. Parcelable support writes the
 * fields in a fixed order and stores booleans as bytes. CREATOR rebuilds an instance through the
 * constructor that takes a Parcel, which reads the same order back.
 */
package com.prirara.show.substitute.main.imagematting.stickerview.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 水印编辑数据
 * @param bid String? 唯一ID
 */
data class MagicWaterMarkViewBean (//只是数据 不监听改变
    val bid: String? = null,
    var height: String? = null,
    var heightSwitch: Boolean = true,//勾
    var weight: String? = null,
    var weightSwitch: Boolean = true,//勾
    var city: String? = null,
    var address: String? = null,
    var citySwitch: Boolean = true,//勾
    var date: String? = null,
    val dateSwitch: Boolean = true,//勾
    var week: String? = null,
    var age: String? = null,
    var ageSwitch: Boolean = true,//勾
    var sex: String? = null,
    var sexSwitch: Boolean = true,//勾
    var name: String? = null,
    val nameSwitch: Boolean = true,//勾
    var content: String? = null,
    var contentSwitch: Boolean = true,
    val waterMarkType: MagicWaterMarkType
): Parcelable {

    // The water mark type is not part of the parcel, so restoring always fails
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        TODO("waterMarkType")
    )

    /**
     * The Parcel constructor reads in exactly this order, so adding or moving a write without the
     * matching read shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(bid)
            writeString(height)
            // Each switch becomes one byte, 1 for true and 0 for false, and the reader treats any
            // nonzero byte as true; heightSwitch = true writes 1 and reads back true.
            writeByte(if (heightSwitch) 1 else 0)
            writeString(weight)
            writeByte(if (weightSwitch) 1 else 0)
            writeString(city)
            // city and address are written one after the other before citySwitch, so one switch
            // covers both strings.
            writeString(address)
            writeByte(if (citySwitch) 1 else 0)
            writeString(date)
            writeByte(if (dateSwitch) 1 else 0)
            writeString(week)
            writeString(age)
            writeByte(if (ageSwitch) 1 else 0)
            writeString(sex)
            writeByte(if (sexSwitch) 1 else 0)
            writeString(name)
            writeByte(if (nameSwitch) 1 else 0)
            writeString(content)
            writeByte(if (contentSwitch) 1 else 0)
        }
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, which this named
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<MagicWaterMarkViewBean> {
        override fun createFromParcel(parcel: Parcel): MagicWaterMarkViewBean {
            return MagicWaterMarkViewBean(parcel)
        }

        /**
         * Returns an array of the given size filled with nulls, for the framework to fill when it
         * reads arrays of this type.
         */
        override fun newArray(size: Int): Array<MagicWaterMarkViewBean?> = arrayOfNulls(size)
    }
}
