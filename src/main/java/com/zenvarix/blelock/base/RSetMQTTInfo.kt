/*
 * MQTT-settings reply: its status code is the first byte, read as a signed Int.
 */
package com.zenvarix.blelock.base

class RSetMQTTInfo(body: ByteArray) : ResponseData() {
    override val code: Int = body[0].toInt()
}
