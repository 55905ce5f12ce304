/*
 * Provides one fixed, process-wide list of sample BlackBoxVideo entries.
 */
package com.vallevan.mdq.data

object TestObject {

    /**
     * The list is a mutable ArrayList, and isDownloaded is a var, so any caller's changes are seen
     * by all others. Every entry has videoId 1 and fileSize 100. The last nine entries are equal
     * under data-class equality, so indexOf or remove finds the first of them. Dates use the
     * "yyyy-MM-dd HH:mm" form, so sorting them as strings orders them by time.
     */
    val blackboxVideoList = arrayListOf<BlackBoxVideo>(
        BlackBoxVideo(1, 1, "2021-04-01 05:51", false,100 ),
        BlackBoxVideo(1, 1, "2021-04-01 07:51", false,100 ),
        BlackBoxVideo(1, 2, "2021-04-02 10:00", false, 100),
        BlackBoxVideo(1, 3, "2021-04-03 13:00", true, 100),
        BlackBoxVideo(1, 3, "2021-04-04 14:11", true, 100),
        BlackBoxVideo(1, 2, "2021-04-04 15:11", true, 100),
        BlackBoxVideo(1, 4, "2021-04-04 14:11", true, 100 ),
        BlackBoxVideo(1, 7, "2021-04-06 17:11", true, 100 ),
        BlackBoxVideo(1, 3, "2021-04-07 17:11", true, 100 ),
        BlackBoxVideo(1, 1, "2021-04-07 19:00", true ,100 ),
        BlackBoxVideo(1, 1, "2021-04-08 20:00", true , 100),
        BlackBoxVideo(1, 1, "2021-04-08 20:00", true , 100),
        BlackBoxVideo(1, 1, "2021-04-08 20:00", true , 100),
        BlackBoxVideo(1, 1, "2021-04-08 20:00", true , 100),
        BlackBoxVideo(1, 1, "2021-04-08 20:00", true , 100),
        BlackBoxVideo(1, 1, "2021-04-08 20:00", true , 100),
        BlackBoxVideo(1, 1, "2021-04-08 20:00", true , 100),
        BlackBoxVideo(1, 1, "2021-04-08 20:00", true , 100),
        BlackBoxVideo(1, 1, "2021-04-08 20:00", true , 100),
        )

}
