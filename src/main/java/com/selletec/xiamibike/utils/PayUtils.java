package com.selletec.xiamibike.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.selletec.xiamibike.base.BaseApplication;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Hands a server-signed order to the Alipay or WeChat app.
 */
public class PayUtils {

    /** The app's id at WeChat; the answer reaches wxapi.WXPayEntryActivity. */
    public static final String WX_APP_ID = "wx_app_id";

    /**
     * Pays with Alipay on a worker thread (the call blocks while the user pays); the answer comes to
     * the handler as a Message with what == 1 and obj = the result Map (read it with PayResult).
     */
    public static void zfbPay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        }).start();
    }

    /**
     * Sends the order to WeChat; the answer arrives as an EventBus WxPayResult.
     */
    public static void wxPay(WxPayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), bean.appid);
        api.registerApp(bean.appid);
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.packageValue = bean.packageValue;
        req.sign = bean.sign;
        api.sendReq(req);
    }
}
