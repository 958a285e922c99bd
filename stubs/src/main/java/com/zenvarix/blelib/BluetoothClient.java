// Stand-in for the BLE host library (not available): a phone's Bluetooth with one simulated lock per bike of the stand-in data.
package com.zenvarix.blelib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvarix.blelib.connect.listener.BleConnectStatusListener;
import com.zenvarix.blelib.connect.listener.BluetoothStateListener;
import com.zenvarix.blelib.connect.options.BleConnectOptions;
import com.zenvarix.blelib.connect.response.BleConnectResponse;
import com.zenvarix.blelib.connect.response.BleWritePacketResponse;
import com.zenvarix.blelib.search.SearchRequest;
import com.zenvarix.blelib.search.SearchResult;
import com.zenvarix.blelib.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandInData;

/**
 * Answers arrive later on the main thread, as from a real device. Connect status: 0 disconnected,
 * 1 connecting, 2 connected; listeners are told 2 on connect and 32 on disconnect.
 */
public class BluetoothClient {
    /** Receives every packet a connected device notifies. */
    public interface NotifyListener {
        void onNotify(String mac, UUID service, UUID character, byte[] value);
    }

    private static final int CONNECTED = 2, DISCONNECTED = 32;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, SimulatedLock> locks = new LinkedHashMap<>();
    private final Map<String, Integer> status = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private final Map<String, BleWritePacketResponse> pendingWrites = new HashMap<>();
    private NotifyListener notifyListener;
    private boolean opened = true;
    private SearchResponse searching;
    private int searchId;

    public BluetoothClient(Context context) {
        for (JsonElement e : StandInData.bikes()) {
            JsonObject bike = e.getAsJsonObject();
            SimulatedLock lock = new SimulatedLock(bike.get("lock_sn").getAsString(), bike.get("mac").getAsString());
            locks.put(lock.mac, lock);
        }
    }

    /**
     * Fixed true here, whatever the phone's hardware.
     */
    public boolean isBleSupported() {
        return true;
    }

    public boolean isBluetoothOpened() {
        return opened;
    }

    /**
     * Only flips this stub's own flag and tells the state listeners; no system Bluetooth adapter
     * is switched on.
     */
    public boolean openBluetooth() {
        setOpened(true);
        return true;
    }

    public boolean closeBluetooth() {
        stopSearch();
        for (String mac : new ArrayList<>(status.keySet())) {
            disconnect(mac);
        }
        setOpened(false);
        return true;
    }

    private void setOpened(boolean open) {
        if (opened != open) {
            opened = open;
            for (BluetoothStateListener l : new ArrayList<>(stateListeners)) {
                handler.post(() -> l.onBluetoothStateChanged(open));
            }
        }
    }

    /** Reports every lock in range (all of them while Bluetooth is on), then stops. */
    public void search(SearchRequest request, SearchResponse response) {
        int id = ++searchId;
        searching = response;
        handler.post(() -> {
            if (id != searchId) {
                return;
            }
            response.onSearchStarted();
            for (SimulatedLock lock : new ArrayList<>(locks.values())) {
                if (id != searchId || !opened) {
                    return;
                }
                response.onDeviceFounded(new SearchResult("ECU-" + lock.lockSn, lock.mac));
            }
            if (id == searchId) {
                searching = null;
                response.onSearchStopped();
            }
        });
    }

    public void stopSearch() {
        searchId++;
        SearchResponse running = searching;
        searching = null;
        if (running != null) {
            running.onSearchCanceled();
        }
    }

    /**
     * The options are ignored, so no timeout or retry from them is applied.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        if (!opened || !locks.containsKey(mac)) {
            handler.post(() -> response.onResponse(opened ? -101 : -105, null));
            return;
        }
        if (getConnectStatus(mac) == CONNECTED) {
            handler.post(() -> response.onResponse(0, null));
            return;
        }
        status.put(mac, 1);
        handler.post(() -> {
            if (getConnectStatus(mac) != 1) {
                response.onResponse(-101, null);
                return;
            }
            status.put(mac, CONNECTED);
            tell(mac, CONNECTED);
            response.onResponse(0, null);
        });
    }

    public void disconnect(String mac) {
        if (status.remove(mac) != null) {
            pendingWrites.remove(mac);
            handler.post(() -> {
                if (getConnectStatus(mac) == 0) { // not connected again meanwhile
                    tell(mac, DISCONNECTED);
                }
            });
        }
    }

    private void tell(String mac, int newStatus) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        for (BleConnectStatusListener l : list == null ? new ArrayList<BleConnectStatusListener>() : new ArrayList<>(list)) {
            l.onConnectStatusChanged(mac, newStatus);
        }
    }

    public int getConnectStatus(String mac) {
        Integer s = status.get(mac);
        return s == null ? 0 : s;
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.computeIfAbsent(mac, k -> new ArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    /** Drops the write still waiting for its reply on this device. */
    public void clearRequest(String mac, int type) {
        // The type is ignored here, so a request of any type clears the one pending write.
        pendingWrites.remove(mac);
    }

    /** Nothing is cached for the simulated devices. */
    public void refreshCache(String mac) {
    }

    /**
     * Hands the packet to the device; its reply comes back as a notification, which answers the write
     * and reaches the notify listener.
     */
    public void writePacket(String mac, UUID service, UUID character, byte[] value, BleWritePacketResponse response) {
        if (getConnectStatus(mac) != CONNECTED) {
            handler.post(() -> response.onResponse(-113, null));
            return;
        }
        pendingWrites.put(mac, response);
        byte[] reply = locks.get(mac).answer(value);
        handler.post(() -> {
            if (getConnectStatus(mac) != CONNECTED) {
                return;
            }
            BleWritePacketResponse waiting = pendingWrites.remove(mac);
            if (waiting != null) {
                waiting.onResponse(0, reply);
            }
            if (notifyListener != null) {
                notifyListener.onNotify(mac, service, character, reply);
            }
        });
    }

    public void setNotifyListener(NotifyListener listener) {
        notifyListener = listener;
    }
}
