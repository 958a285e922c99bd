/*
 * MQTT query, cmd 72; nullPacket(136) has no payload, and Size(131) matches the bytes RGetMQTTInfo
 * reads.
 */
package com.zenvarix.blelock.base

/**
 * 获取车子MQTT参数
 */
class GetMQTTInfoR : RequestData() {
    override val cmd = 72
    override val size = Size(131)

    override fun toByteArray(): ByteArray {
        return nullPacket(136)
    }
}
