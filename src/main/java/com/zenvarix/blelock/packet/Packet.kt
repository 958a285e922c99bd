/*
 * Defines the frame shared by requests and responses: two head bytes, a body-length byte, a
 * command byte, the body, then a checksum byte. Companion helpers let raw bytes be screened by
 * head and size before they are wrapped.
 */
package com.zenvarix.blelock.packet

import com.zenvarix.blelock.utils.plus
import com.zenvarix.blelock.utils.toUnsignedInt
import kotlin.experimental.xor

abstract class Packet {
    companion object {
        const val PACKET_MAX_SIZE = 20
        val head: ByteArray by lazy { byteArrayOf('g'.toByte(), 't'.toByte()) }
        fun isPacket(value: ByteArray): Boolean = value.size >= 5 && value[0] == head[0] && value[1] == head[1]
        fun getBodyLen(value: ByteArray): Int = value[2].toUnsignedInt()
        /**
         * Five fixed bytes (two head, length, command, checksum) plus the body, so a 3-byte body
         * needs a total size of 8.
         */
        fun isValidPacket(value: ByteArray) = value.size == getBodyLen(value) + 5
    }

    abstract val cmd: Byte
    abstract val body: ByteArray
    abstract val packet: ByteArray

    // XOR checksum over the command byte and the body
    val chk: Byte
        get() {
            // With an empty body the XOR over the command byte alone is the command itself, so it
            // is returned directly.
            return if (body.isEmpty()) {
                cmd
            } else {
                var tmp: Byte = 0
                val value = cmd + body
                for (i in 0 until value.size) {
                    tmp = (tmp xor value[i])
                }
                tmp
            }
        }
}
