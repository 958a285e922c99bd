/*
 * Wraps received frame bytes, reading the command and body lazily at fixed offsets.
 */
package com.zenvarix.blelock.packet

import com.zenvarix.blelock.utils.copyOfSize

class ResponsePacket(override val packet: ByteArray) : Packet() {
    override val cmd: Byte by lazy {
        packet[3]
    }
    override val body: ByteArray by lazy {
        getBodyLen(packet).let {
            if (it > 0) {
                packet.copyOfSize(4, it)
            } else {
                byteArrayOf()
            }
        }
    }

    /**
     * Recomputes the XOR from cmd and body and compares it with the frame's final byte.
     */
    val isValidPacket: Boolean get() = packet.last() == chk
}
