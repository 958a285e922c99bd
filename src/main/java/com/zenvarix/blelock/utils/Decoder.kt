package com.zenvarix.blelock.utils

object Decoder {
    /**
     * Pads the key bytes with zeros to the next AES key length (16, 24 or 32 bytes) and cuts
     * longer keys to 32, so any key string, the empty one included, gives a usable AES key.
     */
    fun autoComplete(key: ByteArray): ByteArray = key.copyOf(
        when {
            key.size <= 16 -> 16
            key.size <= 24 -> 24
            else -> 32
        }
    )
}
