/*
 * Stateless conversions between hex text, raw bytes and numbers. The ByteBuffer readers start at
 * index zero and ignore trailing bytes, and they throw BufferUnderflowException when too few bytes
 * are given. They read little-endian, while intToBytes writes big-endian. The hex parsers take
 * digit pairs, so their input needs an even length. Timestamps are four-byte second counts turned
 * into Joda DateTime values.
 */
package com.vallevan.mdq.util

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object ByteHelper {

    /**
     * Each digit pair becomes one byte, high digit first: "1aFF" gives [0x1A, 0xFF]; an odd length
     * makes s[i + 1] throw.
     */
    fun hexToByteArray(s: String): ByteArray {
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

    /**
     * Output is unpadded lowercase, so codes below 0x10 give one digit: "A" gives "41" and a tab
     * gives "9".
     */
    fun asciiToHex(asciiValue: String): String {
        val chars = asciiValue.toCharArray()
        val hex = StringBuffer()
        for (ch in chars) {
            hex.append(Integer.toHexString(ch.code))
        }
        return hex.toString()
    }

    /**
     * Formatter prints negative bytes as unsigned, so [0x0A, -1] gives "0AFF".
     */
    fun byteArrayToHexString(src: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (b in src) {
            stringBuilder.append(String.format("%02X", b))
        }
        return stringBuilder.toString()
    }

    /**
     * The trailing space is kept: "AB" gives "41 42 ".
     */
    fun stringToHex(s: String): String {
        val hex = StringBuilder("")
        for (element in s) {
            hex.append(String.format("%02X ", element.code))
        }
        return hex.toString()
    }

    /**
     * [0x0A, -1] gives "0x0A 0xFF"; the last separator is removed, and an empty array gives an
     * empty string.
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

    /**
     * toInt sign-extends, so -1 gives "ffffffff" while 0x7F gives "7f".
     */
    fun byteToHexString(src: Byte): String {
        return Integer.toHexString(src.toInt())
    }

    /**
     * Reads a signed short: [0x34, 0x12] gives 4660 and [0xFF, 0xFF] gives -1.
     */
    fun bytesToInt(src: ByteArray): Int {
        val buffer = ByteBuffer.wrap(src)
                .order(ByteOrder.LITTLE_ENDIAN)
        return buffer.short.toInt()
    }

    /**
     * The comparison is signed: [0x00, 0x80] reads as -32768 and gives false.
     */
    fun bytesToBoolean(src: ByteArray): Boolean {
        val buffer = ByteBuffer.wrap(src)
                .order(ByteOrder.LITTLE_ENDIAN)
        return buffer.short > 0
    }

    fun bytesToFloat(src: ByteArray): Float {
        val buffer = ByteBuffer.wrap(src)
                .order(ByteOrder.LITTLE_ENDIAN)
        return buffer.float
    }

    /**
     * Reads little-endian seconds since the epoch. millisPerSecond is a Long, so the multiplication
     * is done in Long and does not overflow Int.
     */
    fun bytesToDateString(byteArray: ByteArray): String {
        val millisPerSecond: Long = 1000
        val seconds = ByteBuffer.wrap(byteArray)
                .order(ByteOrder.LITTLE_ENDIAN)
                .int
        // DateTime(long) uses the default zone and toString prints ISO-8601; [0x3C, 0, 0, 0] is 60
        // s, so 60000 ms, then shifted nine hours earlier.
        return DateTime(seconds * millisPerSecond).minusHours(9).toString()
    }

    // Subtracts 9 hours from the received time
    fun bytesToDateTime(byteArray: ByteArray): DateTime {
        val millisPerSecond: Long = 1000
        val seconds = ByteBuffer.wrap(byteArray)
                .order(ByteOrder.LITTLE_ENDIAN)
                .int
        return DateTime(seconds * millisPerSecond).minusHours(9)
    }

    fun bytesToDateTime(byteArray: ByteArray, timeZone: DateTimeZone): String {
        val millisPerSecond: Long = 1000
        val seconds = ByteBuffer.wrap(byteArray)
                .order(ByteOrder.LITTLE_ENDIAN)
                .int
        // No hours are subtracted here; the instant is shown in the given zone.
        return DateTime(seconds * millisPerSecond, timeZone).toString()
    }

    fun bytesToUTF8String(byteArray: ByteArray): String {
        val decoder = Charset.forName("UTF-8").decode(ByteBuffer.wrap(byteArray))
        return decoder.toString()
    }

    /**
     * Keeps only the low 16 bits: 0x1234 gives [0x12, 0x34], and 70000 (0x11170) gives [0x11,
     * 0x70].
     */
    fun intToBytes(data: Int): ByteArray {
        val buffer = ByteBuffer.allocate(2)
        buffer.order(ByteOrder.BIG_ENDIAN)
        buffer.putShort(data.toShort())
        return buffer.array()
    }

    fun intTo4Bytes(data: Int): ByteArray {
        val buffer = ByteBuffer.allocate(4)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(data)
        return buffer.array()
    }

    fun stringToBytes(src: String): ByteArray {
        val charset = Charset.defaultCharset()
        return src.toByteArray(charset)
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

    fun booleanToByte(src: Boolean): Byte {
        return if (src) 0x01 else 0x00
    }

    fun byteToInt(src: Byte): Int {
        return src.toInt()
    }

    /**
     * The comparison is signed, so bytes 0x80 to 0xFF give false.
     */
    fun bytesToBoolean(src: Byte): Boolean {
        return src > 0
    }
}
