/*
 * Open-battery request, cmd 73; nullPacket(137) builds its bytes without any payload.
 */
package com.zenvarix.blelock.base

/**
 * 打开车控电池
 */
internal class OpenBatteryR : RequestData() {
    override val cmd = 73
    override val size = Size(1)

    override fun toByteArray(): ByteArray {
        return nullPacket(137)
    }
}
