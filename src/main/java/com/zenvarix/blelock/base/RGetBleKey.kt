package com.zenvarix.blelock.base

import com.zenvarix.blelock.utils.copyOfSize

class RGetBleKey(body: ByteArray) : ResponseData() {
    override val code = body[0].toInt()

    val key = run {
        // 16 bytes starting after the status byte.
        body.copyOfSize(startIndex = 1, endIndex = 16)
    }
}
