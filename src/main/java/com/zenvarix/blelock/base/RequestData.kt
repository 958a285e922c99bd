package com.zenvarix.blelock.base

/**
 * Each request has a command, allowed response sizes and its own packet encoding.
 */
abstract class RequestData internal constructor() {
    internal abstract val cmd: Int
    internal abstract val size: Size
    internal abstract fun toByteArray(): ByteArray
}
