/*
 * Describes one file entry by channel code, type code, name and directory; it is mapped by Gson
 * and is Parcelable so it can be passed between Android components. getType and getCh turn the raw
 * codes into enums only when called, and any code with no match becomes UNKNOWN. Entries sort by
 * name alone.
 */
package com.tallaren.bbxlib.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FileInfo(
    @Expose
    @SerializedName("ch")
    var _ch: Int,
    @Expose
    @SerializedName("type")
    var _type: Int,
    @Expose
    var name: String,
    @Expose
    var directory: String
) : Parcelable, Comparable<FileInfo> {

    enum class FileType(var value: Int) {
        NORMAL(0),
        EVENT(1),
        PARKING_MOTION(2),
        PARKING_EVENT(3),
        TIME(4),
        UNKNOWN(-1);

        companion object {
            /**
             * Searches values() in order; for example, 3 gives PARKING_EVENT and 7 gives UNKNOWN.
             */
            fun of(type: Int) = values().firstOrNull { type == it.value } ?: UNKNOWN
        }
    }

    enum class ChannelType(var value: Int) {
        FRONT(0),
        REAR(1),
        INNER(2),
        UNKNOWN(-1);

        companion object {
            fun of(type: Int) = values().firstOrNull { type == it.value } ?: UNKNOWN
        }
    }

    fun getType(): FileType {
        return FileType.of(_type)
    }

    fun getCh(): ChannelType {
        return ChannelType.of(_ch)
    }

    override fun compareTo(other: FileInfo): Int {
        // Compares names only, so entries that differ just in directory compare as 0 even though
        // the data-class equals treats them as different.
        return name.compareTo(other.name)
    }

    fun isFront(): Boolean {
        // Searches the whole name ignoring case and does not look at _ch; a name that contains
        // both letters makes isFront and isRear both true.
        return name.contains('F', true)
    }

    fun isRear(): Boolean {
        return name.contains('R', true)
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the !! throws if a null string was
     * stored.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString()!!,
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(_ch)
        writeInt(_type)
        writeString(name)
        writeString(directory)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileInfo> = object : Parcelable.Creator<FileInfo> {
            override fun createFromParcel(source: Parcel): FileInfo = FileInfo(source)
            override fun newArray(size: Int): Array<FileInfo?> = arrayOfNulls(size)
        }
    }
}
