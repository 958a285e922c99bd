/*
 * Reads a status code from byte 0 and a dotted version string from bytes 1 to 3.
 */
package com.zenvarix.blelock.base

import com.zenvarix.blelock.utils.toUnsignedInt

class RGetVersionInfo(body: ByteArray) : ResponseData() {
    override val code = body[0].toInt()
    val version = "${body[1].toUnsignedInt()}.${body[2].toUnsignedInt()}.${body[3].toUnsignedInt()}"
}
