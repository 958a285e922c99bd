/*
 * Builds the key check request under cmd 74 as packet 138. When mac and key are both set, they are
 * joined with six placeholder bytes and passed through AESEncrypt with encryptionKey.
 */
package com.zenvarix.blelock.base

import com.zenvarix.blelock.packet.RequestPacket
import com.zenvarix.blelock.utils.AESEncrypt
import com.zenvarix.blelock.utils.placeholder

/**
 * 秘钥验证
 */
data class PermissionsValidationR(val mac: ByteArray?,
                                val key: ByteArray?,
                                val encryptionKey: String): RequestData() {
    override val cmd = 74
    override val size = Size(11)

    override fun toByteArray(): ByteArray {
        /**
         * Aes加密
         */
        return RequestPacket.newPacket(138) {
            // If either mac or key is null, the packet goes out with an empty body.
            if (mac != null && key != null) AESEncrypt(encryptionKey, mac + key + placeholder(6)) else byteArrayOf()
        }.packet
    }
}
