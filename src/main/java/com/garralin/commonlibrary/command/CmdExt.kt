/*
 * Helpers for command text: bytes become characters by their numeric value, and integers become
 * zero-padded decimal fields that grow when a value has more digits.
 */
package com.garralin.commonlibrary.command

fun ByteArray.toAscii(): String {
    val sb = StringBuilder()
    forEach { sb.append(it.toInt().toChar()) }
    return sb.toString()
}

fun Byte.toAscii(): String {
    return this.toInt().toChar().toString()
}

fun Int.getFourStr(): String {
    return String.format("%04d", this)
}

fun Int.getThreeStr(): String {
    return String.format("%03d", this)
}

fun Int.getTwoStr(): String {
    return String.format("%02d", this)

}
