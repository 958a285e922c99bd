/*
 * Set of allowed integers, held either as listed values or as a range, and checked by contains.
 */
package com.zenvarix.blelock.base

class Size {
    private val ints: Any
    constructor(vararg elements: Int) {
        this.ints = elements
    }
    constructor(range: IntRange) {
        this.ints = range
    }

    fun contains(v: Int) = if (this.ints is IntArray) this.ints.contains(v) else (this.ints as IntRange).contains(v)
}
