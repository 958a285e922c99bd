package com.zenvarix.blelock.base

import com.zenvarix.blelock.utils.copyOfSize
import com.zenvarix.blelock.utils.toInt

/**
 * 获取车子MQTT参数
 */
class RGetMQTTInfo(body: ByteArray) : ResponseData() {
    /**
     * Fields are packed back to back: 1+64=65, 65+16=81, 81+2=83, then 99, 115, 131, equal to
     * Size(131).
     */
    override val code = body[0].toInt()

    val host = run {
        val bytes = body.copyOfSize(startIndex = 1, endIndex = 64)
        // Decoded with the default charset and not trimmed, so padding bytes stay in the string.
        String(bytes)
    }
    val clientId = run {
        val bytes = body.copyOfSize(startIndex = 65, endIndex = 16)
        String(bytes)
    }
    val port = run {
        // Two-byte port at offset 81, returned as decimal text.
        body.toInt(startIndex = 81, endIndex = 2).toString()
    }
    val userName = run {
        val bytes = body.copyOfSize(startIndex = 83, endIndex = 16)
        String(bytes)
    }
    val password = run {
        val bytes = body.copyOfSize(startIndex = 99, endIndex = 16)
        String(bytes)
    }
    val groupName = run {
        val bytes = body.copyOfSize(startIndex = 115, endIndex = 16)
        String(bytes)
    }
}
