/*
 * Shows an invite screen whose only wired action is the tv_weixin share. A tap builds a ShareUtils
 * for this activity and shares the fixed ShareUtils url, title and description. The activity also
 * implements the Weibo share and auth callback interfaces. The share callbacks only toast a
 * success, cancel or failure string, and the auth callbacks do nothing. No presenter is created.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.ShareUtils;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends BaseActivity implements WbShareCallback, WbAuthListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;

    @BindView(R.id.tv_weixin)
    TextView tvWeixin;

    @BindView(R.id.tv_weibo)
    TextView tvWeibo;


    private ShareUtils shareUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returning null means this screen runs without a presenter, and nothing here uses one.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick({R.id.tv_weixin})
    public void onViewClicked(View view) {
        // Returns early when CommonUtil.throttleFirst() reports false.
        if (!CommonUtil.throttleFirst()) return;
        switch (view.getId()) {
            case R.id.tv_weixin:
                // A new ShareUtils is created on every tap and stored in shareUtils, replacing the
                // previous one.
                shareUtils = new ShareUtils(InviteFriendsActivity.this);
                // Shared to a WeChat chat, with no thumbnail.
                shareUtils.shareUrl(SendMessageToWX.Req.WXSceneSession,this, ShareUtils.url, ShareUtils.title, ShareUtils.desc, null);
                break;
        }
    }

    /**
     * 微博分享回调
     */
    @Override
    public void onWbShareSuccess() {
        // Each Weibo share callback only shows a toast from string resources; no state changes.
        toast(getString(R.string.share_success));

    }

    @Override
    public void onWbShareCancel() {
        toast(getString(R.string.share_cancle));

    }

    @Override
    public void onWbShareFail() {
        toast(getString(R.string.share_fail));

    }

    @Override
    public void cancel() {

    }

    @Override
    public void onSuccess(Oauth2AccessToken oauth2AccessToken) {

    }

    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {

    }

}
