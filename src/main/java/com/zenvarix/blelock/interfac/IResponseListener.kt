/*
 * Callback for a request outcome: typed data on success, or an integer code plus untyped payload
 * on failure.
 */
package com.zenvarix.blelock.interfac

interface IResponseListener<T> {
    fun onResponseSuccess(data: T)
    fun onResponseFailure(code: Int, data: Any?)
}
