package com.zenvarix.blelock

import android.content.Intent

import com.zenvarix.blelib.connect.listener.BleConnectStatusListener
import com.zenvarix.blelib.connect.listener.BluetoothStateListener
import com.zenvarix.blelib.connect.options.BleConnectOptions
import com.zenvarix.blelib.connect.response.BleConnectResponse
import com.zenvarix.blelib.search.SearchRequest
import com.zenvarix.blelib.search.SearchResult
import com.zenvarix.blelib.search.response.SearchResponse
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
import com.zenvarix.blelock.base.SetMQTTInfoR
import com.zenvarix.blelock.base.SetModeR
import com.zenvarix.blelock.interfac.INotifyListener
import com.zenvarix.blelock.interfac.IResponseListener

/**
 * 蓝牙锁服务
 */
interface IBleClient {
    /**
     * 打开蓝牙
     */
    fun openBluetooth(): Boolean

    /**
     * 关闭蓝牙
     */
    fun closeBluetooth(): Boolean

    /**
     * 请求打开蓝牙的意图
     */
    fun openBluetoothIntent(): Intent

    /**
     * 判断当前设备是否支持BLE蓝牙
     */
    fun isBleSupported(): Boolean

    /**
     * 判断当前蓝牙是否是打开状态
     */
    fun isBLEEnabled(): Boolean

    /**
     * 开始搜索蓝牙设备
     *
     * @param request  蓝牙搜索参数
     * @param response 蓝牙搜索状态回调
     */
    fun startBLEScan(request: SearchRequest =  BleClient.searchRequest(), response: SearchResponse)
    /**
     * 停止搜索蓝牙设备
     */
    fun stopBLEScan()

    /**
     * 连接设备
     *
     * @param device  要连接的设备
     * @param options 蓝牙连接参数
     * @param response 蓝牙连接状态回调
     */
    fun connectLock(device: SearchResult, options: BleConnectOptions? = null, response: BleConnectResponse)

    /**
     * 断开连接
     */
    fun disconnectLock()

    /**
     * 清除当前设备的 GATT 连接缓存
     */
    fun refreshCache()
    /**
     * 设置车子工作模式
     * @response 数据返回
     */
    fun setMode(request: SetModeR, response: IResponseListener<RSetMode>)

    /**
     * 开启车锁
     * @response 开锁结果回调
     */
    fun openLock(response: IResponseListener<ROpenLock>)

    /**
     * 密钥验证
     */
    fun permissionsValidation(request: PermissionsValidationR, response: IResponseListener<RPermissionsValidation>)

    /**
     * 设置车子MQTT参数
     */
    fun setMQTTInfo(request: SetMQTTInfoR, response: IResponseListener<RSetMQTTInfo>)

    /**
     * 获取车子MQTT参数
     */
    fun getMQTTInfo(response: IResponseListener<RGetMQTTInfo>)

    /**
     * 获取车子版本信息
     */
    fun getVersionInfo(response: IResponseListener<RGetVersionInfo>)

    /**
     * 打开车控电池
     */
    fun openBattery(response: IResponseListener<ROpenBattery>)

    /**
     * 设防
     */
    fun fortified(response: IResponseListener<RFortified>)

    /**
     * 继续开锁
     */
    fun continueUnlocking(response: IResponseListener<RContinueUnlocking>)
    /**
     * 临时停车
     */
    fun temporaryParking(response: IResponseListener<RTemporaryParking>)
    /**
     * 重启车锁
     */
    fun restartDevice(response: IResponseListener<RRestartDevice>)

    /**
     * 注册设备通知方法
     */
    fun notify(notify: INotifyListener<Any>)

    /**
     * 读取当前设备的连接状态
     */
    fun getConnectStatus(): Int

    /**
     * 获取正在连接或已连接设备
     */
    fun getConnectDevice(): SearchResult?

    /**
     * 注册连接状态监听器
     */
    fun registerConnectStatusListener(listener: BleConnectStatusListener)

    /**
     * 取消连接状态监听器
     */
    fun unregisterConnectStatusListener(listener: BleConnectStatusListener)

    /**
     * 注册蓝牙开关监听器
     */
    fun registerBluetoothStateListener(listener: BluetoothStateListener)

    /**
     * 取消蓝牙开关监听器
     */
    fun unregisterBluetoothStateListener(listener: BluetoothStateListener)

    /**
     * 清除所有已注册callbacks
     */
    fun clearRequest()

}
