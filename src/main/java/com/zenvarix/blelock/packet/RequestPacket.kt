/*
 * Builds outgoing frames: newPacket fixes the command and body, and the wire bytes are assembled
 * once, on first access to packet.
 */
package com.zenvarix.blelock.packet

import java.nio.ByteBuffer

class RequestPacket private constructor(override val body: ByteArray, override val cmd: Byte) : Packet() {
    override val packet: ByteArray by lazy {
        parseBytes()
    }

    private fun parseBytes(): ByteArray {
        // The head, length, command and checksum take five bytes around the body.
        val pkg = ByteBuffer.allocate(5 + body.size)
        pkg.put(head)
        // The length field is one byte, so toByte keeps only the low eight bits of body.size.
        pkg.put(body.size.toByte())
        pkg.put(cmd)
        pkg.put(body)
        pkg.put(chk)
        return pkg.array()
    }

    companion object {
        fun newPacket(cmd: Int, body: (() -> ByteArray)? = null): RequestPacket {
            // A null body lambda gives an empty body, which makes chk equal to the command byte.
            return RequestPacket(body?.invoke() ?: byteArrayOf(), cmd.toByte())
        }
    }
}
