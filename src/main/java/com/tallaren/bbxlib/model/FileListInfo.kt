/*
 * Wraps a Gson-mapped list of FileInfo entries and a count on top of BaseResult; getList may be
 * null.
 */
package com.tallaren.bbxlib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FileListInfo(
    @Expose
    @SerializedName("get_list")
    var getList: List<FileInfo>? = null,
    @Expose
    var count: Int
) : BaseResult()
