package com.zenvarix.blelock.utils

/**
 * AES encryption of [data] with [key], in the form the requests call it.
 */
fun AESEncrypt(key: String, data: ByteArray): ByteArray = key.AESEncrypt(data)
