// Backend stand-in part: bikes, bookings, ride orders and their lock steps, fees, parking areas.
package standin.backend;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInData;

import static standin.backend.BackendServer.DATA;
import static standin.backend.BackendServer.Fail;
import static standin.backend.BackendServer.Req;
import static standin.backend.BackendServer.map;
import static standin.backend.BackendServer.money;

public final class Rides {
    public static final class Bike {
        public String bicycle_sn, lock_sn, electric, mileage;
        public double lat, lng;
        public int control_type, region_id;
        /** The user holding a booking and its end (seconds); the open order riding it. */
        public Accounts.User bookedBy;
        public long bookedUntil;
        public Order order;
    }

    /** Order states: -5 unlocking, 1 riding, 4 parked, -4 waiting for payment, 2 finished, 0 cancelled. */
    public static final class Order {
        public String order_id, order_sn;
        public Accounts.User user;
        public Bike bike;
        public int state = -5;
        public long start_time, end_time;
        public double start_lat, start_lng, end_lat, end_lng, riding_amount, move_amount, coupon_amount, paid;
        public int is_comment, integration;
        public String comment_remark = "";

        public double total() {
            return riding_amount + move_amount;
        }

        boolean open() {
            return state == -5 || state == 1 || state == 4;
        }
    }

    private final BackendServer server;
    public final Map<String, Bike> bikes = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Map<String, String>> bleRecords = new ArrayList<>();
    private final JsonObject rule = StandInData.get().getAsJsonObject("fee_rule");

    Rides(BackendServer server) {
        this.server = server;
        for (JsonElement e : StandInData.bikes()) {
            Bike b = BackendServer.from(e, Bike.class);
            bikes.put(b.bicycle_sn, b);
        }
    }

    Bike bike(String sn) {
        Bike b = bikes.get(sn);
        if (b == null) {
            throw new Fail(1, "车辆不存在");
        }
        return b;
    }

    private Bike bikeByLock(String lockSn) {
        for (Bike b : bikes.values()) {
            if (b.lock_sn.equals(lockSn)) {
                return b;
            }
        }
        throw new Fail(1, "车辆不存在");
    }

    Order order(Accounts.User u, String orderSnOrId) {
        for (Order o : orders) {
            if (o.user == u && (o.order_sn.equals(orderSnOrId) || o.order_id.equals(orderSnOrId))) {
                return o;
            }
        }
        throw new Fail(1, "订单不存在");
    }

    Order openOrder(Accounts.User u) {
        for (Order o : orders) {
            if (o.user == u && (o.open() || o.state == -4)) {
                return o;
            }
        }
        return null;
    }

    private Bike booking(Accounts.User u) {
        for (Bike b : bikes.values()) {
            if (b.bookedBy == u && b.bookedUntil > server.now()) {
                return b;
            }
        }
        return null;
    }

    private boolean busy(Bike b, Accounts.User u) {
        return b.order != null || (b.bookedBy != null && b.bookedBy != u && b.bookedUntil > server.now());
    }

    /** Fee of a ride of the given seconds by the data's fee rule. */
    public double fee(long seconds) {
        long minutes = Math.max(1, (seconds + 59) / 60);
        double fee = rule.get("first_minute_amount").getAsDouble();
        long over = minutes - rule.get("first_minute").getAsInt();
        if (over > 0) {
            long steps = (over + rule.get("interval_time").getAsInt() - 1) / rule.get("interval_time").getAsInt();
            fee += steps * rule.get("second_minute_amount").getAsDouble();
        }
        return fee;
    }

    /** Fee of a ride of u from start to end: free with a ride card valid at its end, else by the fee rule. */
    private double fee(Accounts.User u, long start, long end) {
        return u.ride_card_until > end ? 0 : fee(end - start);
    }

    private Map<String, Object> carBean(Bike b) {
        double e = Double.parseDouble(b.electric);
        Map<String, Object> m = map("bicycle_sn", b.bicycle_sn, "lock_sn", b.lock_sn, "control_type", b.control_type,
                "region_id", b.region_id, "electric", b.electric, "mileage", b.mileage, "lat", b.lat, "lng", b.lng,
                "type", e >= 50 ? 1 : e >= 20 ? 2 : 3, "now_time", server.now());
        for (Map.Entry<String, JsonElement> r : rule.entrySet()) {
            m.put(r.getKey(), r.getValue());
        }
        return m;
    }

    private Map<String, Object> orderCar(Order o) {
        Map<String, Object> m = carBean(o.bike);
        m.put("order_sn", o.order_sn);
        m.put("order_state", o.state);
        m.put("start_time", o.start_time);
        m.put("amount", money(o.state == -5 ? 0 : fee(o.user, o.start_time, server.now())));
        return m;
    }

    private Order riding(Req r) {
        Order o = order(r.user, r.s("order_sn"));
        if (!o.bike.bicycle_sn.equals(r.s("bicycle_sn"))) {
            throw new Fail(1, "车辆与订单不符");
        }
        return o;
    }

    private Map<String, Object> check(Order o) {
        return map("order_state", String.valueOf(o.state), "bicycle_status", o.open() ? 1 : 0, "order_sn", o.order_sn,
                "order_id", o.order_id);
    }

    private Map<String, Object> lockStep(Order o) {
        return map("order_sn", o.order_sn, "bicycle_sn", o.bike.bicycle_sn, "lock_sn", o.bike.lock_sn,
                "control_type", o.bike.control_type);
    }

    /** Ends a ride at the position: fee by its time (free with a valid ride card), waiting for payment. */
    private void finish(Order o, double lat, double lng) {
        o.end_time = server.now();
        if (o.end_lat == 0 && o.end_lng == 0) {
            o.end_lat = lat;
            o.end_lng = lng;
        }
        o.bike.lat = o.end_lat;
        o.bike.lng = o.end_lng;
        o.bike.order = null;
        o.riding_amount = fee(o.user, o.start_time, o.end_time);
        o.state = o.total() > 0 ? -4 : 2;
    }

    static boolean inPolygon(double lat, double lng, JsonArray poly) {
        boolean in = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            JsonObject a = poly.get(i).getAsJsonObject(), b = poly.get(j).getAsJsonObject();
            double ay = a.get("latitude").getAsDouble(), ax = a.get("longitude").getAsDouble();
            double by = b.get("latitude").getAsDouble(), bx = b.get("longitude").getAsDouble();
            if ((ay > lat) != (by > lat) && lng < (bx - ax) * (lat - ay) / (by - ay) + ax) {
                in = !in;
            }
        }
        return in;
    }

    private boolean inParking(double lat, double lng) {
        for (JsonElement p : StandInData.parkingAreas()) {
            if (inPolygon(lat, lng, p.getAsJsonObject().getAsJsonArray("region_bounds"))) {
                return true;
            }
        }
        return false;
    }

    /** Metres from a position to the nearest parking point. */
    private static double nearestPark(double lat, double lng) {
        double nearest = Double.MAX_VALUE;
        for (JsonElement p : StandInData.parkingAreas()) {
            JsonObject a = p.getAsJsonObject();
            nearest = Math.min(nearest, distance(lat, lng, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()));
        }
        return nearest;
    }

    /** Metres between two positions, as the map stand-in measures them. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    private static String bleKey(String lockSn) throws Exception {
        StringBuilder key = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(lockSn.getBytes("UTF-8"))) {
            key.append(String.format("%02X ", x));
        }
        return key.toString().trim();
    }

    private double moveFee() {
        return DATA.get("move_fee").getAsDouble();
    }

    void routes() {
        server.route("bike/nearby", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Bike b : bikes.values()) {
                if (!busy(b, null) && distance(r.d("lat"), r.d("lng"), b.lat, b.lng) <= 2000) {
                    list.add(carBean(b));
                }
            }
            return list;
        });
        server.route("bike/info", true, r -> carBean(bike(r.s("bicycle_sn"))));
        server.route("bike/book", false, r -> {
            Bike b = bike(r.s("bicycle_sn"));
            if (openOrder(r.user) != null) {
                throw new Fail(1, "您有未完成的订单");
            }
            if (booking(r.user) != null) {
                throw new Fail(2, "您已预约了车辆");
            }
            if (busy(b, r.user)) {
                throw new Fail(3, "车辆已被使用或预约");
            }
            b.bookedBy = r.user;
            b.bookedUntil = server.now() + DATA.get("book_minutes").getAsInt() * 60L;
            Map<String, Object> m = carBean(b);
            m.put("y_end_time", b.bookedUntil);
            return m;
        });
        server.route("bike/bookInfo", false, r -> {
            Bike b = bike(r.s("bicycle_sn"));
            if (booking(r.user) != b) {
                throw new Fail(1, "预约已失效");
            }
            Map<String, Object> m = carBean(b);
            m.put("y_end_time", b.bookedUntil);
            return m;
        });
        server.route("bike/cancelBook", false, r -> {
            Bike b = bike(r.s("bicycle_sn"));
            if (booking(r.user) != b) {
                throw new Fail(1, "没有该车辆的预约");
            }
            b.bookedBy = null;
            return "已取消预约";
        });
        server.route("order/current", false, r -> {
            Order o = openOrder(r.user);
            Bike b = booking(r.user);
            if (o != null) {
                return map("type", 1, "order_state", o.state, "order_sn", o.order_sn, "order_id", o.order_id,
                        "bicycle_sn", o.bike.bicycle_sn, "lock_sn", o.bike.lock_sn, "control_type", o.bike.control_type,
                        "now_time", server.now());
            }
            return b == null ? map("type", 0, "now_time", server.now())
                    : map("type", 2, "bicycle_sn", b.bicycle_sn, "lock_sn", b.lock_sn, "control_type", b.control_type,
                    "y_end_time", b.bookedUntil, "now_time", server.now());
        });
        server.route("bike/find", false, r -> "车辆" + bike(r.s("bicycle_sn")).bicycle_sn + "正在鸣笛，请留意声音");
        server.route("bike/location", false, r -> {
            Bike b = bikeByLock(r.s("lock_sn"));
            return map("electric", b.electric, "lat", b.lat, "lng", b.lng);
        });
        server.route("bike/bleKey", false, r -> {
            try {
                return map("data", bleKey(bikeByLock(r.s("lock_sn")).lock_sn));
            } catch (Fail f) {
                throw f;
            } catch (Exception e) {
                throw new Fail(1, e.toString());
            }
        });
        server.route("bike/bleRecord", false, r -> {
            bleRecords.add(new LinkedHashMap<>(r.fields));
            return "已记录";
        });
        server.route("order/openFirst", false, r -> {
            Bike b = bike(r.s("bicycle_sn"));
            Accounts.User u = r.user;
            if (openOrder(u) != null) {
                throw new Fail(1, "您有未完成的订单");
            }
            if (busy(b, u)) {
                throw new Fail(1, "车辆正在使用中");
            }
            if (u.deposit_state != 1 && u.deposit_free != 1 && u.has_deposit_card != 1) {
                return map("need_deposit", 1, "deposit", DATA.get("deposit_amount").getAsString(),
                        "msg", "您还未缴纳押金，请先缴纳押金");
            }
            if (u.ride_card_until <= server.now() && u.balance < rule.get("start_fare").getAsDouble()) {
                throw new Fail(109, "余额不足，请先充值");
            }
            Order o = new Order();
            o.order_id = String.valueOf(orders.size() + 1);
            o.order_sn = "XM" + server.now() + o.order_id;
            o.user = u;
            o.bike = b;
            b.order = o;
            Bike booked = booking(u);
            if (booked != null) {
                booked.bookedBy = null;
            }
            orders.add(o);
            return lockStep(o);
        });
        server.route("order/openSecond", false, r -> {
            Order o = riding(r);
            if (o.state == -5) {
                o.state = 1;
                o.start_time = server.now();
                o.start_lat = o.bike.lat;
                o.start_lng = o.bike.lng;
            } else if (o.state != 1) {
                throw new Fail(1, "订单已结束");
            }
            Map<String, Object> m = lockStep(o);
            m.put("control_result", 1);
            return m;
        });
        server.route("order/check", false, r -> check(order(r.user, r.s("order_sn"))));
        server.route("order/openThree", false, r -> {
            Order o = riding(r);
            if (o.state == -5 && "1".equals(r.s("result"))) {
                o.state = 1;
                o.start_time = server.now();
                o.start_lat = o.bike.lat;
                o.start_lng = o.bike.lng;
            } else if (o.state == -5) {
                o.state = 0;
                o.bike.order = null;
            }
            Map<String, Object> m = lockStep(o);
            m.put("result", o.state == 1 ? 1 : 0);
            m.put("bicycle_status", o.open() ? 1 : 0);
            return m;
        });
        server.route("order/riding", false, r -> {
            Order o = riding(r);
            if (!o.open()) {
                throw new Fail(1, "订单已结束");
            }
            return orderCar(o);
        });
        server.route("order/park", false, r -> {
            Order o = riding(r);
            if (o.state != 1) {
                throw new Fail(1, "当前不能临时停车");
            }
            o.state = 4;
            return orderCar(o);
        });
        server.route("order/continue", false, r -> {
            Order o = riding(r);
            if (o.state != 4) {
                throw new Fail(1, "车辆未临时停车");
            }
            o.state = 1;
            return orderCar(o);
        });
        server.route("order/fee", false, r -> {
            Bike b = bikeByLock(r.s("lock_sn"));
            return map("money", money(fee(r.user, (long) r.d("start_time"), server.now())), "electric", b.electric,
                    "mileage", b.mileage);
        });
        server.route("park/check", false, r -> {
            bike(r.s("bicycle_sn"));
            return inParking(r.d("lat"), r.d("lng")) ? map("need_move", "0", "title", "", "msg", "")
                    : map("need_move", "1", "title", "距最近停车点" + Math.round(nearestPark(r.d("lat"), r.d("lng"))) + "米",
                    "msg", "请停入停车点，否则将收取调度费" + money(moveFee()) + "元");
        });
        server.route("park/near", true, r -> {
            double lat = r.d("lat"), lng = r.d("lng");
            if (!inPolygon(lat, lng, StandInData.get().getAsJsonArray("operate_area"))) {
                throw new Fail(1, "当前区域暂未开通服务");
            }
            JsonArray items = new JsonArray();
            for (JsonElement p : StandInData.parkingAreas()) {
                JsonObject a = p.getAsJsonObject();
                if (distance(lat, lng, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()) <= 5000) {
                    items.add(a);
                }
            }
            return map("items", items, "operate_area", StandInData.get().get("operate_area"),
                    "warn_area", StandInData.get().get("warn_area"));
        });
        server.route("park/search", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement p : StandInData.parkingAreas()) {
                JsonObject a = p.getAsJsonObject();
                if (!r.s("keyword").isEmpty() && a.get("address").getAsString().contains(r.s("keyword"))) {
                    list.add(map("address", a.get("address").getAsString(), "region_name", StandInData.get().get("city").getAsString(),
                            "region_id", a.get("id").getAsString(), "latitude", a.get("latitude"), "longitude", a.get("longitude")));
                }
            }
            return list;
        });
        server.route("order/closeFirst", false, r -> {
            Order o = riding(r);
            if (o.state != 1 && o.state != 4) {
                throw new Fail(1, "订单不在骑行中");
            }
            o.end_lat = r.d("lat");
            o.end_lng = r.d("lng");
            o.move_amount = inParking(o.end_lat, o.end_lng) ? 0 : moveFee();
            if (o.move_amount > 0) {
                throw new Fail(3, "车辆不在停车点内，将收取调度费" + money(o.move_amount) + "元");
            }
            return lockStep(o);
        });
        server.route("order/closeSecond", false, r -> {
            Order o = riding(r);
            if (o.state == 1 || o.state == 4) {
                finish(o, o.bike.lat, o.bike.lng);
            } else if (o.state != -4 && o.state != 2) {
                throw new Fail(1, "订单不在骑行中");
            }
            Map<String, Object> m = lockStep(o);
            m.put("control_result", 1);
            return m;
        });
        server.route("order/closeThree", false, r -> {
            Order o = riding(r);
            if (o.state == 1 || o.state == 4) {
                if (!"1".equals(r.s("result"))) {
                    throw new Fail(1, "关锁失败，请手动关锁后重试");
                }
                finish(o, r.d("lat"), r.d("lng"));
            }
            return map("order_state", String.valueOf(o.state), "order_sn", o.order_sn, "order_id", o.order_id);
        });
        server.route("order/list", false, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.user == r.user && (o.state == -4 || o.state == 2)) {
                    list.add(map("order_id", o.order_id, "order_sn", o.order_sn, "order_amount", money(o.total()),
                            "add_time", String.valueOf(o.start_time)));
                }
            }
            return map("items", BackendServer.page(list, r.page()));
        });
        server.route("order/detail", false, r -> {
            Order o = order(r.user, r.s("order_id"));
            return map("order_id", o.order_id, "order_sn", o.order_sn, "bicycle_sn", o.bike.bicycle_sn,
                    "order_state", o.state, "distance", km(o), "start_time", String.valueOf(o.start_time),
                    "end_time", String.valueOf(o.end_time), "riding_amount", money(o.riding_amount),
                    "move_amount", money(o.move_amount), "mileage_amount", money(0), "coupon_amount", money(o.coupon_amount),
                    "order_amount", money(o.paid), "start_lat", o.start_lat, "start_lng", o.start_lng, "end_lat", o.end_lat,
                    "end_lng", o.end_lng, "is_comment", o.is_comment, "comment_remark", o.comment_remark,
                    "integration", o.integration);
        });
        server.route("comment/add", false, r -> {
            Order o = order(r.user, r.s("order_id"));
            if (o.state != 2) {
                throw new Fail(1, "订单未完成，不能评价");
            }
            if (o.is_comment == 1) {
                throw new Fail(1, "订单已评价");
            }
            int stars = (int) r.d("integration");
            if (stars < 1 || stars > 5) {
                throw new Fail(1, "请选择评分");
            }
            o.is_comment = 1;
            o.integration = stars;
            o.comment_remark = r.s("remark");
            return "评价成功";
        });
    }

    static String km(Order o) {
        return String.format(java.util.Locale.ROOT, "%.2f",
                distance(o.start_lat, o.start_lng, o.end_lat, o.end_lng) / 1000);
    }
}
