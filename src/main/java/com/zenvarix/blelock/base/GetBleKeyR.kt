/*
 * Builds the Bluetooth key request under cmd 69: mac, key and six placeholder bytes are joined,
 * passed through AESEncrypt with encryptionKey, and wrapped as packet 133, which is 69 plus 64.
 */
package com.zenvarix.blelock.base

import com.zenvarix.blelock.packet.RequestPacket
import com.zenvarix.blelock.utils.AESEncrypt
import com.zenvarix.blelock.utils.placeholder

/**
 * 获取蓝牙密钥
 */
data class GetBleKeyR(val mac: ByteArray,
                    val key: ByteArray,
                    val encryptionKey: String): RequestData() {
    override val cmd = 69
    override val size = Size(17)

    override fun toByteArray(): ByteArray {
        /**
         * Aes加密
         */
        return RequestPacket.newPacket(133) { AESEncrypt(encryptionKey, mac + key + placeholder(6))}.packet
    }
}
