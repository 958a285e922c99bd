/*
 * Shows the user's personal center: profile, masked phone, verification, wallet balance, deposit
 * or deposit-card status and riding-card status, and sends taps to other screens. Cached values
 * from SPUtil fill the screen first. onResume then asks the presenter for wallet and user info,
 * and the success callbacks write fresh values back into SPUtil and the views. Deposit refunds go
 * through a confirmation dialog; gift cards go through camera permission, a QR scan for result, a
 * card lookup, a dialog chosen by card state, and redemption. The click handler decides from the
 * verification and deposit flags those callbacks cached.
 */
package com.selletec.xiamibike.module.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.common.AppConstant;
import com.selletec.xiamibike.module.contact.PersonCenterContact;
import com.selletec.xiamibike.module.model.bean.CashApplyBean;
import com.selletec.xiamibike.module.model.bean.GiftBean;
import com.selletec.xiamibike.module.model.bean.UserBean;
import com.selletec.xiamibike.module.model.bean.WalletBean;
import com.selletec.xiamibike.module.presenter.PersonCenterPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.DoubleUtils;
import com.selletec.xiamibike.utils.GlideUtils;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CircleImageView;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.widget.dialog.CustomDialog;
import com.selletec.xiamibike.widget.dialog.NoticeDialogGift;
import com.selletec.xiamibike.widget.dialog.NoticeDialogGiftInfo;
import com.selletec.xiamibike.zxing.CaptureActivity;
import com.selletec.xiamibike.zxing.bean.ZxingConfig;

public class PersonCenterActivity extends BaseActivity<PersonCenterPresenter> implements PersonCenterContact.View {

    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_message)
    ImageView llMessage;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_yajin)
    RelativeLayout rlYajin;
    @BindView(R.id.tv_deposit_type)
    TextView tvDepositType;
    @BindView(R.id.ll_setting)
    ImageView llSetting;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_see_detail)
    TextView tvSeeDetail;
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_login_regiest_btn)
    TextView tvLoginRegiestBtn;
    @BindView(R.id.ll_yaoqing)
    LinearLayout llYaoqing;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_guide)
    LinearLayout llGuide;
    @BindView(R.id.tv_ride_card_info)
    TextView tvRideCardInfo;
    @BindView(R.id.ll_wallet)
    RelativeLayout llWallet;// 钱包
    @BindView(R.id.main_navigation)
    LinearLayout mainNavigation;
    /**
     * Assigned in initData. onResume and the ride-card case dereference this field, so both depend
     * on initData having assigned it first.
     */
    SPUtil spUtil;
    @BindView(R.id.tv_wallt)
    TextView tvWallt;
    @BindView(R.id.ll_schedule)
    LinearLayout llSchedule;

    /**
     * Last gift card looked up. showGiftCardDialogInfo and its confirm listener read its amount
     * and card_sn, so it must be set before that dialog is built.
     */
    private GiftBean bean;


    @Override
    protected PersonCenterPresenter initPresenter() {
        return new PersonCenterPresenter();
    }

    @Override
    protected void initData() {
        // Fills the views from cached values only. An empty or missing avatar or nickname leaves
        // the layout's default in place.
        spUtil = SPUtil.getInstance();
        String avatar = spUtil.getString("avatar");
        String nickname = spUtil.getString("nickname");
        if (!TextUtils.isEmpty(avatar)) {
            GlideUtils.displayImageNormal(avatar, ivIcon);
        }
        if (!TextUtils.isEmpty(nickname)) {
            tvName.setText(nickname);
        }
        //押金
        int deposit_state = spUtil.getInt("deposit_state");
        // Only a paid deposit (state 1) changes the label here; any other state keeps the layout
        // text.
        if (deposit_state == 1) {
            String deposit = spUtil.getString("deposit");
            tvDepositState.setText(deposit + "元");
        }

        Log.d("testtt", "deposit_state:" + deposit_state);

        //认证
        int verifyState = spUtil.getInt("verify_state");
        // Any value other than 1 shows the not-verified text.
        if (verifyState == 1) {
            tvVerify.setText("已认证");
        } else {
            tvVerify.setText("未认证");
        }
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void success(WalletBean walletBean) {
        // The amount is parsed by String2Double for display, while the raw string is what gets
        // cached.
        tv_amount.setText(DoubleUtils.String2Double(walletBean.available_deposit) + "");

        // The deposit case of onViewClicked reads deposit_state and has_deposit_card from these
        // entries, so a tap acts on the last wallet reply.
        SPUtil.getInstance().putString("available_deposit", walletBean.available_deposit);
        SPUtil.getInstance().putInt("deposit_state", walletBean.deposit_state);
        SPUtil.getInstance().putInt("deposit_free", walletBean.deposit_free);

        SPUtil.getInstance().putInt("has_deposit_card", walletBean.has_deposit_card);
        // A deposit card overrides the deposit label. The card type picks the count-based string
        // when it is 1, and the day-based string otherwise; a paid deposit shows its amount.
        if (1 == walletBean.has_deposit_card) {
            tvDepositState.setText("会员卡");//总押金
            if (1 == walletBean.deposit_card_type) {
                tvDepositState.setText(String.format(getString(R.string.yajincard_ci2), walletBean.deposit_card_num));
            } else {
                tvDepositState.setText(String.format(getString(R.string.yajincard_day2), walletBean.deposit_card_num));
            }
        } else if (1 == walletBean.deposit_state) {
            tvDepositState.setText(SPUtil.getInstance().getString("deposit") + "元");
        }
    }

    @Override
    public void success(CashApplyBean cashApplyBean) {
        // need_apply of 1, or error codes 101 and 102, leave the cached deposit state and the
        // label unchanged. Any other reply shows its message and marks the deposit as not paid,
        // both in SPUtil and on screen.
        if (cashApplyBean.need_apply == 1 || cashApplyBean.errorCode == 101 || cashApplyBean.errorCode == 102) {//继续退押金流程
        } else {
            toast(cashApplyBean.msg);//流程结束
            SPUtil.getInstance().putInt("deposit_state", 0);//是否交押金
            SPUtil.getInstance().putInt("deposit_free", 0);
            tvDepositState.setText("无");//总押金
        }
    }

    /*
    * 礼品卡信息返回后按状态弹出对应提示框
    * */
    @Override
    public void success(GiftBean bean) {
        // Stored before any dialog opens because the redeem dialog and its button read it later.
        // Expiry is tested before use, so a card that is both expired and used gets message type
        // 1.
        this.bean = bean;
        if (bean.is_expired == 1) {
            showGiftCardDialog(1);
        } else if (bean.is_use == 1) {
            showGiftCardDialog(2);
        } else {
            showGiftCardDialogInfo();
        }
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    @Override
    public void useCardsuccess(String message) {
        // Refreshes the wallet so the redeemed amount can show, then opens the result dialog with
        // type 3.
        mPresenter.getWalletInfo();
        showGiftCardDialog(3);
    }

    /**
     * 弹出礼品卡使用结果充值结果对话框
     */
    private NoticeDialogGift dialogOrder;
    private NoticeDialogGift.Builder builder;

    /**
     * messageType 1 is expired, 2 is already used, 3 is redeemed.
     */
    private void showGiftCardDialog(int messageType) {
        // Dismissing the previous instance keeps at most one result dialog open. The builder and
        // dialog fields are replaced on every call.
        if (dialogOrder != null) {
            dialogOrder.dismiss();
        }
        builder = new NoticeDialogGift.Builder(this);
        dialogOrder = builder.setMessage(messageType)
                .setClickListener(new NoticeDialogGift.MyListener() {
                    @Override
                    public void onCommitListener() {

                    }
                }).create();

        if (dialogOrder != null && !dialogOrder.isShowing()) {
            dialogOrder.show();
        }
    }

    /**
     * 弹出礼品卡使用充值dialog
     */
    private NoticeDialogGiftInfo dialogOrder_info;
    private NoticeDialogGiftInfo.Builder builder_info;

    private void showGiftCardDialogInfo() {
        if (dialogOrder_info != null) {
            dialogOrder_info.dismiss();
        }
        builder_info = new NoticeDialogGiftInfo.Builder(this);
        // The dialog shows bean.amount. The confirm button passes bean.card_sn to the presenter,
        // and that field is read when the button is pressed.
        dialogOrder_info = builder_info.setMessage(bean.amount)
                .setClickListener(new NoticeDialogGiftInfo.MyListener() {
                    @Override
                    public void onCommitListener() {
                        mPresenter.useGiftCard(bean.card_sn);
                    }
                }).create();

        if (dialogOrder_info != null && !dialogOrder_info.isShowing()) {
            dialogOrder_info.show();
        }
    }

    @Override
    public void success(UserBean bean) {
        // Saves the whole user record through AppConstant before updating the labels.
        // has_riding_card 0 shows the sales text; otherwise the remaining days show, e.g.
        // after_days 12 gives 剩余12天.
        AppConstant.saveUserInfo(bean);

        tvVerify.setText(bean.verify_state == 1 ? "已认证" : "未认证");
        tvRideCardInfo.setText(bean.has_riding_card == 0 ? "骑行卡更划算" : "剩余" + bean.after_days + "天");
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_center;
    }

    private String mobile;

    @Override
    protected void onResume() {
        super.onResume();
        // Masks an eleven-digit number to its first three and last four digits, e.g. 12345678901
        // becomes 123****8901. A non-empty cached value must be at least 11 characters long for
        // these substring bounds.
        mobile = spUtil.getString("mobile");
        if (!TextUtils.isEmpty(mobile))
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);

        String avatar = spUtil.getString("avatar");
        String nickname = spUtil.getString("nickname");
        if (!TextUtils.isEmpty(avatar)) {
            GlideUtils.displayImageNormal(avatar, ivIcon);
        }
        if (!TextUtils.isEmpty(nickname)) {
            tvName.setText(nickname);
        }
        tvPhone2.setText(mobile);
        tvPhone.setText(mobile);
        // Both requests run on every resume, so the screen reloads wallet and user data each time
        // the user returns from a screen this activity opened.
        mPresenter.getWalletInfo();
        mPresenter.getUserInfo();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after the base onCreate has run.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.ll_message,
            R.id.ll_ride_card,
            R.id.rl_yajin,
            R.id.ll_setting,
            R.id.tv_charge,
            R.id.tv_see_detail,
            R.id.ll_phone,
            R.id.ll_coupon,
            R.id.ll_guide, //帮助中心
            R.id.ll_yaoqing,//邀请码
            R.id.ll_schedule,
            R.id.ll_gift,
            R.id.ll_wallet
    })
    public void onViewClicked(View view) {
        // A false result from throttleFirst drops the tap before any case runs.
        if (!CommonUtil.throttleFirst()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.ll_ride_card:
                // The cached has_riding_card flag picks purchase or renewal: 0 opens purchase, and
                // any other value opens renewal.
                int hasRidingCard = spUtil.getInt("has_riding_card");
                if (hasRidingCard == 0) {// 未购买
                    startActivity(new Intent(this, RideCardActivity.class));
                } else {
                    startActivity(new Intent(this, RenewalActivity.class));
                }
                break;
            case R.id.rl_yajin:// 押金
                // Order matters here. A deposit card ends the tap before verification is checked,
                // an unverified user is sent to verification, and only then does the paid flag
                // choose between the refund dialog and the payment screen.
                int depositState = SPUtil.getInstance().getInt("deposit_state", 0);
                if (1 == SPUtil.getInstance().getInt("has_deposit_card")) {//会员卡
                    return;
                }
                //认证判断

                if (needVerify()) {
                    return;
                }
                if (depositState == 1) {// 已支付押金
                    //弹框确认后退押金
                    new CustomDialog.Builder(PersonCenterActivity.this)
                            .setTitle(getString(R.string.return_deposit))
                            .setNegativeButton("取 消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            })
                            .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The refund request reaches the presenter only through the
                                    // confirm button; the cancel button just closes the dialog.
                                    mPresenter.returnDeposit();
                                }
                            }).create(R.layout.custom_dialog_layout).show();

                } else {// 未支付押金
                    startActivity(new Intent(this, DepositRechargeActivity2.class));
                }
                break;
            case R.id.ll_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.tv_charge:
                // Recharge also needs verification. When needVerify returns true it has already
                // opened the matching screen.
                if (needVerify()) {
                    return;
                }
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.tv_see_detail:
                startActivity(new Intent(this, WalletDetailActivity.class));
                break;
            case R.id.ll_phone:
                startActivity(new Intent(this, PhoneActivity.class));
                break;
            case R.id.ll_coupon:
                startActivity(new Intent(this, CouponslListActivity.class));
                break;
            case R.id.ll_guide:
                startActivity(new Intent(this, MyWebViewActivity.class).putExtra("type", "7"));
                break;
            case R.id.ll_yaoqing:
                startActivity(new Intent(this, InviteFriendsActivity.class));
                break;
            case R.id.ll_schedule:
                startActivity(new Intent(this, ScheduleActivity.class));
                break;
            case R.id.ll_gift:
                // Runtime camera permission exists only from API 23 (M) onward, so older versions
                // go straight to the scanner.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkCarmeraPermission();
                } else {
                    startScanPage();
                }
                break;
            default:
                break;
        }
    }

    @BindView(R.id.tv_deposit_state)
    TextView tvDepositState;


    /**
     * Returns true and opens a screen only when verify_state is 0: the review screen while
     * is_verifing is 1, and the real-name form otherwise. Any other verify_state, not only 1,
     * returns false.
     */
    private boolean needVerify() {
        //认证判断
        int verifyState = SPUtil.getInstance().getInt("verify_state");
        //1认证成功
        //0非认证成功
        if (0 == verifyState) {
            int is_verifing = SPUtil.getInstance().getInt("is_verifing");
            if (1 == is_verifing)
                startActivity(new Intent(this, ReviewActivity.class));
            else
                startActivity(new Intent(this, RealNameActivity.class));
            return true;
        }
        return false;
    }

    /*检测摄像头权限*/
    public void checkCarmeraPermission() {
        // Request code 2 must match the local constant in onRequestPermissionsResult, which
        // handles the answer. If the permission is already granted, the scanner opens at once
        // without a prompt.
        int REQUEST_CODE_CAMERA = 2;
        boolean permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        if (permission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        } else {
            startScanPage();
            Log.i("tag", "已申请权限");
        }
    }

    /**
     * Request code for the scanner; onActivityResult acts only on results with this code.
     */
    private static final int REQUEST_CODE_SCAN = 1;

    private void startScanPage() {

        // Scanner setup: beep and shake are on, bar-code decoding is off, and the corner and
        // scan-line colors both use the same color resource. The config object and a from extra of
        // 0 go to CaptureActivity in the intent.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(false);//是否扫描条形码
        config.setReactColor(R.color.color67D12A);//设置扫描框四个角的颜色
        config.setScanLineColor(R.color.color67D12A);//设置扫描线的颜色
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("zxingConfig", config);
        intent.putExtra("from", 0);
        startActivityForResult(intent, REQUEST_CODE_SCAN);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and a null intent are ignored. The decoded text under codedContent goes
        // to the presenter for the card lookup.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");//扫描结果
                //查询卡信息，弹出信息提示框
                mPresenter.getGiftCardInfo(content);
            }
        }
    }

    /*
     * 动态申请权限结果
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int REQUEST_CODE_CAMERA = 2;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // An empty result array, which Android returns when the request is interrupted, counts
            // as refused and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("tag", "同意申请");
                startScanPage();
            } else {
                Log.i("tag", "拒绝申请");
                toast("请打开照相机权限");
            }
        }
    }
}
