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
        val h = (host.toByteArray())
        val cI = (clientId.toByteArray())
        val u = (userName.toByteArray())
        val p = (password.toByteArray())
        val g = (groupName.toByteArray())
        // The fields go out at fixed widths 64+16+2+16+16+16, which totals 130 bytes. Each string
        // must fit its width, since the padding size is the width minus its length.
        h + placeholder(64 - h.size) +
                cI + placeholder(16 - cI.size) +
                port.toInt().toByteArray(2) +
                u + placeholder(16 - u.size) +
                p + placeholder(16 - p.size) +
                g + placeholder(16 - g.size)
    }.packet
}
