/*
 * Holds a progress value, and from tags it as uploading or updating; lacking @Expose, from is
 * skipped by Expose-only Gson.
 */
package com.tallaren.bbxlib.model

import com.google.gson.annotations.Expose

data class ProgressInfo(@Expose var progress: Int = 0, var from: From = From.UPDATING) : BaseResult() {
    enum class From {
        UPLOADING, UPDATING
    }
}
