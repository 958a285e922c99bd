// Stand-in for the BLE host library (not available): a simulated bike lock answering the lock packet protocol.
package com.zenvarix.blelib;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Packets are 'g' 't' len cmd body chk, chk = XOR of cmd and body. Requests carry cmd + 0x40, replies the
 * plain cmd; a reply body starts with the status code.
 */
class SimulatedLock {
    /** The AES key the app's lock screens validate with. */
    static final String AES_KEY = "6666660000888888";
    private static final byte OK = 0, WRONG_FORMAT = -5, ENCRYPTION_FAILED = -3, PERMISSION_DENIED = -6;

    final String lockSn;
    final String mac;
    private final byte[] macBytes = new byte[6];
    private final byte[] key;
    private byte[] mqtt = new byte[130];
    private int mode;

    SimulatedLock(String lockSn, String mac) {
        this.lockSn = lockSn;
        this.mac = mac;
        String[] parts = mac.split(":");
        for (int i = 0; i < 6; i++) {
            macBytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        int k = lockSn.hashCode();
        key = new byte[]{(byte) (k >> 24), (byte) (k >> 16), (byte) (k >> 8), (byte) k};
    }

    /** The reply packet to a request packet. */
    byte[] answer(byte[] request) {
        if (request == null || request.length < 5 || request[0] != 'g' || request[1] != 't'
                || request.length != (request[2] & 0xFF) + 5) {
            return packet((byte) 0, WRONG_FORMAT);
        }
        byte cmd = request[3];
        byte[] body = Arrays.copyOfRange(request, 4, request.length - 1);
        byte reply = (byte) (cmd - 0x40);
        if (chk(cmd, body) != request[request.length - 1]) {
            return packet(reply, WRONG_FORMAT);
        }
        switch (cmd & 0xFF) {
            case 0x8A: // key validation
                if (body.length == 0) {
                    return packet(reply, concat(new byte[]{PERMISSION_DENIED}, macBytes, key));
                }
                byte[] expected = concat(macBytes, key, new byte[6]);
                return Arrays.equals(expected, decrypt(body))
                        ? packet(reply, concat(new byte[]{OK}, macBytes, key)) : packet(reply, ENCRYPTION_FAILED);
            case 0x87: // version 1.0.3
                return packet(reply, OK, (byte) 1, (byte) 0, (byte) 3);
            case 0x83: // set MQTT: host 64, client id 16, port 2, user, password, group 16 each
                if (body.length != 130) {
                    return packet(reply, WRONG_FORMAT);
                }
                mqtt = body;
                return packet(reply, OK);
            case 0x88: // get MQTT
                return packet(reply, concat(new byte[]{OK}, mqtt));
            case 0x86: // set mode
                if (body.length != 1) {
                    return packet(reply, WRONG_FORMAT);
                }
                mode = body[0];
                return packet(reply, OK);
            case 0x82: // open
            case 0x81: // fortify
            case 0x8B: // temporary parking
            case 0x8C: // continue
            case 0x84: // restart
            case 0x89: // battery on
                return packet(reply, OK);
            default:
                return packet(reply, WRONG_FORMAT);
        }
    }

    private byte[] decrypt(byte[] data) {
        if (data.length % 16 != 0) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte chk(byte cmd, byte[] body) {
        byte c = cmd;
        for (byte b : body) {
            c ^= b;
        }
        return c;
    }

    private static byte[] packet(byte cmd, byte... body) {
        byte[] p = new byte[body.length + 5];
        p[0] = 'g';
        p[1] = 't';
        p[2] = (byte) body.length;
        p[3] = cmd;
        System.arraycopy(body, 0, p, 4, body.length);
        p[p.length - 1] = chk(cmd, body);
        return p;
    }

    private static byte[] concat(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            int n = all.length;
            all = Arrays.copyOf(all, n + part.length);
            System.arraycopy(part, 0, all, n, part.length);
        }
        return all;
    }
}
