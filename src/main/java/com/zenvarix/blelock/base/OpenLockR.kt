/*
 * Open-lock request, cmd 66; nullPacket(130) builds its bytes without any payload.
 */
package com.zenvarix.blelock.base

/**
 * 开启车锁
 */
internal class OpenLockR : RequestData() {
    override val cmd = 66
    override val size = Size(1)

    override fun toByteArray(): ByteArray {
        return nullPacket(130)
    }
}
