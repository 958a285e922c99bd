/*
 * Callback for pushed data; the `in` type lets a listener of a supertype receive subtype values.
 */
package com.zenvarix.blelock.interfac

interface INotifyListener<in T> {
    fun onNotify(data: T)
}
