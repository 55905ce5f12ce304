/*
 * Describes a file entry that can be passed between Android components as a Parcel, and maps its
 * chType letter to an integer. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order, because Parcel data is read back by position.
 */
package com.vallevan.mdq.data

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class FileItem(
    var fileName: String,
    var totalCh: Int,
    var fileIndex: Int,
    var chType: String,
    var dateTime: String,
    val origin: File? = null
): Parcelable {

    /**
     * The write order must match the read order in createFromParcel. origin is written as a
     * Serializable, so null is allowed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeInt(totalCh)
        parcel.writeInt(fileIndex)
        parcel.writeString(chType)
        parcel.writeString(dateTime)
        parcel.writeSerializable(origin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileItem> {
        override fun createFromParcel(parcel: Parcel): FileItem {
            // The !! assertions make unparcelling throw if a string field comes back null.
            return FileItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as File?
            )
        }

        override fun newArray(size: Int): Array<FileItem?> {
            return arrayOfNulls(size)
        }
    }


}

/**
 * Unknown letters fall back to 0, like "N". "R" shares 2 with "P", so chType "R" yields 2.
 */
fun FileItem.chTypeToParams(): Int = when(chType) {
    "N" -> 0
    "E" -> 1
    "P" -> 2
    "S" -> 3
    "M" -> 4
    "R" -> 2
    else -> 0
}
