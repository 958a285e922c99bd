/*
 * Continue-unlock request, cmd 76; nullPacket(140) builds its bytes without any payload.
 */
package com.zenvarix.blelock.base

/**
 * 继续开锁
 */
internal class ContinueUnlockingR : RequestData() {
    override val cmd = 76
    override val size = Size(1)

    override fun toByteArray(): ByteArray {
        return nullPacket(140)
    }
}
