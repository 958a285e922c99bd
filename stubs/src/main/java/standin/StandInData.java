// Stand-in data reader: loads standin/data.json (bikes, parking areas, places) from the class path,
// shared by the backend stand-in and the BLE, Tbit and AMap stand-ins.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class StandInData {
    private static JsonObject data;

    private StandInData() {
    }

    /** The whole data file, read once. */
    public static synchronized JsonObject get() {
        if (data == null) {
            try (Reader r = new InputStreamReader(StandInData.class.getResourceAsStream("/standin/data.json"),
                    StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in data file standin/data.json not readable", e);
            }
        }
        return data;
    }

    public static JsonArray bikes() {
        return get().getAsJsonArray("bikes");
    }

    public static JsonArray parkingAreas() {
        return get().getAsJsonArray("parking_areas");
    }

    public static JsonArray places() {
        return get().getAsJsonArray("places");
    }

    /** The bike whose field {@code key} equals {@code value} (e.g. "lock_sn"), or null. */
    public static JsonObject bikeBy(String key, String value) {
        for (JsonElement e : bikes()) {
            JsonObject b = e.getAsJsonObject();
            if (b.has(key) && b.get(key).getAsString().equals(value)) {
                return b;
            }
        }
        return null;
    }
}
