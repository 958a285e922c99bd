// Stand-in for the WeChat open SDK (billing and share): a PayReq answers errCode -2 (cancelled, unpaid) and a
// share answers -2, each later by starting the app's <package>.wxapi.WXPayEntryActivity (pay) or
// .wxapi.WXEntryActivity (share), whose handleIntent hands the answer to onResp. Only tests may change
// errCode (e.g. to 0, paid) and must put it back; main code never does.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    /** The errCode every payment answers; -2 (unpaid) unless a test sets it. */
    public static int errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext());
    }

    private static final class StandInApi implements IWXAPI {
        private static final String TYPE = "standin_wx_type";
        private static final String ERR_CODE = "standin_wx_err_code";
        private static final String TRANSACTION = "standin_wx_transaction";

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            boolean pay = req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX;
            String pkg = context.getPackageName();
            Intent answer = new Intent()
                    .setComponent(new ComponentName(pkg, pkg + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity")))
                    .putExtra(TYPE, req.getType())
                    .putExtra(ERR_CODE, pay ? errCode : BaseResp.ErrCode.ERR_USER_CANCEL)
                    .putExtra(TRANSACTION, req.transaction)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (context.getPackageManager().resolveActivity(answer, 0) != null) {
                    context.startActivity(answer);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(TYPE)) {
                return false;
            }
            BaseResp resp = intent.getIntExtra(TYPE, 0) == ConstantsAPI.COMMAND_PAY_BY_WX
                    ? new PayResp() : new SendMessageToWX.Resp();
            resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
