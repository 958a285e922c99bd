/*
 * Holds fixed values: key length 14, prefix "ECU-", and RSSI -100.
 */
package com.zenvarix.blelock

object Const {
    const val KEY_LENGTH = 14
    const val KEY_NAME = "ECU-"
    const val KEY_RSSI = -100
}
