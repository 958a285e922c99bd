package com.zenvarix.blelock.base

import com.zenvarix.blelock.utils.copyOfSize

class RGetBleKey(body: ByteArray) : ResponseData() {
    override val code = body[0].toInt()

    // 16 bytes starting after the status byte.
    val key = body.copyOfSize(startIndex = 1, length = 16)
}
