package com.zenvarix.blelock.utils

/**
 * Byte helpers of the packet code. Multi-byte numbers are big-endian.
 */
operator fun Byte.plus(other: ByteArray): ByteArray = byteArrayOf(this) + other

fun Byte.toUnsignedInt(): Int = toInt() and 0xFF

/**
 * [length] bytes from [startIndex].
 */
fun ByteArray.copyOfSize(startIndex: Int, length: Int): ByteArray =
    copyOfRange(startIndex, startIndex + length)

/**
 * Unsigned big-endian value of [length] bytes from [startIndex]; the inverse of [Int.toByteArray].
 */
fun ByteArray.toInt(startIndex: Int, length: Int): Int {
    var value = 0
    for (i in startIndex until startIndex + length) {
        value = (value shl 8) or this[i].toUnsignedInt()
    }
    return value
}

/**
 * The low [size] bytes of this value, big-endian.
 */
fun Int.toByteArray(size: Int): ByteArray = ByteArray(size) { (this shr (8 * (size - 1 - it))).toByte() }

/**
 * [size] zero bytes; a negative size throws.
 */
fun placeholder(size: Int): ByteArray = ByteArray(size)
