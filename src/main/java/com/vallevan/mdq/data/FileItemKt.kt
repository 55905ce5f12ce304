package com.vallevan.mdq.data

/**
 * Code R maps to 2 just like P, and any unrecognised code falls back to 0, the same as N.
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
