// Backend stand-in part: balance, payment orders (never settled: billing answers unpaid), deposit, cards, coupons, gift cards.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendServer.DATA;
import static standin.backend.BackendServer.Fail;
import static standin.backend.BackendServer.Req;
import static standin.backend.BackendServer.map;
import static standin.backend.BackendServer.money;

public final class Wallet {
    /** A payment order to be paid by Alipay or WeChat; nothing here marks it paid. */
    public static final class Payment {
        public String pdr_sn, kind, ref;
        public Accounts.User user;
        public double amount;
        public boolean paid;
    }

    /** A user's coupon. */
    public static final class Coupon {
        public String mobile, coupon_id, coupon_type, unit, description, failure_time;
        public float number;
        public boolean used;
    }

    private final BackendServer server;
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final Map<String, Boolean> giftUsed = new HashMap<>();
    public final List<Map<String, String>> depositApplies = new ArrayList<>();

    Wallet(BackendServer server) {
        this.server = server;
        for (JsonElement e : DATA.getAsJsonArray("coupons")) {
            coupons.add(BackendServer.from(e, Coupon.class));
        }
    }

    private String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(server.now() * 1000));
    }

    private boolean usable(Coupon c) {
        return !c.used && c.failure_time.compareTo(today()) >= 0;
    }

    /** Adds amount (negative: takes it) to the balance and writes the wallet record: its title and how it was paid. */
    void book(Accounts.User u, double amount, String title, String method) {
        u.balance += amount;
        u.walletLog.add(0, map("deposit_type", title, "pdl_payment_name", method,
                "pdl_available_amount", (amount >= 0 ? "+" : "") + money(amount), "pdl_add_time", String.valueOf(server.now())));
    }

    private Map<String, Object> pay(Accounts.User u, String kind, String ref, double amount) {
        Payment p = new Payment();
        p.pdr_sn = "PDR" + server.now() + (payments.size() + 1);
        p.user = u;
        p.kind = kind;
        p.ref = ref;
        p.amount = amount;
        payments.put(p.pdr_sn, p);
        return map("type", 0, "pdr_sn", p.pdr_sn, "order_id", ref);
    }

    private Payment payment(Req r) {
        Payment p = payments.get(r.s("pdr_sn"));
        if (p == null || p.user != r.user) {
            throw new Fail(1, "支付订单不存在");
        }
        if (p.paid) {
            throw new Fail(1, "订单已支付");
        }
        return p;
    }

    private JsonObject find(String key, String idName, String id) {
        for (JsonElement e : DATA.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(idName).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(1, "商品不存在");
    }

    /** Balance payment ("1") of a product, or a payment order for WeChat ("2") / Alipay ("3"). */
    private Map<String, Object> buy(Req r, String kind, String ref, double price, String name, Runnable grant) {
        String channel = r.s("pay_channel");
        if ("1".equals(channel)) {
            if (r.user.balance < price) {
                throw new Fail(3, "余额不足，请先充值");
            }
            book(r.user, -price, name, "余额支付");
            grant.run();
            return map("type", 1, "order_id", ref);
        }
        if (!"2".equals(channel) && !"3".equals(channel)) {
            throw new Fail(1, "请选择支付方式");
        }
        return pay(r.user, kind, ref, price);
    }

    private Map<String, Object> couponList(Req r, boolean history) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.mobile.equals(r.user.mobile) && usable(c) != history) {
                list.add(map("coupon_id", c.coupon_id, "coupon_type", c.coupon_type, "number", c.number, "unit", c.unit,
                        "description", c.description, "failure_time", c.failure_time, "used", c.used));
            }
        }
        return map("items", BackendServer.page(list, r.page()));
    }

    void routes() {
        server.route("wallet/info", false, r -> map("available_deposit", money(r.user.balance),
                "deposit_state", r.user.deposit_state, "deposit_free", r.user.deposit_free,
                "has_deposit_card", r.user.has_deposit_card, "deposit_card_type", r.user.deposit_card_type,
                "deposit_card_num", String.valueOf(r.user.deposit_card_num)));
        server.route("wallet/detail", false, r -> map("items", BackendServer.page(r.user.walletLog, r.page())));
        server.route("wallet/returnDeposit", false, r -> {
            Rides.Order o = server.rides.openOrder(r.user);
            if (o != null) {
                return o.state == -4 ? map("errorCode", 102, "msg", "您有未支付的订单，请先支付")
                        : map("errorCode", 101, "msg", "您有进行中的订单，暂不能退押金");
            }
            if (r.user.deposit_state != 1) {
                throw new Fail(1, "您未缴纳押金");
            }
            r.user.deposit_state = 0;
            return map("need_apply", 0, "errorCode", 0, "msg", "押金将在1-3个工作日内原路退回");
        });
        server.route("wallet/authThaw", false, r -> {
            if (r.user.deposit_free != 1) {
                throw new Fail(1, "您未开通免押金");
            }
            r.user.deposit_free = 0;
            return "免押金授权已解除";
        });
        server.route("wallet/depositApply", false, r -> {
            if (r.user.deposit_state != 1) {
                throw new Fail(1, "您未缴纳押金");
            }
            if (r.s("real_name").isEmpty() || r.s("alipay_name").isEmpty() || r.s("alipay_account").isEmpty()) {
                throw new Fail(1, "请填写完整的退款信息");
            }
            depositApplies.add(new HashMap<>(r.fields));
            r.user.deposit_state = 0;
            return "退押金申请已提交";
        });
        server.route("wallet/chargeValues", false, r -> DATA.get("recharge_values"));
        server.route("wallet/charge", false, r -> {
            double money = r.d("money");
            if (money <= 0) {
                throw new Fail(1, "请选择充值金额");
            }
            return map("pdr_sn", pay(r.user, "recharge", "", money).get("pdr_sn"));
        });
        server.route("wallet/deposit", false, r -> {
            if (r.user.deposit_state == 1) {
                throw new Fail(1, "您已缴纳押金");
            }
            return map("pdr_sn", pay(r.user, "deposit", "", DATA.get("deposit_amount").getAsDouble()).get("pdr_sn"));
        });
        server.route("wallet/chargeAndCard", false, r -> {
            JsonObject card = find("deposit_cards", "rule_id", r.s("rule_id"));
            double total = r.d("money") + card.get("rule_sale_amount").getAsDouble();
            return map("pdr_sn", pay(r.user, "recharge+card", r.s("rule_id"), total).get("pdr_sn"));
        });
        server.route("card/depositCards", false, r -> DATA.get("deposit_cards"));
        server.route("card/depositCardBuy", false, r -> {
            JsonObject card = find("deposit_cards", "rule_id", r.s("rule_id"));
            return pay(r.user, "deposit_card", r.s("rule_id"), card.get("rule_sale_amount").getAsDouble());
        });
        server.route("card/rideCards", false, r -> map("has_riding_card", r.user.ride_card_until > server.now() ? 1 : 0,
                "region_name", standin.StandInData.get().get("city").getAsString(),
                "available_deposit", money(r.user.balance), "data", DATA.get("ride_cards")));
        server.route("card/rideCardBuy", false, r -> {
            JsonObject card = find("ride_cards", "id", r.s("card_id"));
            return buy(r, "ride_card", r.s("card_id"), card.get("amount").getAsDouble(), "购买骑行卡", () ->
                    r.user.ride_card_until = Math.max(server.now(), r.user.ride_card_until)
                            + card.get("time_length").getAsLong() * 86400);
        });
        server.route("coupon/buy", false, r -> {
            JsonObject offer = find("coupon_offers", "id", r.s("offer_id"));
            return buy(r, "coupon", r.s("offer_id"), offer.get("amount").getAsDouble(), "购买优惠券", () -> {
                for (int i = 0; i < offer.get("count").getAsInt(); i++) {
                    Coupon c = BackendServer.from(offer, Coupon.class);
                    c.mobile = r.user.mobile;
                    c.coupon_id = "B" + (coupons.size() + 1);
                    c.failure_time = new SimpleDateFormat("yyyy-MM-dd")
                            .format(new Date((server.now() + offer.get("days").getAsLong() * 86400) * 1000));
                    coupons.add(c);
                }
            });
        });
        server.route("coupon/unused", false, r -> couponList(r, false));
        server.route("coupon/history", false, r -> couponList(r, true));
        server.route("gift/info", false, r -> {
            JsonObject g = gift(r.s("card_sn"));
            return map("card_sn", g.get("card_sn").getAsString(), "amount", g.get("amount").getAsString(),
                    "is_expired", g.get("is_expired").getAsInt(), "is_use", giftUsed.containsKey(r.s("card_sn")) ? 1 : 0);
        });
        server.route("gift/use", false, r -> {
            JsonObject g = gift(r.s("card_sn"));
            if (g.get("is_expired").getAsInt() == 1) {
                throw new Fail(1, "礼品卡已过期");
            }
            if (giftUsed.containsKey(r.s("card_sn"))) {
                throw new Fail(1, "礼品卡已使用");
            }
            giftUsed.put(r.s("card_sn"), true);
            book(r.user, g.get("amount").getAsDouble(), "礼品卡兑换", "礼品卡");
            return "兑换成功，" + g.get("amount").getAsString() + "元已存入余额";
        });
        server.route("pay/wx", false, r -> {
            Payment p = payment(r);
            // The sign here is only the hex hash code of the payment number. WeChat Pay's
            // app-payment parameters carry a signature computed over the other fields with the
            // merchant key.
            return map("appid", "wx-standin", "partnerid", "standin", "prepayid", p.pdr_sn,
                    "noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())),
                    "timestamp", String.valueOf(server.now()), "package", "Sign=WXPay", "sign", Integer.toHexString(p.pdr_sn.hashCode()));
        });
        server.route("pay/ali", false, r -> {
            Payment p = payment(r);
            // This order string has no sign or sign_type field and puts out_trade_no and
            // total_amount at top level. Alipay's app-pay order string is signed and carries those
            // values inside biz_content.
            String order = "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + p.pdr_sn
                    + "&total_amount=" + money(p.amount) + "&subject=" + p.kind;
            return map("body", order, "statement", order);
        });
        server.route("order/payInfo", false, r -> {
            Rides.Order o = server.rides.order(r.user, r.s("order_sn"));
            int unused = 0;
            for (Coupon c : coupons) {
                unused += c.mobile.equals(r.user.mobile) && usable(c) ? 1 : 0;
            }
            return map("order_sn", o.order_sn, "order_id", o.order_id, "bicycle_sn", o.bike.bicycle_sn,
                    "distance", Rides.km(o), "start_time", String.valueOf(o.start_time), "end_time", String.valueOf(o.end_time),
                    "riding_amount", (float) o.riding_amount, "move_amount", (float) o.move_amount, "mileage_amount", money(0),
                    "coupon_num", unused, "available_deposit", money(r.user.balance), "is_riding_after_pay", "1",
                    "order_amount", money(o.total()));
        });
        server.route("order/pay", false, r -> {
            Rides.Order o = server.rides.order(r.user, r.s("order_sn"));
            if (o.state != -4) {
                throw new Fail(1, "订单无需支付");
            }
            Coupon coupon = null;
            for (Coupon c : coupons) {
                if (c.mobile.equals(r.user.mobile) && c.coupon_id.equals(r.s("coupon_id")) && usable(c)) {
                    coupon = c;
                }
            }
            if (coupon == null && !r.s("coupon_id").isEmpty() && !"0".equals(r.s("coupon_id"))) {
                throw new Fail(1, "优惠券不可用");
            }
            double amount = o.total();
            if (coupon != null) {
                amount = "3".equals(coupon.coupon_type) ? amount - coupon.number : amount * coupon.number / 10;
            }
            amount = Math.max(0, Math.round(amount * 100) / 100.0);
            String method = r.s("pay_method");
            if ("1".equals(method) || amount == 0) {
                if (r.user.balance < amount) {
                    throw new Fail(3, "余额不足，请先充值");
                }
                if (coupon != null) {
                    coupon.used = true;
                }
                book(r.user, -amount, "骑行消费", "余额支付");
                o.coupon_amount = o.total() - amount;
                o.paid = amount;
                o.state = 2;
                return map("type", 1, "order_id", o.order_id);
            }
            if (!"2".equals(method) && !"3".equals(method)) {
                throw new Fail(1, "请选择支付方式");
            }
            return pay(r.user, "ride", o.order_id, amount);
        });
    }

    private JsonObject gift(String sn) {
        for (JsonElement e : DATA.getAsJsonArray("gift_cards")) {
            if (e.getAsJsonObject().get("card_sn").getAsString().equals(sn)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(1, "礼品卡不存在");
    }
}
