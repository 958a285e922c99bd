/*
 * Set-mode request whose packet, built with code 0x86, holds mode encoded by toByteArray(1).
 */
package com.zenvarix.blelock.base

import com.zenvarix.blelock.packet.RequestPacket
import com.zenvarix.blelock.utils.toByteArray

data class SetModeR(val mode: Int) : RequestData() {
    override val cmd = 0x46
    override val size = Size(1)
    override fun toByteArray() = RequestPacket.newPacket(0x86) {
        mode.toByteArray(1)
    }.packet
}
