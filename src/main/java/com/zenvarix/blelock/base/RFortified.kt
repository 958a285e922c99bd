/*
 * Takes byte 0 as a signed code; an empty body throws.
 */
package com.zenvarix.blelock.base

/**
 * 设防
 */
class RFortified(body: ByteArray) : ResponseData() {
    override val code = body[0].toInt()
}
