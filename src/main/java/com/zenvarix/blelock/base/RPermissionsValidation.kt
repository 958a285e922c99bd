/*
 * Reads the status byte, then uses copyOfSize to cut the mac and key fields out of the rest of the
 * body.
 */
package com.zenvarix.blelock.base

import com.zenvarix.blelock.utils.copyOfSize

class RPermissionsValidation(body: ByteArray) : ResponseData() {
    override val code = body[0].toInt()
    val mac = body.copyOfSize(1, 6)
    val key = body.copyOfSize(7, 4)
}
