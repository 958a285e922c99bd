/*
 * Base for outgoing commands: each supplies a cmd value, a Size of accepted values and its encoded
 * packet, while nullPacket builds a packet from a code alone, with no body block.
 */
@file:JvmName("RequestDataKt")

package com.zenvarix.blelock.base

import com.zenvarix.blelock.packet.RequestPacket

abstract class RequestData internal constructor() {
    internal abstract val cmd: Int
    internal abstract val size: Size
    internal abstract fun toByteArray(): ByteArray
}

internal fun nullPacket(cmd: Int) = RequestPacket.newPacket(cmd).packet
