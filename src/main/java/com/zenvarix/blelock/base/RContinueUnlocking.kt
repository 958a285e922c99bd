/*
 * Takes byte 0 as a signed code, so 0xFF gives -1.
 */
package com.zenvarix.blelock.base

/**
 * 继续开锁
 */
class RContinueUnlocking(body: ByteArray) : ResponseData() {
    override val code = body[0].toInt()
}
