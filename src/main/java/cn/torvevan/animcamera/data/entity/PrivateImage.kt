/*
 * Room entity for a stored image file that is also Parcelable. The parcel constructor reads fields
 * in exactly the order writeToParcel writes them, and CREATOR rebuilds instances from a parcel.
 */
package cn.torvevan.animcamera.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 私有图片
 */
@Entity
class PrivateImage : Parcelable {
    /**
     * 文件的MD5值
     */
    var md5: String = ""

    /**
     * 文件后缀名
     */
    var suffix: String = ""

    /**
     * 所属用户的ID
     */
    var userId: String = ""

    /**
     * Leave this at 0 on new objects so that Room assigns the next row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0;
    var createTime: Long = 0;

    var fileSize: Long = 0;

    /**
     * 文件路径
     */
    var path: String = ""

    constructor()

    constructor(parcel: Parcel) {
        id = parcel.readInt()
        createTime = parcel.readLong()
        // Null strings from the parcel become empty strings, matching the non-null defaults of
        // these fields.
        md5 = parcel.readString() ?: ""
        suffix = parcel.readString() ?: ""
        userId = parcel.readString() ?: ""
        path = parcel.readString() ?: ""
        fileSize = parcel.readLong()
    }

    /**
     * Keep this order identical to the parcel constructor: id, createTime, md5, suffix, userId,
     * path, fileSize. Reordering either side misreads the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(createTime);
        parcel.writeString(md5)
        parcel.writeString(suffix)
        parcel.writeString(userId)
        parcel.writeString(path)
        parcel.writeLong(fileSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrivateImage> {
        override fun createFromParcel(parcel: Parcel): PrivateImage {
            return PrivateImage(parcel)
        }

        override fun newArray(size: Int): Array<PrivateImage?> {
            return arrayOfNulls(size)
        }
    }

}
