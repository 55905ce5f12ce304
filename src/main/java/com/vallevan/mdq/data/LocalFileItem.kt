/*
 * Describes a local file entry that can be passed as a Parcel. It has the fields of FileItem plus
 * lastModified. writeToParcel and CREATOR.createFromParcel must list the fields in the same order,
 * because the Parcel has no field names.
 */
package com.vallevan.mdq.data

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class LocalFileItem(
    var fileName: String,
    var totalCh: Int,
    var fileIndex: Int,
    var chType: String,
    var dateTime: String,
    var lastModified: Long,
    val origin: File? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeInt(totalCh)
        parcel.writeInt(fileIndex)
        parcel.writeString(chType)
        parcel.writeString(dateTime)
        // lastModified sits between dateTime and origin. Moving it here requires the same move in
        // createFromParcel.
        parcel.writeLong(lastModified)
        parcel.writeSerializable(origin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalFileItem> {
        /**
         * The !! assertions throw if fileName, chType or dateTime arrives null.
         */
        override fun createFromParcel(parcel: Parcel): LocalFileItem {
            return LocalFileItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readSerializable() as File?
            )
        }

        override fun newArray(size: Int): Array<LocalFileItem?> {
            return arrayOfNulls(size)
        }
    }


}
