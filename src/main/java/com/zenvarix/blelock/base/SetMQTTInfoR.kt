/*
 * Encodes MQTT connection settings into one request packet of fixed-width fields. Each string is
 * turned into bytes and followed by placeholder bytes that fill it out to its width, while the
 * port string is parsed as a number and written in two bytes.
 */
package com.zenvarix.blelock.base

import com.zenvarix.blelock.packet.RequestPacket
import com.zenvarix.blelock.utils.placeholder
import com.zenvarix.blelock.utils.toByteArray

data class SetMQTTInfoR(
    val host: String,  //host 64 字节
    val clientId: String,   //客户端 id 16 字节
    val port: String,   //port 2 字节
    val userName: String,   //用户名 16 字节
    val password: String,   //密码 16 字节
    val groupName: String   //订阅组 16 字节
) : RequestData() {
    override val cmd = 0x43
    override val size = Size(1)

    override fun toByteArray() = RequestPacket.newPacket(0x83) {
        val hostBytes = host.toByteArray()
        val clientIdBytes = clientId.toByteArray()
        val userNameBytes = userName.toByteArray()
        val passwordBytes = password.toByteArray()
        val groupNameBytes = groupName.toByteArray()
        // Field widths sum to 64 + 16 + 2 + 16 + 16 + 16 = 130 bytes, and a non-numeric port makes
        // toInt throw.
        hostBytes + placeholder(64 - hostBytes.size) +
                clientIdBytes + placeholder(16 - clientIdBytes.size) +
                port.toInt().toByteArray(2) +
                userNameBytes + placeholder(16 - userNameBytes.size) +
                passwordBytes + placeholder(16 - passwordBytes.size) +
                groupNameBytes + placeholder(16 - groupNameBytes.size)
    }.packet
}
