/*
 * Wraps one shared BluetoothClient so the app tracks a single lock, connects to it, and exchanges
 * command packets with it. A command object is serialized and written to the configured
 * characteristic. Its reply must be valid and carry the same command byte, and its body length
 * must be one the request accepts, before a parser builds the typed result. The tracked device
 * field is the shared state: connectLock sets it, while disconnecting, Bluetooth turning off, or a
 * status-32 change clear it, after which writes fail at once with BLE_DISCONNECT. Valid
 * notifications from the tracked device whose command byte is not 0x63 go to the one registered
 * notify listener.
 */
package com.zenvarix.blelock

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent

import com.zenvarix.blelib.BluetoothClient
import com.zenvarix.blelib.Constants
import com.zenvarix.blelib.connect.listener.BleConnectStatusListener
import com.zenvarix.blelib.connect.listener.BluetoothStateListener
import com.zenvarix.blelib.connect.options.BleConnectOptions
import com.zenvarix.blelib.connect.response.BleConnectResponse
import com.zenvarix.blelib.connect.response.BleWritePacketResponse
import com.zenvarix.blelib.search.SearchRequest
import com.zenvarix.blelib.search.SearchResult
import com.zenvarix.blelib.search.response.SearchResponse
import com.zenvarix.blelock.base.ContinueUnlockingR
import com.zenvarix.blelock.base.FortifiedR
import com.zenvarix.blelock.base.GetMQTTInfoR
import com.zenvarix.blelock.base.GetVersionInfoR
import com.zenvarix.blelock.base.OpenBatteryR
import com.zenvarix.blelock.base.OpenLockR
import com.zenvarix.blelock.base.PermissionsValidationR
import com.zenvarix.blelock.base.RContinueUnlocking
import com.zenvarix.blelock.base.RFortified
import com.zenvarix.blelock.base.RGetMQTTInfo
import com.zenvarix.blelock.base.RGetVersionInfo
import com.zenvarix.blelock.base.ROpenBattery
import com.zenvarix.blelock.base.ROpenLock
import com.zenvarix.blelock.base.RPermissionsValidation
import com.zenvarix.blelock.base.RRestartDevice
import com.zenvarix.blelock.base.RSetMQTTInfo
import com.zenvarix.blelock.base.RSetMode
import com.zenvarix.blelock.base.RTemporaryParking
import com.zenvarix.blelock.base.RequestData
import com.zenvarix.blelock.base.ResponseData
import com.zenvarix.blelock.base.RestartDeviceR
import com.zenvarix.blelock.base.SetMQTTInfoR
import com.zenvarix.blelock.base.SetModeR
import com.zenvarix.blelock.base.TemporaryParkingR
import com.zenvarix.blelock.interfac.INotifyListener
import com.zenvarix.blelock.interfac.IResponseListener
import com.zenvarix.blelock.packet.ResponsePacket

class BleClient private constructor(val context: Context) : IBleClient {

    companion object {
        /**
         * Held in the companion so the underlying client is built once and shared; the init block
         * only creates it while it is still null.
         */
        private var mClient: BluetoothClient? = null
        private var instance: IBleClient? = null
        /**
         * Synchronized so concurrent first calls build a single BleClient; later calls ignore
         * their context argument and return the first instance, which keeps only the application
         * context.
         */
        @Synchronized
        fun get(context: Context): IBleClient {
            if (null == instance) {
                instance = BleClient(context.applicationContext)
            }
            return instance!!
        }

        /**
         * Builds a BLE-only search request, passing 0 unchanged to searchBluetoothLeDevice;
         * callers hand it to startBLEScan.
         */
        fun searchRequest(): SearchRequest {
            return SearchRequest.Builder()
                .searchBluetoothLeDevice(0)
                .build()
        }
    }

    /**
     * The property initializers declared below run after this block, which is harmless only
     * because init() registers callbacks and does not touch those fields itself.
     */
    init {
        if (null == mClient) {
            mClient = BluetoothClient(context.applicationContext)
        }
        init()
    }

    /**
     * Address of the tracked lock keys every connect, status, write and listener call; null means
     * no lock is tracked.
     */
    private var device: SearchResult? = null
    /**
     * Time in milliseconds of the last connectLock call that got past the one-second debounce.
     */
    private var connectTime: Long = 0
    /**
     * Only one notify listener is kept; each notify() call replaces the previous one.
     */
    private var notify: INotifyListener<Any>? = null

    private fun init() {
        // Turning Bluetooth off drops the tracked device so later writes report BLE_DISCONNECT
        // instead of using a stale address; turning it on changes nothing here.
        mClient!!.registerBluetoothStateListener(object : BluetoothStateListener() {
            override fun onBluetoothStateChanged(openOrClosed: Boolean) {
                if (!openOrClosed) {
                    this@BleClient.device = null
                }
            }
        })

        // Values from other addresses are ignored, and the raw value, not the parsed packet, is
        // forwarded.
        mClient!!.setNotifyListener { mac, service, character, value ->
            if (this@BleClient.device?.address == mac) {
                val packet = ResponsePacket(value)
                if (packet.isValidPacket && packet.cmd != 0x63.toByte()) {
                    notify?.onNotify(value)
                }
            }
        }
    }

    /**
     * 判断是否支持 BLE
     *
     * @return true: 支持<br></br>false: 不支持
     */
    override fun isBleSupported() = mClient!!.isBleSupported

    //open or close bluetooth
    /**
     * open bluetooth
     */
    override fun openBluetooth() = mClient!!.openBluetooth()

    /**
     * close bluetooth
     */
    override fun closeBluetooth() = mClient!!.closeBluetooth()

    /**
     * 判断蓝牙是否打开
     *
     * @return true: 打开<br></br>false: 关闭
     */
    override fun isBLEEnabled() = mClient!!.isBluetoothOpened

    /**
     * 打开蓝牙
     *
     * @return Intent
     */
    override fun openBluetoothIntent() = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

    //Search
    override fun startBLEScan(request: SearchRequest, response: SearchResponse) {
        // Stops any earlier search started through this client so the new one does not overlap it.
        stopBLEScan()
        mClient!!.search(request, response)
    }

    override fun stopBLEScan() {
        mClient!!.stopSearch()
    }

    //ConnectLock
    override fun connectLock(
        device: SearchResult,
        options: BleConnectOptions?,
        response: BleConnectResponse
    ) {
        // The scan is stopped even when the debounce below then ignores the call.
        mClient!!.stopSearch()
        // Example: calls at 0 ms, 600 ms and 1200 ms; the second is dropped since 600 is under
        // 1000, and the third runs because connectTime stayed at 0.
        val time = System.currentTimeMillis()
        // ignore connect calls repeated within one second
        if (time - connectTime < 1000) {
            return
        }
        connectTime = time
        if (this.device == device && getConnectStatus() == Code.STATUS_DEVICE_CONNECTED) {
            // Already connected to this same device: report success without reconnecting.
            response.onResponse(Code.REQUEST_SUCCESS, null)
        } else {
            // The old lock is disconnected and cleared first, then the status listener is
            // registered before connect so a disconnect during connecting is seen for the new
            // address.
            disconnectLock()
            mClient!!.registerConnectStatusListener(device.address, mBleConnectStatusListener)
            this.device = device
            mClient!!.connect(device.address, options, response)
        }
    }

    /**
     * Does nothing when no lock is tracked; afterwards getConnectStatus queries a null address.
     */
    override fun disconnectLock() {
        if (null != device) {
            mClient!!.disconnect(device!!.address)
            device = null
        }
    }

    /**
     * With no tracked lock a null address is passed, and the status returned for it comes from
     * BluetoothClient.
     */
    override fun getConnectStatus(): Int {
        return mClient!!.getConnectStatus(device?.address)
    }

    override fun getConnectDevice(): SearchResult? {
        return if (getConnectStatus() == Code.STATUS_DEVICE_CONNECTED) {
            // Connected is only reported for a non-null address, so device is set whenever this
            // branch runs.
            device!!
        } else {
            null
        }
    }

    /**
     * Acts only while a lock is tracked; the value 6 is passed unchanged to clearRequest.
     */
    override fun clearRequest() {
        if (null != device) {
            mClient!!.clearRequest(device?.address, 6)
        }
    }

    override fun refreshCache() {
        if (null != device) {
            mClient!!.refreshCache(device?.address)
        }
    }

    // ConnectStatus change listener
    override fun registerConnectStatusListener(listener: BleConnectStatusListener) {
        // The listener is bound to the address tracked at call time; registering before
        // connectLock binds it to null, and later connects do not move it.
        mClient!!.registerConnectStatusListener(device?.address, listener)
    }

    override fun unregisterConnectStatusListener(listener: BleConnectStatusListener) {
        mClient!!.unregisterConnectStatusListener(device?.address, listener)
    }

    // BluetoothState change listener
    override fun registerBluetoothStateListener(listener: BluetoothStateListener) {
        mClient!!.registerBluetoothStateListener(listener)
    }

    override fun unregisterBluetoothStateListener(listener: BluetoothStateListener) {
        mClient!!.unregisterBluetoothStateListener(listener)
    }

    override fun notify(notify: INotifyListener<Any>) {
        this.notify = notify
    }

    /**
     * Each command method pairs a request object, built here or supplied by the caller, with the
     * constructor of its response type; request() does all writing, checking and dispatch.
     */
    override fun fortified(response: IResponseListener<RFortified>) {
        request(FortifiedR(), response) {
            RFortified(it)
        }
    }

    override fun openLock(response: IResponseListener<ROpenLock>) {
        request(OpenLockR(), response) {
            ROpenLock(it)
        }
    }

    override fun setMQTTInfo(request: SetMQTTInfoR, response: IResponseListener<RSetMQTTInfo>) {
        request(request, response) {
            RSetMQTTInfo(it)
        }
    }

    override fun restartDevice(response: IResponseListener<RRestartDevice>) {
        request(RestartDeviceR(), response) {
            RRestartDevice(it)
        }
    }

    override fun setMode(request: SetModeR, response: IResponseListener<RSetMode>) {
        request(request, response) {
            RSetMode(it)
        }
    }

    override fun getVersionInfo(response: IResponseListener<RGetVersionInfo>) {
        request(GetVersionInfoR(), response) {
            RGetVersionInfo(it)
        }
    }

    override fun getMQTTInfo(response: IResponseListener<RGetMQTTInfo>) {
        request(GetMQTTInfoR(), response) {
            RGetMQTTInfo(it)
        }
    }

    override fun openBattery(response: IResponseListener<ROpenBattery>) {
        request(OpenBatteryR(), response) {
            ROpenBattery(it)
        }
    }

    override fun permissionsValidation(
        request: PermissionsValidationR,
        response: IResponseListener<RPermissionsValidation>
    ) {
        request(request, response) {
            RPermissionsValidation(it)
        }
    }

    override fun temporaryParking(response: IResponseListener<RTemporaryParking>) {
        request(TemporaryParkingR(), response) {
            RTemporaryParking(it)
        }
    }

    override fun continueUnlocking(response: IResponseListener<RContinueUnlocking>) {
        request(ContinueUnlockingR(), response) {
            RContinueUnlocking(it)
        }
    }

    /**
     * Body lengths found in data.size go to parsingData, and result.code decides success or
     * failure. Other lengths skip the parser. A 1-byte body becomes the failure code, using the
     * signed byte value, so 0x05 gives 5 and 0xFF gives -1.
     */
    private fun <T : RequestData, E : ResponseData> request(
        data: T,
        response: IResponseListener<E>,
        parsingData: (ByteArray) -> E
    ) {
        bleMessage(data.toByteArray(), response, data.cmd) {
            val length = it.body.size
            if (data.size.contains(length)) {
                val result = parsingData(it.body)
                if (result.code == Code.RESPNSE_CODE_SUCCESS) {
                    response.onResponseSuccess(result)
                } else {
                    response.onResponseFailure(result.code, result)
                }

            } else {
                // unexpected body length: a single byte is an error code,
                // 11 bytes carry a permission validation result
                if (length == 1) {
                    response.onResponseFailure(it.body[0].toInt(), null)
                } else if (length == 11) {
                    response.onResponseFailure(
                        it.body[0].toInt(),
                        RPermissionsValidation(it.body)
                    )
                } else {
                    // Any other length gives REQUEST_UNKNOWN; it, REQUEST_NO_PACKET and
                    // BLE_DISCONNECT mark local errors distinct from codes sent by the lock.
                    response.onResponseFailure(Code.REQUEST_UNKNOWN, null)
                }
            }
        }
    }

    /**
     * Adapts the raw write callback into a packet callback, so request() only ever sees replies
     * already checked by validPacket.
     */
    private fun <E : ResponseData> bleMessage(
        value: ByteArray,
        response: IResponseListener<E>,
        cmd: Int,
        listener: (ResponsePacket) -> Unit
    ) {
        writePacket(value, BleWritePacketResponse { code, data ->
            validPacket(code, data, response, cmd, listener)
        })
    }

    /**
     * Only write code 0 with non-null data is parsed. Any other code, or 0 with null data, is
     * passed straight on as the failure code with no result.
     */
    private fun <E : ResponseData> validPacket(
        code: Int,
        data: ByteArray?,
        response: IResponseListener<E>,
        cmd: Int,
        listener: (ResponsePacket) -> Unit
    ) {
        if (code == 0 && data != null) {
            val packet = ResponsePacket(data)
            // A reply whose command byte differs from the request's, for example a stray
            // notification, is reported as REQUEST_NO_PACKET rather than handed to the parser.
            if (packet.isValidPacket && packet.cmd == cmd.toByte()) {
                listener(packet)
            } else {
                response.onResponseFailure(Code.REQUEST_NO_PACKET, null)
            }
        } else {
            response.onResponseFailure(code, null)
        }
    }

    private fun writePacket(value: ByteArray?, response: BleWritePacketResponse) {
        // Writes are only attempted while the tracked device is connected; otherwise the
        // callback fires at once with BLE_DISCONNECT.
        if (device?.address != null && getConnectStatus() == Code.STATUS_DEVICE_CONNECTED) {
            mClient?.writePacket(
                device?.address,
                Constants.SERVICE_CHARACTERISTIC_CONFIG,
                Constants.CLIENT_CHARACTERISTIC_CONFIG,
                value,
                response
            )
        } else {
            response.onResponse(Code.BLE_DISCONNECT, null)
        }
    }

    /**
     * One lazily created listener is shared by every connectLock call and registered per address.
     * A status of 32 for the tracked address clears the device and unregisters the listener from
     * that address, while events from other addresses are ignored.
     */
    private val mBleConnectStatusListener by lazy {
        object : BleConnectStatusListener() {
            override fun onConnectStatusChanged(mac: String, status: Int) {
                if (device?.address == mac) {
                    // status 32: disconnected
                    if (status == 32) {
                        device = null
                        mClient!!.unregisterConnectStatusListener(mac, this)
                    }
                }
            }
        }
    }
}
