@file:JvmName("RequestDataKt")

package com.zenvarix.blelock.base

import com.zenvarix.blelock.packet.RequestPacket

/**
 * Builds a request packet holding only the command, with no body.
 */
internal fun nullPacket(cmd: Int) = RequestPacket.newPacket(cmd).packet
