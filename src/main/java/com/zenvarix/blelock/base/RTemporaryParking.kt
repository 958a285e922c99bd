/*
 * Temporary-parking reply whose only field is the first byte as a status code.
 */
package com.zenvarix.blelock.base

class RTemporaryParking(body: ByteArray) : ResponseData() {
    override val code = body[0].toInt()
}
