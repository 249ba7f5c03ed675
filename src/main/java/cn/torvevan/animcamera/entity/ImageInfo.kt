/*
 * Parcelable holder for an image's name, Uri, MIME type, size and timestamps, all of them
 * nullable. Equality and hashing compare every field, and toString formats both timestamps as
 * date-time text. The parcel constructor and writeToParcel must keep the same field order, and the
 * numeric fields go through writeValue and readValue so that null survives the round trip.
 */
package cn.torvevan.animcamera.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat

/**
 * 图片信息
 */
class ImageInfo() : Parcelable {
    /**
     * 名称
     */
    var name: String? = null

    var uri: Uri? = null

    /**
     * MIME类型
     */
    var mimeType: String? = null

    /**
     * 尺寸
     */
    var size: Long? = null

    /**
     * 添加时间
     */
    var addedTime: Long? = null

    /**
     * 修改时间
     */
    var modifiedTime: Long? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        uri = parcel.readParcelable(Uri::class.java.classLoader)
        mimeType = parcel.readString()
        // readValue yields a boxed Long or null, and the safe cast leaves the field null when null
        // was written.
        size = parcel.readValue(Long::class.java.classLoader) as? Long
        addedTime = parcel.readValue(Long::class.java.classLoader) as? Long
        modifiedTime = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageInfo) return false

        if (name != other.name) return false
        if (uri != other.uri) return false
        if (mimeType != other.mimeType) return false
        if (size != other.size) return false
        if (addedTime != other.addedTime) return false
        if (modifiedTime != other.modifiedTime) return false

        return true
    }


    override fun hashCode(): Int {
        // Combines the same fields that equals compares using a multiplier of 31, counting null as
        // 0, so equal objects hash alike.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (addedTime?.hashCode() ?: 0)
        result = 31 * result + (modifiedTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // A null timestamp is formatted as 0, which is the epoch start shown in the device's
        // default time zone.
        return "ImageInfo(name=$name, mimeType=$mimeType, uri=$uri, size=$size, addedTime=${
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(addedTime
                ?: 0)
        }, modifiedTime=${
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                modifiedTime ?: 0
            )
        })"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // writeParcelable writes a null marker when uri is null, and readParcelable reads that
        // marker back as null.
        parcel.writeParcelable(uri, flags)
        parcel.writeString(mimeType)
        parcel.writeValue(size)
        parcel.writeValue(addedTime)
        parcel.writeValue(modifiedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageInfo> {
        override fun createFromParcel(parcel: Parcel): ImageInfo {
            return ImageInfo(parcel)
        }

        override fun newArray(size: Int): Array<ImageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
