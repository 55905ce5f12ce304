/*
 * Converts a ZonedDateTime to and from its ISO-8601 text, with null passing through in both
 * directions. It also holds hex and char helpers that behave like the ones in ByteHelper.
 */
package com.vallevan.mdq.util

import java.time.ZonedDateTime

object Converters {

    fun dateToTimestamp(date: ZonedDateTime?): String? {
        return if (date != null) {
            date.toString()
        } else null
    }

    /**
     * ZonedDateTime.parse throws DateTimeParseException for text that is not in the form toString
     * writes.
     */
    fun fromTimestamp(value: String?): ZonedDateTime? {
        return if (value == null) {
            null
        } else {
            ZonedDateTime.parse(value)
        }
    }

    /**
     * Uses the same output format as ByteHelper.bytesToHexString.
     */
    fun bytesToHexString(src: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (b in src) {
            stringBuilder.append(String.format("0x%02X ", b))
        }
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        return stringBuilder.toString()
    }

    fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] =
                ((Character.digit(s[i], 16) shl 4) + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    fun byteArrToString(data: ByteArray): String {
        val chars = CharArray(data.size)
        for (i in data.indices) {
            chars[i] = data[i].toChar()
        }
        return String(chars)
    }

    /**
     * Gives at least four uppercase digits: 255 gives "00FF" and 0x12345 gives "12345".
     */
    fun intTo2byteHexString(i: Int): String {
        return String.format("%04X", i)
    }

    fun hexToAscii(hexStr: String): String {
        val output = StringBuilder("")

        var i = 0
        while (i < hexStr.length) {
            val str = hexStr.substring(i, i + 2)
            output.append(Integer.parseInt(str, 16).toChar())
            i += 2
        }
        return output.toString()
    }
}
