/*
 * Parses the MQTT settings reply from fixed offsets: byte 0 is the status, then come host (64
 * bytes), clientId (16), port (2 bytes read as a number), and userName, password and groupName (16
 * each), ending at byte 131.
 */
package com.zenvarix.blelock.base

import com.zenvarix.blelock.utils.copyOfSize
import com.zenvarix.blelock.utils.toInt

/**
 * 获取车子MQTT参数
 */
class RGetMQTTInfo(body: ByteArray) : ResponseData() {
    override val code = body[0].toInt()

    val host = String(body.copyOfSize(startIndex = 1, length = 64))
    val clientId = String(body.copyOfSize(startIndex = 65, length = 16))
    val port = body.toInt(startIndex = 81, length = 2).toString()
    val userName = String(body.copyOfSize(startIndex = 83, length = 16))
    val password = String(body.copyOfSize(startIndex = 99, length = 16))
    val groupName = String(body.copyOfSize(startIndex = 115, length = 16))
}
