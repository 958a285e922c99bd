/*
 * Temporary-parking request encoded through nullPacket with code 0x8b.
 */
package com.zenvarix.blelock.base

internal class TemporaryParkingR : RequestData() {
    override val cmd = 0x4b
    override val size = Size(1)
    override fun toByteArray() = nullPacket(0x8b)
}
