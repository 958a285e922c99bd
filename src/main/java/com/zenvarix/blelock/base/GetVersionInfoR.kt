/*
 * Version query, cmd 71; nullPacket(135) builds its bytes without any payload.
 */
package com.zenvarix.blelock.base

/**
 * 获取车子版本信息
 */
class GetVersionInfoR : RequestData() {
    override val cmd = 71
    override val size = Size(4)

    override fun toByteArray(): ByteArray {
        return nullPacket(135)
    }
}
