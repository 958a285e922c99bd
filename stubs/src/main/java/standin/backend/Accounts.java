// Backend stand-in part: users, SMS codes, tokens, profile, messages, articles, version, feedback.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.backend.BackendServer.DATA;
import static standin.backend.BackendServer.Fail;
import static standin.backend.BackendServer.Req;
import static standin.backend.BackendServer.map;
import static standin.backend.BackendServer.money;

public final class Accounts {
    /** A user; fields are public so in-process tests can set a state. */
    public static final class User {
        public String id, mobile, password = "", nickname, avatar = "", real_name = "", id_card = "", token;
        public int verify_state, is_verifing, deposit_state, deposit_free, has_deposit_card, deposit_card_type,
                deposit_card_num;
        public double balance;
        public long ride_card_until;
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public final List<Map<String, Object>> walletLog = new ArrayList<>();
    }

    private final BackendServer server;
    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    public final List<Map<String, String>> complaints = new ArrayList<>();
    public final List<Map<String, String>> faultReports = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int advTurn;

    Accounts(BackendServer server) {
        this.server = server;
        for (JsonElement e : DATA.getAsJsonArray("users")) {
            User u = BackendServer.from(e, User.class);
            u.id = String.valueOf(users.size() + 1);
            users.put(u.mobile, u);
            welcome(u);
        }
    }

    /** The last SMS code sent to phone (what the user reads on the phone). */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    void message(User u, String type, String title, String content) {
        u.messages.add(0, map("msg_id", String.valueOf(u.messages.size() + 1), "msg_title", title,
                "msg_content", content, "msg_type", type, "msg_time", String.valueOf(server.now())));
    }

    private void welcome(User u) {
        for (JsonElement e : DATA.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            message(u, m.get("msg_type").getAsString(), m.get("msg_title").getAsString(),
                    m.get("msg_content").getAsString());
        }
    }

    private void checkCode(String phone, String code) {
        Long until = codeExpiry.get(phone);
        if (code.isEmpty() || !code.equals(codes.get(phone)) || until == null || until < server.now()) {
            throw new Fail(103, "验证码错误或已过期");
        }
        codes.remove(phone);
    }

    private Object signIn(User u) {
        if (u.token != null) {
            tokens.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return map("token", u.token, "user_id", u.id, "mobile", u.mobile);
    }

    Map<String, Object> userBean(User u) {
        long left = u.ride_card_until - server.now();
        return map("mobile", u.mobile, "nickname", u.nickname, "avatar", u.avatar, "verify_state", u.verify_state,
                "is_verifing", u.is_verifing, "deposit_state", u.deposit_state, "deposit_free", u.deposit_free,
                "has_deposit_card", u.has_deposit_card, "is_need_deposit_card", DATA.get("need_deposit_card").getAsInt(),
                "has_riding_card", left > 0 ? 1 : 0, "after_days", left > 0 ? (int) ((left + 86399) / 86400) : 0,
                "deposit", DATA.get("deposit_amount").getAsString(), "available_deposit", money(u.balance));
    }

    /** GET paths: the update file, article pages (adverts link to them) and the advert images beside the data file. */
    byte[] file(String path) throws IOException {
        JsonObject v = DATA.getAsJsonObject("app_version");
        if (path.equals("download/" + v.get("file").getAsString())) {
            byte[] b = new byte[v.get("size").getAsInt()];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) (i * 31);
            }
            return b;
        }
        if (path.startsWith("page/") && DATA.getAsJsonObject("articles").has(path.substring(5))) {
            JsonObject a = DATA.getAsJsonObject("articles").getAsJsonObject(path.substring(5));
            return ("<html><head><title>" + a.get("article_title").getAsString() + "</title></head><body>"
                    + a.get("article_content").getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("adv/")) {
            try (InputStream in = Accounts.class.getResourceAsStream("/standin/" + path)) {
                return in == null ? null : in.readAllBytes();
            }
        }
        return null;
    }

    void routes() {
        server.route("user/code", true, r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(1, "手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            codeExpiry.put(phone, server.now() + 300);
            System.out.println("[backend stand-in] SMS to " + phone + ": code " + code);
            return map("mobile", phone, "expire", 300);
        });
        server.route("user/register", true, r -> {
            String phone = r.s("phone");
            if (users.containsKey(phone)) {
                throw new Fail(105, "该手机号已注册，请直接登录");
            }
            checkCode(phone, r.s("code"));
            User u = new User();
            u.id = String.valueOf(users.size() + 1);
            u.mobile = phone;
            u.password = r.s("password");
            u.nickname = "骑友" + phone.substring(phone.length() - 4);
            users.put(phone, u);
            welcome(u);
            return signIn(u);
        });
        server.route("user/login", true, r -> {
            User u = users.get(r.s("phone"));
            if (u == null) {
                throw new Fail(104, "该手机号未注册");
            }
            checkCode(u.mobile, r.s("code"));
            return signIn(u);
        });
        server.route("user/logout", false, r -> {
            tokens.remove(r.token);
            r.user.token = null;
            return "已退出登录";
        });
        server.route("user/info", false, r -> userBean(r.user));
        server.route("user/identity", false, r -> {
            String name = r.s("real_name"), id = r.s("id_card").toUpperCase();
            if (r.user.verify_state == 1) {
                throw new Fail(1, "您已完成实名认证");
            }
            if (name.isEmpty() || !id.matches("\\d{17}[\\dX]")) {
                throw new Fail(1, "请输入正确的姓名和身份证号");
            }
            for (User o : users.values()) {
                if (o != r.user && o.verify_state == 1 && id.equals(o.id_card)) {
                    throw new Fail(202, "该身份证号已被其他账号认证，请提交资料人工审核");
                }
            }
            r.user.real_name = name;
            r.user.id_card = id;
            r.user.verify_state = 1;
            return "实名认证成功";
        });
        server.route("user/identityVerify", false, r -> {
            if (r.s("real_name").isEmpty() || r.s("id_card").isEmpty() || r.s("image").isEmpty()) {
                throw new Fail(1, "请填写姓名、身份证号并上传照片");
            }
            r.user.real_name = r.s("real_name");
            r.user.id_card = r.s("id_card").toUpperCase();
            r.user.is_verifing = 1;
            return "资料已提交，请等待人工审核";
        });
        server.route("user/updatePhone", false, r -> {
            String phone = r.s("phone");
            if (!r.s("old_phone").equals(r.user.mobile)) {
                throw new Fail(1, "原手机号不正确");
            }
            if (!r.user.password.isEmpty() && !r.user.password.equals(r.s("password"))) {
                throw new Fail(1, "密码错误");
            }
            if (users.containsKey(phone)) {
                throw new Fail(105, "该手机号已注册");
            }
            checkCode(phone, r.s("code"));
            users.remove(r.user.mobile);
            r.user.mobile = phone;
            users.put(phone, r.user);
            return "手机号修改成功";
        });
        server.route("user/avatar", false, r -> {
            if (r.s("avatar").isEmpty()) {
                throw new Fail(1, "请选择头像");
            }
            r.user.avatar = r.s("avatar");
            return map("avatar", r.user.avatar);
        });
        server.route("app/version", true, r -> {
            JsonObject v = DATA.getAsJsonObject("app_version");
            return map("version_code", v.get("version_code").getAsInt(), "version_name", v.get("version_name").getAsString(),
                    "url", "download/" + v.get("file").getAsString(), "content", v.get("content").getAsString());
        });
        server.route("article/get", true, r -> {
            JsonObject articles = DATA.getAsJsonObject("articles");
            if (!articles.has(r.s("scene"))) {
                throw new Fail(1, "文章不存在");
            }
            return articles.get(r.s("scene"));
        });
        server.route("adv/get", true, r -> {
            JsonObject a = DATA.getAsJsonArray("advs").get(advTurn++ % DATA.getAsJsonArray("advs").size()).getAsJsonObject();
            String base = "http://" + r.host + "/";
            return map("adv_img", base + a.get("adv_img").getAsString(), "adv_url", base + "page/" + a.get("scene").getAsString(),
                    "adv_title", a.get("adv_title").getAsString());
        });
        server.route("message/list", false, r -> map("items", BackendServer.page(r.user.messages, r.page())));
        server.route("complaint/add", false, r -> {
            server.rides.order(r.user, r.s("order_sn"));
            if (r.s("content").isEmpty()) {
                throw new Fail(1, "请填写申诉内容");
            }
            complaints.add(new HashMap<>(r.fields));
            message(r.user, "2", "费用申诉已受理", r.s("content"));
            return "申诉已提交，我们会尽快处理";
        });
        server.route("fault/types", false, r -> tags("fault_types", "fault_type_id", "fault_type_name"));
        server.route("fault/report", false, r -> {
            server.rides.bike(r.s("bicycle_sn"));
            if (r.s("fault_type").isEmpty()) {
                throw new Fail(1, "请选择故障类型");
            }
            Map<String, String> report = new HashMap<>(r.fields);
            report.put("report_id", String.valueOf(faultReports.size() + 1));
            faultReports.add(report);
            message(r.user, "1", "故障上报已受理", "车辆" + r.s("bicycle_sn") + "：" + r.s("description"));
            return map("report_id", report.get("report_id"));
        });
        server.route("comment/tags", false, r -> tags("comment_tags", "comment_tag_id", "comment_tag_name"));
    }

    private List<Map<String, Object>> tags(String key, String idName, String textName) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : DATA.getAsJsonArray(key)) {
            list.add(map(idName, String.valueOf(list.size() + 1), textName, e.getAsString(), "isCheck", false));
        }
        return list;
    }
}
