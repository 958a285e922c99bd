/*
 * Drives the BleClient singleton end to end under Robolectric. Each test scans, connects to the
 * first bike's lock through the BluetoothClient held in BleClient's static mClient field, sends
 * one command and checks the IResponseListener outcome. Callbacks are posted to the main looper,
 * so the helpers idle it before any assertion. The singleton, its connect guard and lastConnect
 * all outlive a single test, so each connect first moves the clock past the guard. tearDown then
 * disconnects, restores the original BluetoothClient and reopens Bluetooth. errorPaths swaps in
 * ScriptedClient to feed chosen reply bytes.
 */
package com.zenvarix.blelock

import android.content.Context
import android.os.Looper
import com.zenvarix.blelib.BluetoothClient
import com.zenvarix.blelib.connect.listener.BluetoothStateListener
import com.zenvarix.blelib.connect.response.BleWritePacketResponse
import com.zenvarix.blelib.search.SearchResult
import com.zenvarix.blelib.search.response.SearchResponse
import com.zenvarix.blelock.base.PermissionsValidationR
import com.zenvarix.blelock.base.RGetMQTTInfo
import com.zenvarix.blelock.base.RGetVersionInfo
import com.zenvarix.blelock.base.RPermissionsValidation
import com.zenvarix.blelock.base.ROpenLock
import com.zenvarix.blelock.base.SetMQTTInfoR
import com.zenvarix.blelock.base.SetModeR
import com.zenvarix.blelock.interfac.INotifyListener
import com.zenvarix.blelock.interfac.IResponseListener
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowSystemClock
import standin.StandInData
import java.time.Duration
import java.util.UUID

/** The library is instrumented so that its connect guard reads Robolectric's clock. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zenvarix.blelock"])
class BleClientTest {
    /**
     * The clock starts over for each test, but the guard's memory of the last connect does not;
     * keeping the latest guarded time here lets passConnectGuard land beyond it.
     */
    companion object {
        /** Lives as long as the singleton: both belong to this test's sandbox. */
        private var lastConnect = 0L
    }

    private val client = BleClient.get(RuntimeEnvironment.getApplication())
    /**
     * This bike's lock is the one connect() picks by mac; the other bikes appear only in the scan
     * check and as the second device refused within a second.
     */
    private val bike = StandInData.bikes()[0].asJsonObject
    private val mac = bike["mac"].asString
    /**
     * get(null) reads a static field; host keeps the client present before any test so tearDown
     * can put it back after errorPaths replaces it.
     */
    private val hostField = BleClient::class.java.getDeclaredField("mClient").apply { isAccessible = true }
    private val host = hostField.get(null) as BluetoothClient

    /** Answers every write with [reply] instead of the simulated lock's answer. */
    private class ScriptedClient(context: Context, val reply: ByteArray) : BluetoothClient(context) {
        /**
         * Answers synchronously with code 0, ignoring the mac, both UUIDs and the written bytes,
         * so every command sent after connect gets the same reply.
         */
        override fun writePacket(mac: String?, s: UUID?, c: UUID?, v: ByteArray?, r: BleWritePacketResponse) =
            r.onResponse(0, reply)
    }

    /**
     * Keeps only the last callback as one string, "success" or "failure <code>", plus its data,
     * which on failure may still carry a parsed reply; text stays null if no callback arrived.
     */
    private class Outcome<T> : IResponseListener<T> {
        var text: String? = null
        var data: Any? = null
        override fun onResponseSuccess(data: T) {
            text = "success"; this.data = data
        }

        override fun onResponseFailure(code: Int, data: Any?) {
            text = "failure $code"; this.data = data
        }
    }

    /**
     * Runs every task queued on the main looper, so scan, connect and command callbacks have fired
     * before the caller asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> call(command: (IResponseListener<T>) -> Unit): Outcome<T> =
        Outcome<T>().also { command(it); idle() }

    /**
     * The scan must have stopped by the time the looper is idle; devices are collected in the
     * order they were found.
     */
    private fun scan(): List<SearchResult> {
        val found = mutableListOf<SearchResult>()
        var stopped = false
        client.startBLEScan(response = object : SearchResponse {
            override fun onSearchStarted() {}
            override fun onDeviceFounded(device: SearchResult) {
                found += device
            }

            override fun onSearchStopped() {
                stopped = true
            }

            override fun onSearchCanceled() {}
        })
        idle()
        assertTrue(stopped)
        return found
    }

    /** Moves the clock, reset for each test, a second past the last connect call to the singleton. */
    private fun passConnectGuard() {
        // Example: lastConnect is 5000 and the new test's clock reads 100, so lastConnect becomes
        // 6000 and the clock advances 5900 ms; a second call at 6000 moves it to 7000, one second
        // on.
        val now = ShadowSystem.currentTimeMillis()
        lastConnect = maxOf(lastConnect + 1000, now)
        ShadowSystemClock.advanceBy(Duration.ofMillis(lastConnect - now))
    }

    /**
     * By default it scans afresh and picks the device whose address is the bike's mac; first
     * throws if the scan missed it. Only the callback's code is checked, and it must be 0.
     */
    private fun connect(lock: SearchResult = scan().first { it.address == mac }): SearchResult {
        passConnectGuard()
        var code: Int? = null
        client.connectLock(lock, null) { c, _ -> code = c }
        idle()
        assertEquals(0, code)
        return lock
    }

    /**
     * Step one sends no mac or key: the lock refuses with -6, but the failure still carries an
     * RPermissionsValidation whose mac and key feed step two.
     */
    private fun validate(): RPermissionsValidation {
        val first = call { client.permissionsValidation(PermissionsValidationR(null, null, "6666660000888888"), it) }
        assertEquals("failure -6", first.text)
        return first.data as RPermissionsValidation
    }

    /**
     * Undoes what a test may have changed in the shared singleton: the connection, the swapped
     * BluetoothClient, and Bluetooth closed by bluetoothOffForgetsTheLock.
     */
    @After
    fun tearDown() {
        client.disconnectLock()
        hostField.set(null, host)
        client.openBluetooth()
        idle()
    }

    @Test
    fun scanFindsEveryLockAndConnectsOne() {
        assertTrue(client.isBleSupported())
        val found = scan()
        for (b in StandInData.bikes()) {
            val lock = b.asJsonObject
            assertTrue(found.any { it.name.contains(lock["lock_sn"].asString) && it.address == lock["mac"].asString })
        }
        val lock = connect(found.first { it.address == mac })
        // getConnectStatus reads 2 once connected and 0 after disconnectLock, and the connected
        // device is the very SearchResult that was passed in.
        assertEquals(2, client.getConnectStatus())
        assertSame(lock, client.getConnectDevice())

        // within a second a second connect is ignored and answers nothing
        var code: Int? = null
        // No passConnectGuard ran since connect, so the clock has not moved and the call is
        // dropped.
        client.connectLock(found.first { it.address != mac }, null) { c, _ -> code = c }
        idle()
        assertNull(code)
        assertSame(lock, client.getConnectDevice())

        // the same device, already connected, answers 0 at once
        passConnectGuard()
        // No idle before the assert: for the device already connected, the callback runs
        // synchronously.
        client.connectLock(lock, null) { c, _ -> code = c }
        assertEquals(0, code)

        client.disconnectLock()
        assertEquals(0, client.getConnectStatus())
        assertNull(client.getConnectDevice())
    }

    @Test
    fun bluetoothOffForgetsTheLock() {
        connect()
        var state: Boolean? = null
        val listener = object : BluetoothStateListener() {
            override fun onBluetoothStateChanged(openOrClosed: Boolean) {
                state = openOrClosed
            }
        }
        client.registerBluetoothStateListener(listener)
        // Closing Bluetooth reports false to the listener and clears the connected device, so
        // openLock then fails with -113, the same code errorPaths gets before any connect.
        client.closeBluetooth()
        idle()
        assertFalse(client.isBLEEnabled())
        assertEquals(false, state)
        assertNull(client.getConnectDevice())
        assertEquals("failure -113", call<ROpenLock> { client.openLock(it) }.text)
        client.openBluetooth()
        idle()
        assertTrue(client.isBLEEnabled())
        assertEquals(true, state)
        // The listener is removed because it was registered on the singleton that every test
        // shares.
        client.unregisterBluetoothStateListener(listener)
    }

    @Test
    fun twoStepKeyValidationThenOpen() {
        connect()
        val first = validate()
        // Each colon-separated pair of the mac text is parsed as hex, giving the six bytes the
        // lock returned in step one.
        val macBytes = mac.split(":").map { it.toInt(16).toByte() }.toByteArray()
        assertArrayEquals(macBytes, first.mac)
        assertEquals(4, first.key.size)

        // Step two repeats the request with the lock's own mac and 4-byte key, which PacketTest
        // shows are AES-encrypted with the 16-character key string.
        val second = call { client.permissionsValidation(PermissionsValidationR(first.mac, first.key, "6666660000888888"), it) }
        assertEquals("success", second.text)
        assertEquals("success", call<ROpenLock> { client.openLock(it) }.text)

        // a key the lock does not know: its one-byte error code is passed on
        val wrong = call { client.permissionsValidation(PermissionsValidationR(first.mac, first.key, "1234567890123456"), it) }
        // Unlike the -6 of step one, this failure carries no data.
        assertEquals("failure -3", wrong.text)
        assertNull(wrong.data)
    }

    @Test
    fun fortify() {
        connect()
        assertEquals("success", call { client.fortified(it) }.text)
    }

    @Test
    fun temporaryParkingAndContinue() {
        connect()
        assertEquals("success", call { client.temporaryParking(it) }.text)
        assertEquals("success", call { client.continueUnlocking(it) }.text)
    }

    @Test
    fun versionInfo() {
        connect()
        val version = call<RGetVersionInfo> { client.getVersionInfo(it) }
        assertEquals("success", version.text)
        assertEquals("1.0.3", (version.data as RGetVersionInfo).version)
    }

    @Test
    fun mqttSettingsWrittenAndReadBack() {
        connect()
        val set = SetMQTTInfoR("mqtt.zenvarix.test", "bike-100001", "61613", "rider", "secret", "bikes")
        assertEquals("success", call { client.setMQTTInfo(set, it) }.text)
        val read = call<RGetMQTTInfo> { client.getMQTTInfo(it) }
        assertEquals("success", read.text)
        val info = read.data as RGetMQTTInfo
        // Text fields come back NUL-padded to their fixed widths, 64 for the host and 16 for the
        // others. The port, sent as a 2-byte number, comes back as plain digits.
        assertEquals("mqtt.zenvarix.test".padEnd(64, '\u0000'), info.host)
        assertEquals("bike-100001".padEnd(16, '\u0000'), info.clientId)
        assertEquals("61613", info.port)
        assertEquals("rider".padEnd(16, '\u0000'), info.userName)
        assertEquals("secret".padEnd(16, '\u0000'), info.password)
        assertEquals("bikes".padEnd(16, '\u0000'), info.groupName)
    }

    @Test
    fun mode() {
        connect()
        assertEquals("success", call { client.setMode(SetModeR(Code.MODE_TRANSPORT), it) }.text)
    }

    @Test
    fun restart() {
        connect()
        assertEquals("success", call { client.restartDevice(it) }.text)
    }

    @Test
    fun battery() {
        connect()
        assertEquals("success", call { client.openBattery(it) }.text)
    }

    @Test
    fun notificationsOfTheLockExceptCommand63() {
        // Registering a second listener replaces the first, which fails the test if it is ever
        // called. openLock's reply then reaches the new listener as raw bytes: command 0x42, body
        // 0, checksum 0x42.
        val lock = connect()
        val seen = mutableListOf<ByteArray>()
        client.notify(object : INotifyListener<Any> {
            override fun onNotify(data: Any) {
                fail("replaced listener called")
            }
        })
        client.notify(object : INotifyListener<Any> {
            override fun onNotify(data: Any) {
                seen += data as ByteArray
            }
        })
        call<ROpenLock> { client.openLock(it) }
        assertArrayEquals(byteArrayOf(0x67, 0x74, 1, 0x42, 0, 0x42), seen.single())

        // Reads the private raw listener that the library installed on host, so notifications can
        // be injected without the lock.
        val registered = BluetoothClient::class.java.getDeclaredField("notifyListener")
            .apply { isAccessible = true }.get(host) as BluetoothClient.NotifyListener
        val c63 = byteArrayOf(0x67, 0x74, 1, 0x63, 5, 0x66)
        val other = byteArrayOf(0x67, 0x74, 1, 0x41, 0, 0x41)
        // Dropped: command 0x63, another device's address, and a checksum of 0x40 where 0x41 XOR 0
        // gives 0x41.
        registered.onNotify(lock.address, null, null, c63)
        registered.onNotify("C1:00:00:00:00:09", null, null, other)
        registered.onNotify(lock.address, null, null, byteArrayOf(0x67, 0x74, 1, 0x41, 0, 0x40))
        assertEquals(1, seen.size)
        registered.onNotify(lock.address, null, null, other)
        // The valid packet from the lock is passed on as the same array instance.
        assertSame(other, seen[1])
    }

    @Test
    fun errorPaths() {
        // With no lock connected, both commands fail with -113.
        assertEquals("failure -113", call<ROpenLock> { client.openLock(it) }.text)
        assertEquals("failure -113",
            call { client.permissionsValidation(PermissionsValidationR(null, null, "6666660000888888"), it) }.text)

        // Each reply is scripted for a fresh connect. A packet for another command gives -112 and
        // a two-byte body gives -111. A well-formed open reply with body 0xFE gives the lock's own
        // code, -2; its checksum is 0x42 XOR 0xFE = 0xBC, which is -68 as a signed byte.
        mapOf(
            "failure -112" to byteArrayOf(0x67, 0x74, 1, 0x41, 0, 0x41), // the reply to fortify
            "failure -111" to byteArrayOf(0x67, 0x74, 2, 0x42, 0, 0, 0x42), // two bytes
            "failure -2" to byteArrayOf(0x67, 0x74, 1, 0x42, -2, -68) // the lock's code, parsed
        ).forEach { (expected, reply) ->
            client.disconnectLock()
            // The client is swapped between disconnect and connect, so the next connection writes
            // through ScriptedClient.
            hostField.set(null, ScriptedClient(RuntimeEnvironment.getApplication(), reply))
            connect()
            val open = call<ROpenLock> { client.openLock(it) }
            assertEquals(expected, open.text)
            // Only the parsed lock code arrives with an ROpenLock as data.
            assertEquals(expected == "failure -2", open.data is ROpenLock)
        }
    }
}
