/*
 * Restart request whose packet, built with code 0x84, carries the single payload byte 0xf0.
 */
package com.zenvarix.blelock.base

import com.zenvarix.blelock.packet.RequestPacket

class RestartDeviceR : RequestData() {
    override val cmd = 0x44
    override val size = Size(1)
    override fun toByteArray() = RequestPacket.newPacket(0x84) {
        byteArrayOf(0xf0.toByte())
    }.packet
}
