package com.vallevan.mdq.db

import androidx.room.TypeConverter
import com.google.gson.Gson

class DatabaseConverters {

    /**
     * A null list is stored as the JSON text null.
     */
    @TypeConverter
    fun listToJson(value: List<Int>?): String = Gson().toJson(value)

    // you can use this function when retrieving data and parsing it back to a List.
    @TypeConverter
    fun jsonToList(value: String): List<Int>? = Gson().fromJson(value, Array<Int>::class.java)?.toList()
}
