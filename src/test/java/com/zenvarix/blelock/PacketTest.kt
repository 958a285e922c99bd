/*
 * Checks the byte layout of lock packets without a device. Every request is the header bytes 0x67
 * 0x74, a body-length byte, a command byte, the body and a checksum byte, so its size is the body
 * plus 5. The checksum XORs the command with each body byte, and the 16-byte bodies of the key
 * requests are AES/ECB-encrypted with the given key string. Replies are parsed back through
 * ResponsePacket, the Packet helpers and the R-classes, and Code.toString turns codes into text.
 */
package com.zenvarix.blelock

import com.zenvarix.blelock.base.ContinueUnlockingR
import com.zenvarix.blelock.base.FortifiedR
import com.zenvarix.blelock.base.GetBleKeyR
import com.zenvarix.blelock.base.GetMQTTInfoR
import com.zenvarix.blelock.base.GetVersionInfoR
import com.zenvarix.blelock.base.OpenBatteryR
import com.zenvarix.blelock.base.OpenLockR
import com.zenvarix.blelock.base.PermissionsValidationR
import com.zenvarix.blelock.base.RGetBleKey
import com.zenvarix.blelock.base.RGetMQTTInfo
import com.zenvarix.blelock.base.RGetVersionInfo
import com.zenvarix.blelock.base.ROpenLock
import com.zenvarix.blelock.base.RestartDeviceR
import com.zenvarix.blelock.base.SetMQTTInfoR
import com.zenvarix.blelock.base.SetModeR
import com.zenvarix.blelock.base.Size
import com.zenvarix.blelock.base.TemporaryParkingR
import com.zenvarix.blelock.packet.Packet
import com.zenvarix.blelock.packet.RequestPacket
import com.zenvarix.blelock.packet.ResponsePacket
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class PacketTest {
    /**
     * Takes ints so values above 0x7F can be written as they are; toByte keeps the low 8 bits, so
     * 0xFE becomes -2.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    /**
     * Uses the key string's bytes as the AES key; NoPadding needs a multiple of 16 bytes, which
     * both encrypted bodies are.
     */
    private fun decrypt(key: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/ECB/NoPadding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES")) }
            .doFinal(data)

    @Test
    fun requestPacketsWithChecksum() {
        // Commands without data have length 0 and a checksum equal to the command byte, e.g. 0x82
        // for OpenLockR.
        assertArrayEquals(bytes(0x67, 0x74, 0, 0x82, 0x82), OpenLockR().toByteArray())
        assertArrayEquals(bytes(0x67, 0x74, 0, 0x81, 0x81), FortifiedR().toByteArray())
        assertArrayEquals(bytes(0x67, 0x74, 0, 0x8B, 0x8B), TemporaryParkingR().toByteArray())
        assertArrayEquals(bytes(0x67, 0x74, 0, 0x8C, 0x8C), ContinueUnlockingR().toByteArray())
        assertArrayEquals(bytes(0x67, 0x74, 0, 0x87, 0x87), GetVersionInfoR().toByteArray())
        assertArrayEquals(bytes(0x67, 0x74, 0, 0x88, 0x88), GetMQTTInfoR().toByteArray())
        assertArrayEquals(bytes(0x67, 0x74, 0, 0x89, 0x89), OpenBatteryR().toByteArray())
        // With a body, the checksum XORs it in and leaves out the length: 0x84 XOR 0xF0 = 0x74,
        // and 0x86 XOR 1 = 0x87 for the transport mode.
        assertArrayEquals(bytes(0x67, 0x74, 1, 0x84, 0xF0, 0x74), RestartDeviceR().toByteArray())
        assertArrayEquals(bytes(0x67, 0x74, 1, 0x86, 1, 0x87), SetModeR(Code.MODE_TRANSPORT).toByteArray())
        // Without a mac and key, the validation request is sent with an empty body, as step one in
        // BleClientTest does.
        assertArrayEquals(bytes(0x67, 0x74, 0, 0x8A, 0x8A), PermissionsValidationR(null, null, "k").toByteArray())
        // 0x10 XOR 1 XOR 2 = 0x13.
        assertEquals(0x13.toByte(), RequestPacket.newPacket(0x10) { bytes(1, 2) }.chk)
    }

    @Test
    fun encryptedRequests() {
        val mac = bytes(0xC1, 0, 0, 0, 0, 1)
        val key = bytes(1, 2, 3, 0xFE)
        // The 16-byte plain body is 6 mac bytes, 4 key bytes and 6 zero bytes.
        val plain = mac + key + ByteArray(6)
        val validation = PermissionsValidationR(mac, key, "6666660000888888").toByteArray()
        // 4 leading bytes, 16 encrypted bytes and the checksum give 21; the length byte holds the
        // encrypted size, 16.
        assertEquals(21, validation.size)
        assertArrayEquals(bytes(0x67, 0x74, 16, 0x8A), validation.copyOf(4))
        val body = validation.copyOfRange(4, 20)
        assertArrayEquals(plain, decrypt("6666660000888888".toByteArray(), body))
        // The checksum is taken over the encrypted bytes, starting from the command 0x8A.
        assertEquals(body.fold(0x8A.toByte()) { c, b -> (c.toInt() xor b.toInt()).toByte() }, validation[20])

        // the key request is encrypted with the given key too, not a fixed one
        val bleKey = GetBleKeyR(mac, key, "6666660000888888").toByteArray()
        assertEquals(0x85.toByte(), bleKey[3])
        assertArrayEquals(plain, decrypt("6666660000888888".toByteArray(), bleKey.copyOfRange(4, 20)))
    }

    @Test
    fun mqttRequestFieldsHaveFixedWidths() {
        val packet = SetMQTTInfoR("h", "c", "1883", "u", "p", "g").toByteArray()
        // The body has 130 bytes: host 64 at offset 0, client id 16 at 64, port 2 at 80, user 16
        // at 82, password 16 at 98 and group 16 at 114. Adding 5 gives 135.
        assertEquals(135, packet.size)
        // 130 does not fit a signed byte, so the length byte is compared as unsigned.
        assertEquals(130, packet[2].toInt() and 0xFF)
        val body = packet.copyOfRange(4, 134)
        assertEquals('h'.code.toByte(), body[0])
        assertEquals('c'.code.toByte(), body[64])
        // The port text is parsed and written big-endian: 1883 = 7 × 256 + 91 = 0x075B.
        assertArrayEquals(bytes(0x07, 0x5B), body.copyOfRange(80, 82))
        assertEquals('u'.code.toByte(), body[82])
        assertEquals('g'.code.toByte(), body[114])
        // A 65-character host overflows its 64-byte field, and a non-numeric port cannot be
        // parsed; the test requires only that some Exception is thrown.
        assertThrows(Exception::class.java) { SetMQTTInfoR("h".repeat(65), "c", "1883", "u", "p", "g").toByteArray() }
        assertThrows(Exception::class.java) { SetMQTTInfoR("h", "c", "port", "u", "p", "g").toByteArray() }
    }

    @Test
    fun responseParsing() {
        // cmd is byte 3, and body is the bytes between it and the checksum.
        val reply = ResponsePacket(bytes(0x67, 0x74, 1, 0x42, 0, 0x42))
        assertEquals(0x42.toByte(), reply.cmd)
        assertArrayEquals(bytes(0), reply.body)
        assertTrue(reply.isValidPacket)
        // A checksum of 0x43, where 0x42 XOR 0 gives 0x42, makes the reply invalid.
        assertFalse(ResponsePacket(bytes(0x67, 0x74, 1, 0x42, 0, 0x43)).isValidPacket)
        assertEquals(0, ResponsePacket(bytes(0x67, 0x74, 0, 0x42, 0x42)).body.size)
        // Three bytes hold no command byte, so reading cmd throws.
        assertThrows(Exception::class.java) { ResponsePacket(bytes(0x67, 0x74, 1)).cmd }

        assertTrue(Packet.isPacket(bytes(0x67, 0x74, 0, 0x42, 0x42)))
        assertFalse(Packet.isPacket(bytes(0x67, 0x75, 0, 0x42, 0x42)))
        // isPacket rejects a wrong second header byte and a 4-byte array, one byte short of the
        // smallest packet.
        assertFalse(Packet.isPacket(bytes(0x67, 0x74, 0, 0x42)))
        // The length byte is read as unsigned: 0x83 gives 131, not -125.
        assertEquals(131, Packet.getBodyLen(bytes(0x67, 0x74, 0x83)))
        assertTrue(Packet.isValidPacket(bytes(0x67, 0x74, 1, 0x42, 0, 0x42)))
        // A length of 2 with only one body byte before the checksum fails.
        assertFalse(Packet.isValidPacket(bytes(0x67, 0x74, 2, 0x42, 0, 0x42)))

        // The code is the first byte as a signed value, so 0xFF gives -1.
        assertEquals(-1, ROpenLock(bytes(0xFF)).code)
        // The first byte is skipped and the rest are joined unsigned with dots, so 0xFF shows as
        // 255.
        assertEquals("1.2.255", RGetVersionInfo(bytes(0, 1, 2, 0xFF)).version)
        val bleKey = ByteArray(17) { it.toByte() }
        // The key is bytes 1 to 16, after the leading byte.
        assertArrayEquals(bleKey.copyOfRange(1, 17), RGetBleKey(bleKey).key)

        // 131 bytes: one leading byte, then the same 130-byte layout SetMQTTInfoR writes, so every
        // offset is one higher.
        val mqtt = ByteArray(131)
        "host".toByteArray().copyInto(mqtt, 1)
        "id".toByteArray().copyInto(mqtt, 65)
        // The port bytes 0xEA 0x60, read big-endian, give 60000.
        bytes(0xEA, 0x60).copyInto(mqtt, 81)
        "user".toByteArray().copyInto(mqtt, 83)
        "pwd".toByteArray().copyInto(mqtt, 99)
        "grp".toByteArray().copyInto(mqtt, 115)
        val info = RGetMQTTInfo(mqtt)
        // Strings keep their NUL padding to the full field width.
        assertEquals("host".padEnd(64, '\u0000'), info.host)
        assertEquals("id".padEnd(16, '\u0000'), info.clientId)
        assertEquals("60000", info.port)
        assertEquals("user".padEnd(16, '\u0000'), info.userName)
        assertEquals("pwd".padEnd(16, '\u0000'), info.password)
        assertEquals("grp".padEnd(16, '\u0000'), info.groupName)

        // Size(1, 11) holds the given values, not the span between them: 4 lies between 1 and 11
        // yet is not contained, while Size(4..6) covers its whole range.
        assertTrue(Size(1, 11).contains(11))
        assertFalse(Size(1, 11).contains(4))
        assertTrue(Size(4..6).contains(5))
        assertFalse(Size(4..6).contains(7))
    }

    @Test
    fun codeText() {
        assertEquals("RESPNSE_CODE_SUCCESS", Code.toString(0))
        assertEquals("RESPNSE_CODE_PERMISSION_DENIED", Code.toString(-6))
        assertEquals("BLE_DISCONNECT", Code.toString(-113))
        assertEquals("REQUEST_UNKNOWN", Code.toString(-111))
        // Codes without a name fall back to the unknown-error text with the number appended, as
        // -112 and -102 show.
        assertEquals("UNKNOWN_ERROR：-112", Code.toString(-112))
        assertEquals("UNKNOWN_ERROR：-102", Code.toString(-102))
    }
}
