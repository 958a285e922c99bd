/*
 * Runs the unlock screen for one bike. It starts an animation, asks the presenter to create or
 * resume an unlock order, and then starts two unlock paths side by side: a server-side remote
 * unlock that is polled, and a Bluetooth unlock done on the phone. control_type picks the
 * Bluetooth stack: 4 scans for the lock by name through mClient, and any other value fetches a key
 * from the server and connects through TbitBle. The presenter calls back into the View methods
 * here, and the shared flags tie the paths together: isLockOpen lets the first success act only
 * once, and the retry dialog appears only after both paths have failed. Each outcome closes the
 * screen or moves on to the riding, recharge or deposit screens.
 */
package com.selletec.xiamibike.module.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.selletec.xiamibike.MainActivity;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.base.BaseApplication;
import com.selletec.xiamibike.module.contact.OpenLockContact;
import com.selletec.xiamibike.module.model.bean.CheckLockBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.TbtKeyBean;
import com.selletec.xiamibike.module.presenter.OpenLockPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.RxTimerUtil;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.widget.dialog.CustomDialog;
import com.zenvarix.blelib.connect.listener.BleConnectStatusListener;
import com.zenvarix.blelib.connect.options.BleConnectOptions;
import com.zenvarix.blelib.connect.response.BleConnectResponse;
import com.zenvarix.blelib.model.BleGattProfile;
import com.zenvarix.blelib.search.SearchRequest;
import com.zenvarix.blelib.search.SearchResult;
import com.zenvarix.blelib.search.response.SearchResponse;
import com.zenvarix.blelock.Code;
import com.zenvarix.blelock.IBleClient;
import com.zenvarix.blelock.base.PermissionsValidationR;
import com.zenvarix.blelock.base.ROpenLock;
import com.zenvarix.blelock.base.RPermissionsValidation;
import com.zenvarix.blelock.interfac.IResponseListener;
import com.orhanobut.logger.Logger;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.tbit.tbitblesdk.Bike.model.BikeState;
import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.bluetooth.debug.BleLog;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;

/**
 * @describe: 正在开锁
 */
public class LockingActivity extends BaseActivity<OpenLockPresenter> implements OpenLockContact.View {

    private static final String TAG = "LockingActivity";

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.iv_anim)
    ImageView ivAnim;

    /**
     * Frame animation started at the end of initData; onDestroy stops it and nulls it.
     */
    private AnimationDrawable drawable;
    /**
     * lat and lon come from SPUtil; bicycle_sn and from come from the Intent; lock_sn and order_sn
     * come from the Intent or from presenter replies.
     */
    private String lat, lon, bicycle_sn, lock_sn, order_sn, from;
    /**
     * Wall-clock milliseconds when a Bluetooth attempt starts; every recordBluetoothInfo call
     * sends it together with a receive time, and the success paths log the elapsed seconds.
     */
    private long send_time;
    /**
     * Set from BaseApplication.mClient when the Activity object is built, and read again in
     * initData.
     */
    IBleClient mClient = BaseApplication.mClient;
    /**
     * isConnecting makes a scan connect to at most one matching device; isLockOpen is set by the
     * first path that sees the lock open, and later successes check it so step three or navigation
     * happens only once.
     */
    private boolean isConnecting, isLockOpen;
    /**
     * 4 selects the scanned mClient lock; any other value selects the key-based TbitBle lock.
     */
    private int control_type;
    /**
     * Per-path failure flags; retry() acts only when both are true, then clears both.
     */
    private boolean isBlueLockOpenFail, isControllLockOpenFail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locking;
    }

    @Override
    protected OpenLockPresenter initPresenter() {
        return new OpenLockPresenter();
    }

    @Override
    protected void initData() {
        // Read again here so the client is the application's current one when the screen starts
        // its work.
        mClient = BaseApplication.mClient;

        lat = SPUtil.getInstance().getString("lat");
        lon = SPUtil.getInstance().getString("lon");
        bicycle_sn = getIntent().getStringExtra("bicycle_sn");
        from = getIntent().getStringExtra("from");
        // Defaults to 0 when the extra is missing, which takes the key-based TbitBle path.
        control_type = getIntent().getIntExtra("control_type", 0);

        // With no "from" extra this is a fresh unlock: step one asks the server to create the
        // order, and firstStepSuccess continues from there. With "from" set, the order already
        // exists, so order_sn and lock_sn come from the Intent and both unlock paths start at
        // once.
        if (TextUtils.isEmpty(from)) {
            mPresenter.openLockFirst(bicycle_sn, lon, lat);
        } else {
            order_sn = getIntent().getStringExtra("order_sn");
            lock_sn = getIntent().getStringExtra("lock_sn");
            blueOpenControll();
        }

        ivAnim.setBackgroundResource(R.drawable.anim_open_lock);   //加载动画资源文件
        // The cast requires anim_open_lock to inflate to an AnimationDrawable.
        drawable = (AnimationDrawable) ivAnim.getBackground();
        drawable.start();
    }

    /**
     * Starts both paths for a known order: the Bluetooth path (a scan for type 4, otherwise a key
     * fetch that continues in getKeySuccess) and the server path through openLockSecond, whose
     * reply arrives in secondStepSuccess or secondStepFail. send_time is reset first, so a
     * confirmed retry reports timing from the new attempt.
     */
    private void blueOpenControll() {
        CommonUtil.openBlueTooth();
        send_time = System.currentTimeMillis();
        if(control_type==4){//扫描蓝牙锁
            searchLock();
        }else{
            mPresenter.getBelKey(lock_sn);
        }
        mPresenter.openLockSecond(bicycle_sn, order_sn);
    }

    @Override
    protected void initListener() {
        // The back icon opens MainActivity without finishing this screen.
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LockingActivity.this, MainActivity.class));
            }
        });
    }

    /**
     * super finishes this Activity, and MainActivity is then started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Stops the animation, cancels the RxTimerUtil poll timer and drops any TbitBle connection, so
     * none of them keep running after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (drawable != null) {
            drawable.stop();
            drawable = null;
        }

        RxTimerUtil.cancel();
        TbitBle.disConnect();
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    /**
     * control_result 1 means the lock is being controlled, so only the Bluetooth path starts here,
     * chosen by the bean's control_type. Any other result is a failure, routed by need_deposit and
     * errorCode.
     */
    @Override
    public void success(final OpenLockBean data) {
        lock_sn = data.lock_sn;

        if(1 == data.control_result){//控锁中
            CommonUtil.openBlueTooth();
            send_time = System.currentTimeMillis();
            control_type = data.control_type;
            if(control_type==4){
                searchLock();
            }else{
                mPresenter.getBelKey(lock_sn);
            }
        }else{//控锁失败
            // With no deposit needed, error 109 goes to recharge, and any other error opens
            // BookingUseCarActivity with type 2 and the bean's own bicycle_sn and order_sn.
            if (data.need_deposit == 0) {//不用交押金

                if(109 == data.errorCode){//余额不足 需充值
                    startActivity(new Intent(this, RechargeActivity.class));
                    finish();
                    return;
                }

                finish();
                Intent intent = new Intent(this, BookingUseCarActivity.class);
                intent.putExtra("bicycle_sn", data.bicycle_sn);
                intent.putExtra("order_sn", data.order_sn);
                intent.putExtra("type", 2);
                startActivity(intent);
            } else {//交押金

                // A deposit is required: the dialog shows the server message. Cancel only closes
                // this screen, and confirm opens DepositRechargeActivity2 with the deposit passed
                // as a string.
                new CustomDialog.Builder(this)
                        .setTitle(data.msg)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();

                            }
                        })
                        .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(LockingActivity.this, DepositRechargeActivity2.class);
                                intent.putExtra("deposit", "" + data.deposit);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .create(R.layout.custom_dialog_layout).show();
            }
        }
    }

    /**
     * Reply to each poll started in secondStepSuccess; order_state "1" means the server sees the
     * order as open. Only the first such reply navigates, because isLockOpen is then true, and the
     * next timer tick cancels the polling.
     */
    @Override
    public void success(CheckLockBean bean) {
        if ("1".equals(bean.order_state)) {
            if (!isLockOpen) {
                isLockOpen = true;
                finish();
                Intent intent = new Intent(this, BookingUseCarActivity.class);
                intent.putExtra("bicycle_sn", bicycle_sn);
                intent.putExtra("order_sn", order_sn);
                intent.putExtra("type", 2);
                startActivity(intent);

            }
        }
    }

    /**
     * Keeps lock_sn and order_sn before continuing, because the later Bluetooth reports, polls and
     * step three all read these fields.
     */
    @Override
    public void firstStepSuccess(OpenLockBean bean) {
        lock_sn = bean.lock_sn;
        order_sn = bean.order_sn;
        openLock(bean);
    }

    /**
     * Same routing as the failure branch of success(OpenLockBean), except that the no-deposit case
     * without error 109 starts both unlock paths instead of leaving. It uses the bean's lock_sn,
     * bicycle_sn and order_sn.
     */
    private void openLock(final OpenLockBean data) {
        if (data.need_deposit == 0) {//不用交押金
            if(109 == data.errorCode){//余额不足 需充值
                startActivity(new Intent(this, RechargeActivity.class));
                finish();
                return;
            }

            CommonUtil.openBlueTooth();
            send_time = System.currentTimeMillis();
            control_type = data.control_type;
            if(control_type==4){//扫描蓝牙锁
                searchLock();
            }else{
                mPresenter.getBelKey(data.lock_sn);
            }
            mPresenter.openLockSecond(data.bicycle_sn, data.order_sn);
        } else {//交押金
            new CustomDialog.Builder(this)
                    .setTitle(data.msg)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();

                        }
                    })
                    .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(LockingActivity.this, DepositRechargeActivity2.class);
                            intent.putExtra("deposit", "" + data.deposit);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .create(R.layout.custom_dialog_layout).show();
        }
    }

    /**
     * 第二步控锁成功
     *
     * @param bean
     */
    @Override
    public void secondStepSuccess(OpenLockBean bean) {
        // With control_result 1, polling starts. RxTimerUtil calls doNext with a rising count;
        // each count other than 30 checks the order while the lock is still closed, and count 30
        // marks the server path failed. If isLockOpen is already true at a tick, the timer is
        // cancelled instead.
        if (bean.control_result == 1) {
            if (!isLockOpen) {
                RxTimerUtil.interval(1, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        if (number == 30) {//30秒后仍未开锁，判定控锁失败
                            isControllLockOpenFail = true;
                            RxTimerUtil.cancel();
                            retry();
                        } else {
                            if (!isLockOpen) {
                                mPresenter.checkOrderOpenResult(order_sn);
                            } else {
                                RxTimerUtil.cancel();
                            }
                        }
                    }
                });
            }
        } else {
            // The server refused remote control, so its path is marked failed; the dialog appears
            // only if Bluetooth has failed too.
            isControllLockOpenFail = true;
            retry();
        }
    }

    /**
     * The screen closes on every step-three reply; only result 1 also opens the riding screen.
     */
    @Override
    public void threeStepSuccess(OpenLockBean bean) {
        finish();
        if (bean.result == 1) {
            Intent intent = new Intent(this, BookingUseCarActivity.class);
            intent.putExtra("bicycle_sn", bicycle_sn);
            intent.putExtra("order_sn", order_sn);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    /**
     * Key-based path. Spaces are stripped from the server key (for example "AB 12 CD" becomes
     * "AB12CD"), and the key is cached under TBTKEY before connecting to the lock identified by
     * lock_sn.
     */
    @Override
    public void getKeySuccess(TbtKeyBean bean) {
        String key = bean.data.replace(" ", "");
        SPUtil.getInstance().putString("TBTKEY", key);
        TbitBle.connect(lock_sn, key, new ResultCallback() {
            @Override
            public void onResult(int code) {
                // Code 0 means connected, and unlock is then sent on that connection; any other
                // connect code counts as a Bluetooth failure.
                if (code == 0) {
                    TbitBle.unlock(new ResultCallback() {
                        @Override
                        public void onResult(int code) {
                            long receive_time = System.currentTimeMillis();
                            // Disconnects before looking at the unlock code, so every unlock
                            // attempt ends its connection whatever the outcome.
                            TbitBle.disConnect();
                            if (code == 0) {
                                //开锁成功，上报服务器
                                mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "1", "" + send_time, "" + receive_time, "1");
                                // The cast applies to the difference, then integer division
                                // truncates: 4500 ms logs 4.
                                int sec = (int) (receive_time - send_time) / 1000;
                                Logger.t("time").e(sec + "秒");

                                // Step three is sent with "1" only if no other path has already
                                // set isLockOpen.
                                if (!isLockOpen) {
                                    isLockOpen = true;
                                    mPresenter.openLockThree(bicycle_sn, order_sn, lon, lat, "1", "2", "0");
                                }
                            } else {
                                isBlueLockOpenFail = true;
                                retry();

                                //开锁失败，上报服务器
                                mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "1", "" + send_time, "" + receive_time, "0");
                            }
                        }
                    });
                } else {
                    // receive_time here marks the failed connect, so this report covers only the
                    // connect attempt.
                    long receive_time = System.currentTimeMillis();
                    isBlueLockOpenFail = true;
                    retry();

                    //开锁失败，上报服务器
                    mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "1", "" + send_time, "" + receive_time, "0");
                }
            }
        }, new StateCallback() {
            @Override
            public void onStateUpdated(BikeState bikeState) {

            }
        });
    }

    @Override
    public void fail(String str) {
        finish();
        toast(str);
    }

    /**
     * The message is shown in both cases; only code 109 also opens the recharge screen.
     */
    @Override
    public void firstStepFail(String str, int code) {
        toast(str);
        if(109 == code){//余额不足 需充值，force，强制充值
            finish();
            startActivity(new Intent(this, RechargeActivity.class));
        }else{
            finish();
        }
    }

    /**
     * The server path failed outright; retry() decides whether to ask the user.
     */
    @Override
    public void secondStepFail(String str) {

        isControllLockOpenFail = true;
        retry();

        toast(str);
    }

    /**
     * Meeting point for both paths: each failure sets its own flag and calls this method. Only
     * when both flags are set are they cleared and the dialog shown, so one pair of failures gives
     * one dialog. isFinishing skips the dialog if the screen is already closing.
     */
    private void retry(){
        if (isControllLockOpenFail && isBlueLockOpenFail) {
            isControllLockOpenFail = false;
            isBlueLockOpenFail = false;

            if (!isFinishing()) {
                new CustomDialog.Builder(this)
                        .setTitle("开锁失败，是否重试？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel reads a fresh location and sends step three with "2" where a
                            // Bluetooth success sends "1"; threeStepSuccess or threeStepFail then
                            // closes the screen.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                lat = SPUtil.getInstance().getString("lat");
                                lon = SPUtil.getInstance().getString("lon");
                                mPresenter.openLockThree(bicycle_sn, order_sn, lon,lat, "2", "2", "0");
                            }
                        })
                        .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Confirm runs both paths again with a new send_time, and lets the
                                // new scan connect again.
                                isConnecting = false;
                                blueOpenControll();
                            }
                        })
                        .create(R.layout.custom_dialog_layout).show();
            }
        }
    }

    @Override
    public void threeStepFail(String msg) {
        toast(msg);
        finish();
    }

    /**
     * 搜索锁
     */
    private void searchLock() {
        // Any scan still running is stopped first so that only one scan feeds response; with
        // Bluetooth off, the Bluetooth path fails at once.
        mClient.stopBLEScan();
        if (!mClient.isBLEEnabled()) {
            isBlueLockOpenFail = true;
            retry();
            return;
        }
        mClient.startBLEScan(searchRequest(), response);
    }

    /**
     * Asks for a 5000 ms BLE scan and a 5000 ms classic Bluetooth scan.
     */
    private SearchRequest searchRequest() {
        return new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000)
                .searchBluetoothClassicDevice(5000)
                .build();
    }

    /**
     * Scan callbacks; only onDeviceFounded acts, and the others just log.
     */
    private SearchResponse response = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            BleLog.log("onSearchStarted", "开始扫描");
        }

        @Override
        public synchronized void onDeviceFounded(SearchResult device) {
            Log.e(TAG,"扫描到"+device.getName());
            // Devices are matched when their name contains lock_sn. isConnecting lets only the
            // first match connect, until a confirmed retry clears it for the new scan.
            if (device.getName().contains(lock_sn)) {
                if (!isConnecting) {
                    isConnecting = true;
                    mClient.stopBLEScan();
                    Log.e(TAG, "开始连接");
                    connectDevice(device);
                }
            }
        }

        @Override
        public void onSearchStopped() {
            Log.e(TAG, "扫描结束");
        }

        @Override
        public void onSearchCanceled() {
            Log.e(TAG, "停止扫描");
        }
    };

    // 设置连接参数
    private BleConnectOptions connectOptions = new BleConnectOptions.Builder()
            .setEnableNotifyRetry(5)//设置notify重试的次数
            .build();

    // 连接
    private void connectDevice(SearchResult device) {
        // Only REQUEST_SUCCESS continues, into permission validation and then openLock; the
        // disconnect listener is registered at the same time.
        mClient.connectLock(device, connectOptions, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                if (code == Code.REQUEST_SUCCESS) {//蓝牙连接成功
                    permissionsValidation();

                    mClient.registerConnectStatusListener(connectStatusListener);//监听蓝牙断开连接
                }
            }
        });
    }

    //监听蓝牙断开连接
    private BleConnectStatusListener connectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // The listener unregisters itself on disconnect, so each successful connect registers
            // a fresh one.
            if (status == 32) {//已断开
                Log.e(TAG, "蓝牙断开连接");

                mClient.unregisterConnectStatusListener(this);
            }
        }
    };

    /**
     * 第一步：权限验证
     */
    private void permissionsValidation() {
        // The first validation is sent without mac and key. A PERMISSION_DENIED reply carries
        // them, and permissionsValidation1 repeats the request with those values; other failure
        // codes are only logged.
        mClient.permissionsValidation(new PermissionsValidationR(null, null, "6666660000888888"), new IResponseListener<RPermissionsValidation>() {
            @Override
            public void onResponseSuccess(RPermissionsValidation data) {
            }

            @Override
            public void onResponseFailure(int code, Object data) {
                BleLog.log("权限验证失败1", Code.toString(code));
                Log.e(TAG, "权限验证失败1");
                if (code == Code.RESPNSE_CODE_PERMISSION_DENIED) {//返回了mac和key，用其再次验证
                    permissionsValidation1((RPermissionsValidation) data);
                }
            }
        });
    }

    private void permissionsValidation1(RPermissionsValidation validation) {
        // Second validation, using the returned mac and key. On failure the lock is disconnected,
        // the Bluetooth path is marked failed, and the failure is reported with this attempt's
        // timing.
        mClient.permissionsValidation(new PermissionsValidationR(validation.getMac(), validation.getKey(), "6666660000888888"), new IResponseListener<RPermissionsValidation>() {
            @Override
            public void onResponseSuccess(RPermissionsValidation data) {
                BleLog.log("权限验证成功", "...");
                Log.e(TAG, "权限验证成功");

                //第二步：开锁
                openLock();
            }

            @Override
            public void onResponseFailure(int code, Object data) {
                BleLog.log("权限验证失败2", Code.toString(code));
                mClient.disconnectLock();//断开蓝牙连接
                long receive_time = System.currentTimeMillis();
                isBlueLockOpenFail = true;
                retry();
                //开锁失败，上报服务器
                mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "1", "" + send_time, "" + receive_time, "0");
            }
        });
    }


    /**
     * 第二步：开锁
     */
    private void openLock() {
        // Sent on the validated connection, and both outcomes disconnect first. Success logs
        // elapsed seconds the same way as the TbitBle path, and the isLockOpen guard lets only one
        // path send step three.
        mClient.openLock(new IResponseListener<ROpenLock>() {
            @Override
            public void onResponseSuccess(ROpenLock data) {
                BleLog.log("蓝牙开锁成功", "...");
                Log.e(TAG, "蓝牙开锁成功");
                mClient.disconnectLock();//断开蓝牙连接

                long receive_time = System.currentTimeMillis();
                //开锁成功，上报服务器
                mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "1", "" + send_time, "" + receive_time, "1");
                int sec = (int) (receive_time - send_time) / 1000;
                Logger.t("time").e(sec + "秒");

                if (!isLockOpen) {
                    isLockOpen = true;
                    mPresenter.openLockThree(bicycle_sn, order_sn, lon, lat, "1", "2", "0");
                }
            }

            @Override
            public void onResponseFailure(int code, Object data) {
                mClient.disconnectLock();//断开蓝牙连接
                BleLog.log("蓝牙开锁失败", Code.toString(code));
                Log.e(TAG, "蓝牙开锁失败");
                long receive_time = System.currentTimeMillis();
                isBlueLockOpenFail = true ;
                retry();
                //开锁失败，上报服务器
                mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "1", "" + send_time, "" + receive_time, "0");

            }
        });
    }
}
