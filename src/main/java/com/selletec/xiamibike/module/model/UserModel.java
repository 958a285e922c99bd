/*
 * Sends every server request through post. post turns name and value pairs into form fields and
 * sends them with the stored login token to a path under ApiConstant.API_BASE_URL. It then reads
 * the JSON envelope, where code 0 means success. One Retrofit service is built lazily by api and
 * shared by all instances of this class. keepToken and the logout callback wrap the caller's
 * callback so the token in AppConstant is updated before the answer is passed on.
 */
package com.selletec.xiamibike.module.model;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.common.ApiConstant;
import com.selletec.xiamibike.common.AppConstant;
import com.selletec.xiamibike.module.model.bean.*;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The app's server calls: each method posts its form fields to one path of the server (with the
 * login token) and answers the callback on the main thread with the bean of the envelope's data,
 * or with the server's msg and code, or with the network error's message and code -1.
 */
public class UserModel {
    /**
     * A single generic form POST serves every call. The path is inserted as already encoded, so
     * the slash in a path like user/code stays a slash in the URL.
     */
    interface Api {
        @FormUrlEncoded
        @POST("{path}")
        Call<JsonObject> post(@Path(value = "path", encoded = true) String path, @Header("token") String token,
                              @FieldMap Map<String, String> fields);
    }

    /**
     * One client is shared by every call, so all share the connection pool and the timeouts: 15 s
     * to connect and 30 s between reads.
     */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Records which base URL the current service was built for.
     */
    private static String apiUrl;
    private static Api api;

    private static synchronized Api api() {
        // If ApiConstant.API_BASE_URL ever differs from apiUrl, the service is rebuilt, and the
        // next request uses the new base URL. synchronized stops two threads from building it at
        // the same time.
        if (api == null || !ApiConstant.API_BASE_URL.equals(apiUrl)) {
            apiUrl = ApiConstant.API_BASE_URL;
            // MAIN::post as the callback executor means onResponse and onFailure run on the main
            // thread, so callbacks may update views directly.
            api = new Retrofit.Builder().baseUrl(apiUrl).client(CLIENT).callbackExecutor(MAIN::post)
                    .addConverterFactory(GsonConverterFactory.create(GSON)).build().create(Api.class);
        }
        return api;
    }

    /** Posts keyValues (name, value, name, value, ...) to path; the envelope's data is parsed as type. */
    private <T> void post(String path, Type type, final DataCallback<T> callback, String... keyValues) {
        // keyValues must have an even count; an odd count makes keyValues[i + 1] read past the
        // end. A null value is sent as an empty string. If a name repeats, only its last value is
        // kept.
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            fields.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        // The token is read when each request is sent, so a token saved by an earlier login is
        // carried by every later call.
        api().post(path, AppConstant.getToken(), fields).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // Retrofit gives no body for a non-2xx HTTP status. The caller then gets the HTTP
                // reason phrase and the status code, for example 500.
                if (body == null) {
                    callback.onFailure(response.message(), response.code());
                    return;
                }
                // A missing or JSON-null msg becomes empty. A missing code becomes -1, which fails
                // the check below.
                String msg = body.has("msg") && !body.get("msg").isJsonNull() ? body.get("msg").getAsString() : "";
                int code = body.has("code") ? body.get("code").getAsInt() : -1;
                // Example: the envelope {"code":2,"msg":"m"} ends here as onFailure("m", 2).
                if (code != 0) {
                    callback.onFailure(msg, code);
                    return;
                }
                T bean;
                try {
                    JsonElement data = body.get("data");
                    // For NoDataModel calls, data is ignored and the bean carries msg instead.
                    // Other types are parsed from data. A missing data member gives a null bean,
                    // which still reaches onSuccess.
                    bean = type == NoDataModel.class ? (T) new NoDataModel(msg) : GSON.<T>fromJson(data, type);
                } catch (RuntimeException e) {
                    callback.onFailure(e.getMessage(), -1);
                    return;
                }
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Some throwables have no message, so toString is used to give at least the class
                // name.
                callback.onFailure(t.getMessage() == null ? t.toString() : t.getMessage(), -1);
            }
        });
    }

    /**
     * Builds List<c> as a Type for the endpoints that return arrays, so Gson parses each element
     * as c instead of as a generic map.
     */
    private static Type listOf(Class<?> c) {
        return TypeToken.getParameterized(List.class, c).getType();
    }

    // ---- account
    public void getCode(String phone, DataCallback<CodeBean> cb) {
        post("user/code", CodeBean.class, cb, "phone", phone);
    }

    public void register(String phone, String code, String passWord, String referCode, DataCallback<RegiestBean> cb) {
        // register and login go through keepToken, so the token is stored before the caller's
        // onSuccess runs.
        post("user/register", RegiestBean.class, keepToken(cb), "phone", phone, "code", code, "password", passWord,
                "refer_code", referCode);
    }

    public void login(String phone, String code, DataCallback<RegiestBean> cb) {
        post("user/login", RegiestBean.class, keepToken(cb), "phone", phone, "code", code);
    }

    /** Stores the token of a login or register before the caller hears of it. */
    private DataCallback<RegiestBean> keepToken(final DataCallback<RegiestBean> cb) {
        return new DataCallback<RegiestBean>() {
            @Override
            public void onSuccess(RegiestBean data) {
                // The token is saved before cb runs, so any request that cb starts already carries
                // the new token.
                AppConstant.saveToken(data.token);
                cb.onSuccess(data);
            }

            @Override
            public void onFailure(String msg, int errCode) {
                cb.onFailure(msg, errCode);
            }
        };
    }

    public void getUserInfo(DataCallback<UserBean> cb) {
        // Sends no form fields, only the token header.
        post("user/info", UserBean.class, cb);
    }

    public void identity(String realName, String idCard, DataCallback<NoDataModel> cb) {
        post("user/identity", NoDataModel.class, cb, "real_name", realName, "id_card", idCard);
    }

    public void identityVerify(String realName, String idNumber, String image, DataCallback<NoDataModel> cb) {
        // Sends idNumber under the same id_card name that identity uses, plus an image field.
        post("user/identityVerify", NoDataModel.class, cb, "real_name", realName, "id_card", idNumber, "image", image);
    }

    public void updatePhone(String phone, String code, String oldPhone, String pwd, DataCallback<NoDataModel> cb) {
        post("user/updatePhone", NoDataModel.class, cb, "phone", phone, "code", code, "old_phone", oldPhone, "password", pwd);
    }

    public void updateAvatar(String avatar, DataCallback<AvatarBean> cb) {
        post("user/avatar", AvatarBean.class, cb, "avatar", avatar);
    }

    public void version(DataCallback<VersionBean> cb) {
        post("app/version", VersionBean.class, cb);
    }

    /** Forgets the token and the user's info once the server has ended the session. */
    public void logout(final DataCallback<NoDataModel> cb) {
        post("user/logout", NoDataModel.class, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel data) {
                // The token and user info are cleared only when the server reports success. On
                // failure both stay as they were.
                AppConstant.saveToken("");
                AppConstant.saveUserInfo(new UserBean());
                cb.onSuccess(data);
            }

            @Override
            public void onFailure(String msg, int errCode) {
                cb.onFailure(msg, errCode);
            }
        });
    }

    // ---- bikes, booking, ride
    public void getCarList(String lng, String lat, DataCallback<List<CarBean>> cb) {
        // getCarList takes lng before lat, while getCarInfo and getParkingArea take lat first. The
        // field names, not the parameter order, decide what the server receives.
        post("bike/nearby", listOf(CarBean.class), cb, "lng", lng, "lat", lat);
    }

    public void getCarInfo(String lat, String lng, String bicycleSn, DataCallback<CarBean> cb) {
        post("bike/info", CarBean.class, cb, "lat", lat, "lng", lng, "bicycle_sn", bicycleSn);
    }

    public void getArticle(String scene, DataCallback<ArticleBean> cb) {
        post("article/get", ArticleBean.class, cb, "scene", scene);
    }

    public void getAdvImg(DataCallback<AdvBean> cb) {
        post("adv/get", AdvBean.class, cb);
    }

    public void bookCar(String bicycleSn, String lng, String lat, DataCallback<CarBean> cb) {
        post("bike/book", CarBean.class, cb, "bicycle_sn", bicycleSn, "lng", lng, "lat", lat);
    }

    public void getBookInfo(String bicycleSn, DataCallback<CarBean> cb) {
        post("bike/bookInfo", CarBean.class, cb, "bicycle_sn", bicycleSn);
    }

    public void cancelBook(String bicycleSn, DataCallback<NoDataModel> cb) {
        post("bike/cancelBook", NoDataModel.class, cb, "bicycle_sn", bicycleSn);
    }

    public void currentOrder(DataCallback<CurrentOrderBean> cb) {
        post("order/current", CurrentOrderBean.class, cb);
    }

    public void findBicycle(String bicycleSn, DataCallback<NoDataModel> cb) {
        post("bike/find", NoDataModel.class, cb, "bicycle_sn", bicycleSn);
    }

    public void getPowerLocationInfo(String lockSn, DataCallback<CarLocationBean> cb) {
        post("bike/location", CarLocationBean.class, cb, "lock_sn", lockSn);
    }

    public void getBelKey(String lockSn, DataCallback<TbtKeyBean> cb) {
        post("bike/bleKey", TbtKeyBean.class, cb, "lock_sn", lockSn);
    }

    public void recordBluetoothInfo(String bicycleSn, String lockSn, String type, String startMs, String endMs,
                                    String result, DataCallback<NoDataModel> cb) {
        // The start and end times are sent as the caller's text; this method does no formatting.
        post("bike/bleRecord", NoDataModel.class, cb, "bicycle_sn", bicycleSn, "lock_sn", lockSn, "type", type,
                "start_time", startMs, "end_time", endMs, "result", result);
    }

    public void openLockFirst(String bicycleSn, String lng, String lat, DataCallback<OpenLockBean> cb) {
        // Opening a lock takes three requests. The first sends the bike and the position;
        // openLockSecond and openLockThree also take an orderSn.
        post("order/openFirst", OpenLockBean.class, cb, "bicycle_sn", bicycleSn, "lng", lng, "lat", lat);
    }

    public void openLockSecond(String bicycleSn, String orderSn, DataCallback<OpenLockBean> cb) {
        post("order/openSecond", OpenLockBean.class, cb, "bicycle_sn", bicycleSn, "order_sn", orderSn);
    }

    public void checkOrderOpenResult(String orderSn, DataCallback<CheckLockBean> cb) {
        // Posts to order/check with the same field as checkOrderReturnResult. Only the caller
        // tells the two apart.
        post("order/check", CheckLockBean.class, cb, "order_sn", orderSn);
    }

    public void openLockThree(String bicycleSn, String orderSn, String lng, String lat, String result, String type,
                              String extra, DataCallback<OpenLockBean> cb) {
        post("order/openThree", OpenLockBean.class, cb, "bicycle_sn", bicycleSn, "order_sn", orderSn, "lng", lng,
                "lat", lat, "result", result, "type", type, "extra", extra);
    }

    public void getUsingBicycleInfo(String bicycleSn, String orderSn, DataCallback<CarBean> cb) {
        post("order/riding", CarBean.class, cb, "bicycle_sn", bicycleSn, "order_sn", orderSn);
    }

    public void temporaryParking(String bicycleSn, String orderSn, DataCallback<CarBean> cb) {
        post("order/park", CarBean.class, cb, "bicycle_sn", bicycleSn, "order_sn", orderSn);
    }

    public void continueUse(String bicycleSn, String orderSn, DataCallback<CarBean> cb) {
        post("order/continue", CarBean.class, cb, "bicycle_sn", bicycleSn, "order_sn", orderSn);
    }

    public void caculateFee(String startTime, String lockSn, String regionId, DataCallback<CarUseFeeBean> cb) {
        post("order/fee", CarUseFeeBean.class, cb, "start_time", startTime, "lock_sn", lockSn, "region_id", regionId);
    }

    public void isParkingArea(String bicycleSn, String lng, String lat, DataCallback<MoveBean> cb) {
        post("park/check", MoveBean.class, cb, "bicycle_sn", bicycleSn, "lng", lng, "lat", lat);
    }

    public void getParkingArea(String lat, String lng, DataCallback<ParkAreaBean> cb) {
        post("park/near", ParkAreaBean.class, cb, "lat", lat, "lng", lng);
    }

    public void searchParkPoint(String keyword, DataCallback<List<AddressBean>> cb) {
        post("park/search", listOf(AddressBean.class), cb, "keyword", keyword);
    }

    public void closeLockFirst(String bicycleSn, String orderSn, String lng, String lat, DataCallback<OpenLockBean> cb) {
        post("order/closeFirst", OpenLockBean.class, cb, "bicycle_sn", bicycleSn, "order_sn", orderSn, "lng", lng,
                "lat", lat);
    }

    public void closeLockSecond(String bicycleSn, String orderSn, DataCallback<OpenLockBean> cb) {
        post("order/closeSecond", OpenLockBean.class, cb, "bicycle_sn", bicycleSn, "order_sn", orderSn);
    }

    public void closeLockThree(String bicycleSn, String orderSn, String lng, String lat, String result, String type,
                               String extra, DataCallback<ReturnBean> cb) {
        // The last close step answers with a ReturnBean, while the earlier close steps answer with
        // an OpenLockBean.
        post("order/closeThree", ReturnBean.class, cb, "bicycle_sn", bicycleSn, "order_sn", orderSn, "lng", lng,
                "lat", lat, "result", result, "type", type, "extra", extra);
    }

    public void checkOrderReturnResult(String orderSn, DataCallback<CheckLockBean> cb) {
        post("order/check", CheckLockBean.class, cb, "order_sn", orderSn);
    }

    // ---- orders, pay, feedback
    public void getPayInfo(String orderSn, DataCallback<PayInfoBean> cb) {
        post("order/payInfo", PayInfoBean.class, cb, "order_sn", orderSn);
    }

    public void payMoney(String orderSn, String bicycleSn, String payMethod, String couponId, String total,
                         String payAmount, DataCallback<PayBean> cb) {
        // A null couponId is sent as an empty coupon_id field, because post does this for every
        // null value.
        post("order/pay", PayBean.class, cb, "order_sn", orderSn, "bicycle_sn", bicycleSn, "pay_method", payMethod,
                "coupon_id", couponId, "total", total, "pay_amount", payAmount);
    }

    public void getOrderList(String page, DataCallback<MyOrderBean> cb) {
        // Page numbers are sent as text, so callers must convert their int counters.
        post("order/list", MyOrderBean.class, cb, "page", page);
    }

    public void getOrderDetail(String orderId, DataCallback<OrderDetailBean> cb) {
        post("order/detail", OrderDetailBean.class, cb, "order_id", orderId);
    }

    public void getCommentTags(DataCallback<List<CommentBean>> cb) {
        post("comment/tags", listOf(CommentBean.class), cb);
    }

    public void addCommentLog(String orderId, String combIds, String remark, String integration,
                              DataCallback<NoDataModel> cb) {
        // combIds is sent under the name tag_ids.
        post("comment/add", NoDataModel.class, cb, "order_id", orderId, "tag_ids", combIds, "remark", remark,
                "integration", integration);
    }

    public void complaint(String orderSn, String type, String content, String phone, String imgList,
                          DataCallback<NoDataModel> cb) {
        post("complaint/add", NoDataModel.class, cb, "order_sn", orderSn, "type", type, "content", content,
                "phone", phone, "images", imgList);
    }

    public void getFaultTypeList(DataCallback<List<FaultTypeBean>> cb) {
        post("fault/types", listOf(FaultTypeBean.class), cb);
    }

    public void reportFault(String bicycleSn, String faultType, String description, String images, String lng,
                            String lat, DataCallback<ReportFaultBean> cb) {
        post("fault/report", ReportFaultBean.class, cb, "bicycle_sn", bicycleSn, "fault_type", faultType,
                "description", description, "images", images, "lng", lng, "lat", lat);
    }

    public void getMessageList(String page, DataCallback<MessageBean> cb) {
        post("message/list", MessageBean.class, cb, "page", page);
    }

    // ---- wallet and cards
    public void getWalletInfo(DataCallback<WalletBean> cb) {
        post("wallet/info", WalletBean.class, cb);
    }

    public void getWalletDetail(String page, DataCallback<WalletDetailBean> cb) {
        post("wallet/detail", WalletDetailBean.class, cb, "page", page);
    }

    public void returnDeposit(DataCallback<CashApplyBean> cb) {
        post("wallet/returnDeposit", CashApplyBean.class, cb);
    }

    public void authThaw(DataCallback<NoDataModel> cb) {
        post("wallet/authThaw", NoDataModel.class, cb);
    }

    public void submitDepositApply(String realName, String aliPayName, String aliPayAccount, DataCallback<NoDataModel> cb) {
        post("wallet/depositApply", NoDataModel.class, cb, "real_name", realName, "alipay_name", aliPayName,
                "alipay_account", aliPayAccount);
    }

    public void chargeValues(DataCallback<List<RechargeBean>> cb) {
        post("wallet/chargeValues", listOf(RechargeBean.class), cb);
    }

    public void charging(String money, DataCallback<DepositBean> cb) {
        post("wallet/charge", DepositBean.class, cb, "money", money);
    }

    public void deposit(String depositAmount, DataCallback<DepositBean> cb) {
        // depositAmount is sent as amount, while charging and chargingAndCard use money.
        post("wallet/deposit", DepositBean.class, cb, "amount", depositAmount);
    }

    public void chargingAndCard(String ruleId, String rechargeAmount, DataCallback<DepositBean> cb) {
        post("wallet/chargeAndCard", DepositBean.class, cb, "rule_id", ruleId, "money", rechargeAmount);
    }

    public void getCardList(DataCallback<List<DepositCardBean>> cb) {
        post("card/depositCards", listOf(DepositCardBean.class), cb);
    }

    public void depositCardBuy(String ruleId, DataCallback<PayBean> cb) {
        post("card/depositCardBuy", PayBean.class, cb, "rule_id", ruleId);
    }

    public void getMonthCard(String lat, String lng, DataCallback<RideCardBean> cb) {
        post("card/rideCards", RideCardBean.class, cb, "lat", lat, "lng", lng);
    }

    public void buyMonthCard(String cardId, String payChannel, DataCallback<PayBean> cb) {
        post("card/rideCardBuy", PayBean.class, cb, "card_id", cardId, "pay_channel", payChannel);
    }

    public void buyCouponByDeposit(String couponsId, String payChannel, DataCallback<PayBean> cb) {
        // couponsId is sent under the name offer_id.
        post("coupon/buy", PayBean.class, cb, "offer_id", couponsId, "pay_channel", payChannel);
    }

    public void getUnUsedCouponsList(String page, DataCallback<CouponsBean> cb) {
        post("coupon/unused", CouponsBean.class, cb, "page", page);
    }

    public void getHistoryCouponsList(String page, DataCallback<CouponsBean> cb) {
        post("coupon/history", CouponsBean.class, cb, "page", page);
    }

    public void getGiftCardInfo(String cardSn, DataCallback<GiftBean> cb) {
        post("gift/info", GiftBean.class, cb, "card_sn", cardSn);
    }

    public void useGiftCard(String cardSn, DataCallback<NoDataModel> cb) {
        post("gift/use", NoDataModel.class, cb, "card_sn", cardSn);
    }

    public void wxPay(String serialNumber, DataCallback<WxPayBean> cb) {
        // Both wxPay and zfbPay send the serial number under the name pdr_sn.
        post("pay/wx", WxPayBean.class, cb, "pdr_sn", serialNumber);
    }

    public void zfbPay(String serialNumber, DataCallback<ZfbPayBean> cb) {
        post("pay/ali", ZfbPayBean.class, cb, "pdr_sn", serialNumber);
    }
}
