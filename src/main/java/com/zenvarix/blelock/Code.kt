/*
 * Holds the integer codes shared across the lock library: request results (0 and -101 to -116),
 * lock reply results (0 and -1 to -7), link status values and vehicle work modes, plus a lookup
 * that turns a result code into its constant name. The groups reuse numbers across meanings, so a
 * bare value is only readable once its group is known.
 */
package com.zenvarix.blelock

/**
 * 错误码
 */
object Code {
    /**
     * Request failures sit in -101 to -116, clear of the lock reply codes -1 to -7, so toString
     * can give each of them a single name.
     */
    const val REQUEST_SUCCESS = 0
    const val REQUEST_FAILED = -101
    const val REQUEST_CANCELED = -102
    const val ILLEGAL_ARGUMENT = -103
    const val BLE_NOT_SUPPORTED = -104
    const val BLUETOOTH_DISABLED = -105
    const val SERVICE_UNREADY = -106
    const val REQUEST_TIMEDOUT = -107
    const val REQUEST_OVERFLOW = -108
    const val REQUEST_DENIED = -109
    const val REQUEST_EXCEPTION = -110
    const val REQUEST_UNKNOWN = -111
    const val REQUEST_NO_PACKET = -112
    const val BLE_DISCONNECT = -113
    const val UPDATA_NO_MATCH = -114
    const val UPDATA_UNABLE_UPGRADE = -115
    const val UPDATA_FAILED = -116

    /**
     * 锁相关错误
     */
    const val RESPNSE_CODE_SUCCESS = 0x00
    /**
     * -1 here is the same value as STATUS_UNKNOWN, so a -1 has to be read with its source in mind.
     */
    const val RESPNSE_CODE_LOCK_IS_OPEN = -1
    const val RESPNSE_CODE_LOW_BATTERY = -2
    const val RESPNSE_CODE_ENCRYPTION_VERIFICATION_FAILED = -3
    const val RESPNSE_CODE_INSUFFICIENT_SPACE = -4
    const val RESPNSE_CODE_WRONG_FORMAT = -5
    const val RESPNSE_CODE_PERMISSION_DENIED = -6
    const val RESPNSE_CODE_FLASH_WRITE_FAILURE = -7

    /**
     * 设备状态
     */
    const val STATUS_UNKNOWN = -1
    const val STATUS_DEVICE_DISCONNECTED = 0
    const val STATUS_DEVICE_CONNECTING = 1
    const val STATUS_DEVICE_CONNECTED = 2
    const val STATUS_DEVICE_DISCONNECTING = 3
    const val STATUS_DEVICE_SERVICE_READY = 19
    const val STATUS_DEVICE_NOTIFY_READY = 20

    /**
     * 车子工作模式
     */
    const val MODE_NORMAL = 0x00
    const val MODE_TRANSPORT = 0x01
    const val MODE_POWER_SAVING = 0x02

    /**
     * 通过code返回错误信息
     */
    @JvmStatic
    fun toString(code: Int): String {
        // Only codes with a branch get a name: 0 prints RESPNSE_CODE_SUCCESS even when it came
        // from REQUEST_SUCCESS, and a code without a branch, such as -102, gives
        // "UNKNOWN_ERROR：-102".
        return when (code) {
            RESPNSE_CODE_SUCCESS -> "RESPNSE_CODE_SUCCESS"
            REQUEST_FAILED -> "REQUEST_FAILED"
            BLE_NOT_SUPPORTED -> "BLE_NOT_SUPPORTED"
            BLUETOOTH_DISABLED -> "BLUETOOTH_DISABLED"
            REQUEST_TIMEDOUT -> "REQUEST_TIMEDOUT"
            REQUEST_UNKNOWN -> "REQUEST_UNKNOWN"
            BLE_DISCONNECT -> "BLE_DISCONNECT"
            UPDATA_NO_MATCH -> "UPDATA_NO_MATCH"
            UPDATA_UNABLE_UPGRADE -> "UPDATA_UNABLE_UPGRADE"
            UPDATA_FAILED -> "UPDATA_FAILED"
            RESPNSE_CODE_LOCK_IS_OPEN -> "RESPNSE_CODE_LOCK_IS_OPEN"
            RESPNSE_CODE_LOW_BATTERY -> "RESPNSE_CODE_LOW_BATTERY"
            RESPNSE_CODE_ENCRYPTION_VERIFICATION_FAILED -> "RESPNSE_CODE_ENCRYPTION_VERIFICATION_FAILED"
            RESPNSE_CODE_INSUFFICIENT_SPACE -> "RESPNSE_CODE_INSUFFICIENT_SPACE"
            RESPNSE_CODE_WRONG_FORMAT -> "RESPNSE_CODE_WRONG_FORMAT"
            RESPNSE_CODE_PERMISSION_DENIED ->"RESPNSE_CODE_PERMISSION_DENIED"
            RESPNSE_CODE_FLASH_WRITE_FAILURE ->"RESPNSE_CODE_FLASH_WRITE_FAILURE"
            else -> "UNKNOWN_ERROR：$code"
        }
    }
}
