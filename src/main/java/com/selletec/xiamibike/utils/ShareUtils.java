/*
 * Sends a link card to WeChat through the WeChat open SDK. The constructor creates an IWXAPI with
 * the app id from PayUtils and registers it. shareUrl builds a web page message with a title, a
 * description and an optional PNG thumbnail, and sends it to a chat or to the moments. The static
 * url, title and desc are public, changeable defaults for the invitation page; shareUrl itself
 * uses only its own parameters.
 */
package com.selletec.xiamibike.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.selletec.xiamibike.common.ApiConstant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page through WeChat.
 */
public class ShareUtils {

    /** The invitation page and its texts. */
    public static String url = ApiConstant.API_BASE_URL + "invite";
    public static String title = "邀请你一起骑行";
    public static String desc = "注册即可扫码骑车，邀请好友一起来骑行";

    private final IWXAPI api;

    public ShareUtils(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, PayUtils.WX_APP_ID);
        api.registerApp(PayUtils.WX_APP_ID);
    }

    /**
     * Shares the page to a WeChat chat (scene 0) or the moments (scene 1), with an optional
     * thumbnail.
     */
    public void shareUrl(int scene, Activity activity, String url, String title, String desc, Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The quality of 100 has no effect for PNG, which is lossless, so the thumbnail size
            // follows the bitmap's pixel size.
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes each request's transaction tag distinct, so an answer can be
        // matched to its request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than the timeline constant falls back to a chat; for example, 5 goes to
        // a chat.
        req.scene = scene == SendMessageToWX.Req.WXSceneTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
