/*
 * Sealed root of the parsed replies, each exposing an integer status code.
 */
package com.zenvarix.blelock.base

sealed class ResponseData {
    abstract val code: Int
}
