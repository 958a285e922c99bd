/*
 * Fortify request, cmd 65; nullPacket(129) builds its bytes without any payload.
 */
package com.zenvarix.blelock.base

/**
 * 设防
 */
internal class FortifiedR : RequestData() {
    override val cmd = 65
    override val size = Size(1)

    override fun toByteArray(): ByteArray {
        return nullPacket(129)
    }
}
