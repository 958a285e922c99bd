/*
 * Encrypts bytes with AES in ECB mode, using a key derived from the receiver string's bytes.
 */
package com.zenvarix.blelock.utils

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

fun String.AESEncrypt(data: ByteArray): ByteArray {
    val keySpec = SecretKeySpec(Decoder.autoComplete(this.toByteArray()), "AES")
    // With NoPadding the data length must be a multiple of 16, or doFinal throws.
    return Cipher.getInstance("AES/ECB/NoPadding")
        .apply { init(Cipher.ENCRYPT_MODE, keySpec) }
        .doFinal(data)
}
