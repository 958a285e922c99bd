/*
 * Drives one screen of a bike rental flow in two modes: a reserved bike with a countdown until the
 * booking lapses, and a bike in use with a running clock, fee, temporary parking and return.
 * Intent extras choose the mode. Presenter requests fetch bike data, and the View callbacks draw
 * the bike marker, walking or riding routes and parking polygons on an AMap map. Returning the
 * bike chains a server first step, a server close command polled every second, and a Bluetooth
 * close through either the TbitBle SDK or the IBleClient lock, chosen by control_type. Shared
 * flags such as isClose and the two failure flags stop these parallel paths from submitting the
 * return twice.
 */
package com.selletec.xiamibike.module.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.selletec.xiamibike.MainActivity;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.base.BaseApplication;
import com.selletec.xiamibike.module.contact.BookInfoContact;
import com.selletec.xiamibike.module.model.bean.CarBean;
import com.selletec.xiamibike.module.model.bean.CarLocationBean;
import com.selletec.xiamibike.module.model.bean.CarUseFeeBean;
import com.selletec.xiamibike.module.model.bean.CheckLockBean;
import com.selletec.xiamibike.module.model.bean.MoveBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;
import com.selletec.xiamibike.module.model.bean.ReturnBean;
import com.selletec.xiamibike.module.presenter.BookInfoPresenter;
import com.selletec.xiamibike.utils.AMapUtil;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.DensityUtil;
import com.selletec.xiamibike.utils.DoubleUtils;
import com.selletec.xiamibike.utils.RxTimerUtil;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CallServiceWindow;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.widget.RideRouteOverlay;
import com.selletec.xiamibike.widget.ServicePopupWindow;
import com.selletec.xiamibike.widget.WalkRouteOverlay;
import com.selletec.xiamibike.widget.dialog.CustomDialog;
import com.selletec.xiamibike.widget.dialog.CustomDialogReturn;
import com.selletec.xiamibike.widget.dialog.NoticeDialog4;
import com.selletec.xiamibike.widget.dialog.NoticeDialogTemporaryPark;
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
import com.zenvarix.blelock.base.RContinueUnlocking;
import com.zenvarix.blelock.base.RFortified;
import com.zenvarix.blelock.base.RPermissionsValidation;
import com.zenvarix.blelock.base.RTemporaryParking;
import com.zenvarix.blelock.interfac.IResponseListener;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.tbit.tbitblesdk.Bike.model.BikeState;
import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.bluetooth.debug.BleLog;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BookingUseCarActivity extends BaseActivity<BookInfoPresenter> implements
        BookInfoContact.View, RouteSearch.OnRouteSearchListener, AMap.OnMyLocationChangeListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, NoticeDialogTemporaryPark.MyListener, ServicePopupWindow.SelectSexListener {
    private static final String TAG = "BookingUseCarActivity";
    /**
     * Assigned in initData and never cleared, so it refers to the most recently
     * created instance.
     */
    public static Activity instance;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_use_car)
    TextView tvUseCar;
    @BindView(R.id.ll_using_info)
    View ll_using_info;
    @BindView(R.id.ll_book_info)
    View ll_book_info;
    @BindView(R.id.tv_car_number_book)
    TextView tvCarNumberBook;
    @BindView(R.id.tv_battery_book)
    TextView tvBatteryBook;
    @BindView(R.id.tv_mile_book)
    TextView tvMileBook;
    @BindView(R.id.tv_remain_time_book)
    TextView tvRemainTimeBook;
    @BindView(R.id.tv_cancle_book)
    TextView tvCancleBook;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_mile)
    TextView tvMile;
    @BindView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @BindView(R.id.tv_look_car)
    TextView tvLookCar;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_use_time_text)
    TextView tvUseTimeText;
    @BindView(R.id.ll_book_time)
    LinearLayout llBookTime;
    private String from;
    private String bicycle_sn;
    private AMap aMap;
    /**
     * True until the first touch on the map; while it is set, booking mode recenters the camera on
     * each location fix.
     */
    private boolean canMove = true;
    private MyLocationStyle myLocationStyle;
    /**
     * 1 means booking mode and 2 means in-use mode. It is read from the intent in initData and
     * onNewIntent, with 1 as the default.
     */
    private int type = 1;
    private String order_sn;
    private WalkRouteOverlay walkRouteOverlay;
    private Marker carMarker;
    private String lock_sn;
    /**
     * Elapsed riding seconds shown by showTimer. usingSuccess seeds it and the 1-second interval
     * increments it.
     */
    int rideSeconds = 0;
    private RideRouteOverlay rideRouteOverlay;
    /**
     * 1 is handled as riding and 4 as temporarily parked. It decides what tvCancleBook does and
     * whether tapping a park marker draws a route.
     */
    private int order_state;
    private TextView title;
    /**
     * success(CarBean) multiplies it by 1000 for the CountDownTimer.
     */
    private int countdownSeconds = 0;
    private String lat;
    private String lng;
    private Polygon polygon;
    private GeocodeSearch geocoderSearch;
    private Polygon warnPolygon;
    /**
     * Stays false until the first onCameraChangeFinish, so the initial zoom move does not trigger
     * a reverse geocode.
     */
    private boolean isLoad;
    /**
     * Target of the last settled camera move. onRegeocodeSearched reads it back, so it must be set
     * before the geocode result arrives.
     */
    private LatLonPoint latLonPoint;
    private List<ParkAreaBean.OperateAreaBean> parklist;
    private Dialog dialog;
    /**
     * Parking-region markers and polygons are kept here so the next parking-area result can remove
     * them from the map before redrawing.
     */
    private List<Marker> parkMarkList = new ArrayList<>();
    private List<Polygon> parkAreaList = new ArrayList<>();
    private String seconds;
    private String Hours;
    private String Minute;
    private int nowtime;
    private ServicePopupWindow servicePopupWindow;
    private CallServiceWindow callServiceWindow;
    private NoticeDialog4 dialog4;
    private int first_minute;
    private double first_minute_amount;
    private double second_minute_amount;
    @BindView(R.id.tv_use_car_now)
    TextView tv_use_car_now;
    /**
     * Seconds between start_time and now_time taken from the last usingSuccess.
     */
    private int useTimeSecond;
    /**
     * mDisposable holds the 5-second location poll, mDisposable2 the 1-second clock and
     * mDisposable3 the 1-second return-result poll; onDestroy disposes all three.
     */
    private Disposable mDisposable;
    private Disposable mDisposable2;
    private int now_time;
    private int start_time;
    private int region_id;
    private Handler mhandler;
    private boolean isInit;
    private CountDownTimer timer;
    private double carLat;
    private double carLng;
    private String need_move;
    /**
     * Result of closeLockFirst. Once it is set, a later confirm in isParkArea skips the first step
     * and goes straight to closeLock.
     */
    private OpenLockBean openLockBean;
    private boolean isStepSuccess;
    private boolean isRetry;
    private boolean isClose; // 防止重复点击多发请求
    private boolean isShowed;
    @BindView(R.id.tv_book_time)
    TextView tvBookTime;
    @BindView(R.id.ll_look_car)
    ViewGroup mVgLookCar;
    @BindView(R.id.ll_book_and_use)
    ViewGroup mVgBookAndUse;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    /**
     * 4 selects the IBleClient Bluetooth path in closeLock; any other value uses TbitBle.
     */
    private int control_type;
    // 判断锁失败
    private boolean isControllLockCloseFail;
    private boolean isBlueLockCloseFail;
    IBleClient mClient = BaseApplication.mClient;
    /**
     * Last bicycle_status from the return-result poll. At the timeout tick, 1 shows the
     * running-notice dialog instead of calling retry.
     */
    private int bicycle_status;
    /**
     * Matched lock from the scan. searchLock reuses it to reconnect without a new scan while
     * isConnected is still true.
     */
    private SearchResult connectDevice;
    private int status; // 1临时停车 2 继续用车 其他 设防
    /**
     * Start of the IBleClient close attempt in epoch milliseconds, sent with recordBluetoothInfo
     * as the start of the Bluetooth timing.
     */
    private long send_time;
    private boolean isConnecting; // 控制实例化连接次数
    private boolean isConnected; // 蓝牙是否已连接
    private Disposable mDisposable3;

    @Override
    protected BookInfoPresenter initPresenter() {
        return new BookInfoPresenter();
    }

    @Override
    protected void initData() {
        instance = this;
        CommonUtil.openBlueTooth();
        mhandler = new Handler();
        Intent intent = getIntent();
        bicycle_sn = intent.getStringExtra("bicycle_sn");
        from = intent.getStringExtra("from");
        type = getIntent().getIntExtra("type", 1);
        tvRemainTime.setVisibility(View.VISIBLE);
        title = titleBar.getMidText();
        // Mode 1 loads the booking through getBookInfo. Mode 2 also reads order_sn and loads the
        // in-use order, switching the buttons to temporary parking and return.
        if (type == 1) {
            title.setText(getString(R.string.book_car));
            ll_using_info.setVisibility(View.GONE);
            ll_book_info.setVisibility(View.VISIBLE);
            mPresenter.getBookInfo(bicycle_sn);
        } else if (type == 2) {
            order_sn = intent.getStringExtra("order_sn");
            mPresenter.getUsingBicycleInfo(bicycle_sn, order_sn);
            //用车中
            title.setText(getString(R.string.usering));
            tvCancleBook.setText(getString(R.string.temporary_parking));
            tvLookCar.setText(getString(R.string.return_car));
            tvUseTimeText.setVisibility(View.VISIBLE);
            tvUseTime.setVisibility(View.VISIBLE);
            ll_using_info.setVisibility(View.VISIBLE);
            ll_book_info.setVisibility(View.GONE);
        }
        // A non-empty from extra starts a return at once: the progress dialog is shown and
        // closeLock runs with control_type and lock_sn from the intent, without a confirmation
        // dialog.
        if (!TextUtils.isEmpty(from)) {
            control_type = getIntent().getIntExtra("control_type", 0);
            lock_sn = getIntent().getStringExtra("lock_sn");
            showDialog();
            closeLock();
        }
        // The reverse geocoder is used by onCameraChangeFinish to find the city at the map center
        // for parking-area requests.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Requests parking areas around the last device location stored in SPUtil, using the stored
     * city; the answer arrives in success(ParkAreaBean).
     */
    private void getParkPoint() {
        lat = SPUtil.getInstance().getString("lat");
        lng = SPUtil.getInstance().getString("lon");
        String city = SPUtil.getInstance().getString("city");
        mPresenter.getParkingArea(city, lat, lng);
    }

    /**
     * Switches an existing instance into in-use mode for the new order. aMap.clear drops the old
     * marker, routes and polygons. timerCancel stops the booking countdown, so its onFinish can no
     * longer cancel the booking once the ride has started.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        ll_using_info.setVisibility(View.VISIBLE);
        ll_book_info.setVisibility(View.GONE);
        type = intent.getIntExtra("type", 1);
        isShowMyLocation();
        order_sn = intent.getStringExtra("order_sn");
        bicycle_sn = intent.getStringExtra("bicycle_sn");
        mPresenter.getUsingBicycleInfo(bicycle_sn, order_sn);
        //用车中
        title.setText(getString(R.string.usering));
        tvCancleBook.setText(getString(R.string.temporary_parking));
        tvLookCar.setText(getString(R.string.return_car));
        tvUseTimeText.setVisibility(View.VISIBLE);
        tvUseTime.setVisibility(View.VISIBLE);
        aMap.clear(true);
        timerCancel();
    }

    @OnClick({R.id.iv_refresh, R.id.tv_cancle, R.id.tv_look_car, R.id.tv_find_car, R.id.tv_open_car, R.id.tv_cancle_book, R.id.iv_service})
    public void onViewClicked(View view) {
        // throttleFirst drops taps that come too soon after the previous one, so one press cannot
        // send the same request twice.
        if (!CommonUtil.throttleFirst()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_refresh:
                lat = SPUtil.getInstance().getString("lat");
                lng = SPUtil.getInstance().getString("lon");
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    if (aMap != null) {
                        // Recenters on the last stored location at zoom 18. Nothing happens if no
                        // location is stored yet.
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 18));
                    }
                }
                break;
            case R.id.tv_cancle:
                new CustomDialogReturn.Builder(this)
                        .setMessage("您是否要取消预订用车")
                        .setIcon(R.mipmap.cancle_book_icon)
                        .setNegativeButton("先等等", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确认取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.cancelBook(bicycle_sn);
                    }
                }).create(R.layout.custom_dialog_layout_return).show();
                break;
            case R.id.tv_cancle_book:
                // In state 1 the temporary-parking dialog asks first, and onCommitListener sends
                // the request. In state 4 continueUse is sent at once with the device location
                // layer hidden.
                if (order_state == 1) {
                    NoticeDialogTemporaryPark.Builder builder = new NoticeDialogTemporaryPark.Builder(this);
                    builder.setClickListener(this);
                    builder.create().show();
                } else if (order_state == 4) {
                    displayDialog();
                    aMap.setMyLocationEnabled(false);
                    mPresenter.continueUse(bicycle_sn, order_sn);
                }
                break;
            case R.id.tv_find_car:
                mPresenter.findBicycle(bicycle_sn);
                break;
            case R.id.tv_look_car:
                lat = SPUtil.getInstance().getString("lat");
                lng = SPUtil.getInstance().getString("lon");
                // Return check: the server decides from the stored location whether the bike is in
                // a parking area and answers through isParkArea. The bike position is refreshed in
                // parallel when lock_sn is known.
                mPresenter.isParkingArea(bicycle_sn, lng, lat);
                if (!TextUtils.isEmpty(lock_sn)) {
                    mPresenter.getPowerLocationInfo(lock_sn);
                }
                break;
            case R.id.tv_open_car:
                Intent intent = new Intent(BookingUseCarActivity.this, LockingActivity.class);
                intent.putExtra("bicycle_sn", bicycle_sn);
                intent.putExtra("control_type", control_type);
                startActivity(intent);
                break;
            case R.id.iv_service:
                if (servicePopupWindow == null) {
                    servicePopupWindow = new ServicePopupWindow(this);
                }
                servicePopupWindow.showPopupWindow(view);
                servicePopupWindow.setListener(this);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_car;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The MapView lifecycle calls begin here and continue in onResume, onPause,
        // onSaveInstanceState and onDestroy, as the AMap MapView requires.
        super.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        mMapView.onCreate(savedInstanceState);
        mapSetting();
        checkLocationPermission();
    }

    /**
     * Sets location fixes every 5000 ms with the custom dot, zoom 18, and zoom buttons, rotate and
     * tilt turned off. The activity is registered as camera, location, touch and marker listener
     * before isShowMyLocation decides whether the dot is shown.
     */
    private void mapSetting() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.interval(5000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.home_point));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.amp_circle_color));
        myLocationStyle.strokeColor(getResources().getColor(R.color.amp_circle_color));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setLogoBottomMargin(-100);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.getUiSettings().setZoomControlsEnabled(false);//缩放控件
        aMap.getUiSettings().setRotateGesturesEnabled(false);//手势旋转
        aMap.getUiSettings().setTiltGesturesEnabled(false);//倾斜手势
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMarkerClickListener(this);
        isShowMyLocation();
    }

    /**
     * In-use mode hides the device location layer. Booking mode shows it with the shared style,
     * which also starts the fixes delivered to onMyLocationChange.
     */
    private void isShowMyLocation() {
        if (type == 2) {
            aMap.setMyLocationEnabled(false);
        } else {
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
        }
    }

    @Override
    protected void initListener() {
        // Both title-bar icons open another screen without finishing this one.
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookingUseCarActivity.this, MainActivity.class));
            }
        });
        titleBar.setRightImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookingUseCarActivity.this, MessageActivity.class));
            }
        });
    }

    /**
     * Request code 1 must match the case in onRequestPermissionsResult. When permission is already
     * held, the map is resumed and app location starts at once; otherwise location starts only
     * after the user grants it.
     */
    public void checkLocationPermission() {
        //检查定位权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            //请求权限方法
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            //已授权
            mMapView.onResume();
            BaseApplication.getInstance().statLocation();
            Log.i("tag", "已申请权限");
        }
    }

    // 此方法为申请权限回调方法，用来回调申请权限后是否同意 (申请权限的请求码，申请的权限组，申请结果数组)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("tag", "同意申请");
                    BaseApplication.getInstance().statLocation();
                } else {
                    Log.i("tag", "拒绝申请");
                }

                break;
        }
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops everything that could call back into this finished screen: the booking countdown,
        // the delayed first fee request, the RxTimerUtil fee interval, the three Rx intervals and
        // the Bluetooth lock connection.
        super.onDestroy();
        mMapView.onDestroy();
        timerCancel();
        mhandler.removeCallbacksAndMessages(null);
        RxTimerUtil.cancel();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mDisposable2 != null && !mDisposable2.isDisposed()) {
            mDisposable2.dispose();
        }
        if (mDisposable3 != null && !mDisposable3.isDisposed()) {
            mDisposable3.dispose();
        }
        mClient.disconnectLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * Formats milliseconds as mm:ss after truncating to whole seconds, with minutes not capped.
     * For example, 125000 ms becomes 125 s and gives "02:05", and 6000000 ms gives "100:00".
     */
    public String formatTime(long time) {
        time = time / 1000;
        int minute = (int) (time / 60);
        int second = (int) (time % 60);
        if (minute < 10) {
            if (second < 10) {
                return "0" + minute + ":" + "0" + second;
            } else {
                return "0" + minute + ":" + second;
            }
        } else {
            if (second < 10) {
                return minute + ":" + "0" + second;
            } else {
                return minute + ":" + second;
            }
        }
    }

    /**
     * The null check lets onNewIntent and usingSuccess call this before any booking countdown
     * exists.
     */
    public void timerCancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Requires timer to be built first; success(CarBean) creates it just before this call.
     */
    public void timerStart() {
        timer.start();
    }

    @Override
    public void success(CarBean carBean) {
        tvCarNumberBook.setText(String.format(getString(R.string.car_number), carBean.bicycle_sn));
        try {
            tvBatteryBook.setText(String.format(getString(R.string.current_battery), "" + (int) Math.ceil(Double.parseDouble(carBean.electric))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMileBook.setText(String.format(getString(R.string.can_use_mile), carBean.mileage));
        countdownSeconds = carBean.y_end_time - carBean.now_time;
        timer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRemainTimeBook.setText(String.format(getString(R.string.remain_time), formatTime(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                tvRemainTimeBook.setText(String.format(getString(R.string.remain_time), "00:00"));
                mPresenter.cancelBook(bicycle_sn);
            }
        };
        timerStart();
        try {
            showCarLocation(carBean.lat, carBean.lng, (int) Math.ceil(Double.parseDouble(carBean.electric)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getParkPoint();
        drawPath(carBean.lat, carBean.lng);
    }


    /**
     * Requests a walking route from the stored device location to the given point; the result
     * comes to onWalkRouteSearched. The stored lat and lon must be numeric strings, since
     * Double.parseDouble throws otherwise.
     */
    private void drawPath(double lat, double lon) {
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        String s_lat = SPUtil.getInstance().getString("lat");
        String s_lng = SPUtil.getInstance().getString("lon");

        final LatLonPoint mStartPoint = new LatLonPoint(Double.parseDouble(s_lat), Double.parseDouble(s_lng));//起点
        final LatLonPoint mEndPoint = new LatLonPoint(lat, lon);//终点
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(query);
    }

    /**
     * Same as drawPath but requests a riding route, delivered to onRideRouteSearched. It is used
     * to guide the user to a tapped parking marker.
     */
    private void drawPath2(double lat, double lon) {
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        String s_lat = SPUtil.getInstance().getString("lat");
        String s_lng = SPUtil.getInstance().getString("lon");

        final LatLonPoint mStartPoint = new LatLonPoint(Double.parseDouble(s_lat), Double.parseDouble(s_lng));//起点
        final LatLonPoint mEndPoint = new LatLonPoint(lat, lon);//终点
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        routeSearch.calculateRideRouteAsyn(query);
    }

    /**
     * Renders the bike_nor layout to a bitmap used as the car marker icon, replacing the previous
     * car marker so only one stays on the map. A detached view has no size, so it is measured and
     * laid out at exactly 140×180 pixels before Bitmap.createBitmap, which needs a non-zero width
     * and height. Power 57 shows "57%".
     */
    private void showCarLocation(double lat, double lng, int power) {
        if (carMarker != null) {
            carMarker.remove();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.bike_nor, null, false);
        TextView tv_power = view.findViewById(R.id.tv_power);
        tv_power.setText(power + "%");
        view.measure(View.MeasureSpec.makeMeasureSpec(140, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        carMarker = aMap.addMarker(new MarkerOptions().
                position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
    }


    @Override
    public void usingSuccess(CarBean information) {
        control_type = information.control_type;
        mVgLookCar.setVisibility(View.GONE);
        mVgBookAndUse.setVisibility(View.GONE);
        rlBg.setVisibility(View.VISIBLE);
        try {
            carLat = information.lat;
            carLng = information.lng;
            lock_sn = information.lock_sn;
            region_id = information.region_id;
            timerCancel();
            getParkPoint();
            showCarLocation(information.lat, information.lng, (int) Math.ceil(Double.parseDouble(information.electric)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(information.lat, information.lng)));
        this.order_state = information.order_state;
        if (order_state == 1) {
            title.setText(getString(R.string.usering));
            tvCancleBook.setText(getString(R.string.temporary_parking));
        } else if (order_state == 4) {
            title.setText(getString(R.string.temporary_parking));
            tvCancleBook.setText(getString(R.string.continue_use));
            drawPath(information.lat, information.lng);
        }
        tvLookCar.setText(getString(R.string.return_car));
        tvCarNumber.setText(String.format(getString(R.string.car_number), information.bicycle_sn));
        try {
            tvBattery.setText(String.format(getString(R.string.current_battery), "" + (int) Math.ceil(Double.parseDouble(information.electric))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMile.setText(String.format(getString(R.string.can_use_mile), information.mileage));
        tvUseTimeText.setVisibility(View.VISIBLE);
        tvUseTime.setVisibility(View.VISIBLE);
        tvRemainTime.setText(String.format(getString(R.string.current_pay), information.amount));

        now_time = information.now_time;
        start_time = information.start_time;
        // Clock seeding example: with now_time − start_time = 130 s, rideSeconds starts at 130
        // and tick = 61 − 130 % 60 = 51. The first fee request fires 51 s later and then repeats
        // every 60 s.
        useTimeSecond = information.now_time - information.start_time;
        rideSeconds = useTimeSecond;
        int tick = 61 - useTimeSecond % 60;
        showTimer();
        // isInit makes the fee schedule and the two intervals start only once per instance, even
        // though usingSuccess runs again after each temporary park or new intent.
        if (!isInit) {
            isInit = true;
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.caculateFee(start_time + "", information.lock_sn, region_id + "");
                    RxTimerUtil.interval(60, new RxTimerUtil.IRxNext() {
                        @Override
                        public void doNext(long number) {
                            mPresenter.caculateFee(start_time + "", information.lock_sn, region_id + "");
                        }
                    });
                }
            }, tick * 1000);
            // 每5秒请求轮询车辆位置
            Observable.interval(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            // Uses the lock_sn of the response this closure captured, not later
                            // changes to the lock_sn field.
                            mPresenter.getPowerLocationInfo(information.lock_sn);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

            Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            mDisposable2 = d;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            // Advances the displayed clock by one second per tick, without asking
                            // the server; usingSuccess reseeds it whenever it reloads.
                            rideSeconds = rideSeconds + 1;
                            showTimer();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
        // These fee parameters are stored for the local fee formula in calculateFee.
        first_minute = information.first_minute;
        first_minute_amount = information.first_minute_amount;
        second_minute_amount = information.second_minute_amount;

    }

    /**
     * Splits rideSeconds into hh:mm:ss with minutes wrapped below 60. For example, 3725 s gives
     * 5 seconds and 62 total minutes, which wrap to "02", plus 1 hour, so the text is "01:02:05".
     */
    private void showTimer() {
        int time = rideSeconds;
        int second = time % 60;
        int totalMinutes = time / 60;
        int hours = totalMinutes / 60;
        if (second < 10) {
            seconds = "0" + second;
        } else {
            seconds = String.valueOf(second);
        }
        if (totalMinutes < 10) {
            Minute = "0" + totalMinutes;
        } else if (totalMinutes >= 60) {
            int c = totalMinutes % 60;
            if (c < 10) {
                Minute = "0" + c;
            } else {
                Minute = String.valueOf(c);
            }
        } else {
            Minute = String.valueOf(totalMinutes);
        }
        if (hours < 10) {
            Hours = "0" + hours;
        } else {
            Hours = String.valueOf(hours);
        }
        tvUseTime.setText(Hours + ":" + Minute + ":" + seconds);
    }

    /**
     * The flat first_minute_amount covers up to first_minute whole minutes, and each extra minute
     * adds second_minute_amount. For example, 2700 s is 45 minutes; with first_minute 30, 2.0 and
     * 0.1 the fee is 2.0 + 15 × 0.1 = 3.5, kept to two decimals by DoubleUtils.
     */
    private void calculateFee() {
        double result;
        int minute = rideSeconds / 60;
        if (minute > first_minute) {
            result = first_minute_amount + (minute - first_minute) * second_minute_amount;
        } else {
            result = first_minute_amount;
        }
        String money = "" + DoubleUtils.keepDecimal(result, 2);
        tvRemainTime.setText(String.format(getString(R.string.current_pay), money));
    }

    @Override
    public void temporarySuccess(CarBean information) {
        toast("停车成功");
        dissmissDialog();
        order_state = information.order_state;
        title.setText(getString(R.string.temporary_parking));
        tvCancleBook.setText(getString(R.string.continue_use));
        tvLookCar.setText(getString(R.string.return_car));
        tvUseTimeText.setVisibility(View.VISIBLE);
        tvUseTime.setVisibility(View.VISIBLE);
        // 停车后更新参数
        mPresenter.getUsingBicycleInfo(bicycle_sn, order_sn);
        // 清除路线
        if (rideRouteOverlay != null) {
            rideRouteOverlay.removeFromMap();
        }
    }

    @Override
    public void continueSuccess(CarBean information) {
        dissmissDialog();
        order_state = information.order_state;
        title.setText(getString(R.string.usering));
        tvCancleBook.setText(getString(R.string.temporary_parking));
        tvLookCar.setText(getString(R.string.return_car));
        tvUseTimeText.setVisibility(View.VISIBLE);
        tvUseTime.setVisibility(View.VISIBLE);
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
    }

    @Override
    public void success(String msg) {
        toast(msg);
    }

    @Override
    public void success(ParkAreaBean parkAreaBean) {
        if (polygon != null) {
            polygon.remove();
        }
        if (warnPolygon != null) {
            warnPolygon.remove();
        }
        clearParkPolygon();
        clearParkMarkers();
        addParkArea(parkAreaBean);
    }

    private void clearParkPolygon() {
        for (Polygon parkArea : parkAreaList) {
            parkArea.remove();
        }
    }

    private void clearParkMarkers() {
        if (parkMarkList != null && parkMarkList.size() > 0) {
            for (Marker marker : parkMarkList) {
                marker.remove();
            }
        }
    }

    /**
     * Each item becomes an orange region polygon with a center marker. The operating area is
     * always drawn, and the warning area only when it has points.
     */
    private void addParkArea(ParkAreaBean parkAreaBean) {
        parklist = parkAreaBean.getOperate_area();
        List<ParkAreaBean.ItemsBean> items = parkAreaBean.getItems();
        if (items != null && items.size() > 0) {
            for (ParkAreaBean.ItemsBean it : items) {
                drawPolygonsRegion(it.getRegion_bounds(), it);
            }
        }

        drawPolygons(parklist);
        if (parkAreaBean.getWarn_area() != null && parkAreaBean.getWarn_area().size() > 0) {
            drawWarnPolygons(parkAreaBean.getWarn_area());
        }
    }

    @Override
    public void success(CarUseFeeBean bean) {
        showTimer();
        tvRemainTime.setText(String.format(getString(R.string.current_pay), bean.money));
        tvBattery.setText(String.format(getString(R.string.current_battery), bean.electric));
        tvMile.setText(String.format(getString(R.string.can_use_mile), bean.mileage));
    }

    @Override
    public void success(CarLocationBean carLocationBean) {
        int power = 0;
        try {
            power = (int) Math.ceil(Double.parseDouble(carLocationBean.electric));
            carLat = carLocationBean.lat;
            carLng = carLocationBean.lng;
            showCarLocation(carLocationBean.lat, carLocationBean.lng, power);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancleSuccess(String message) {
        toast(message);
        finish();
    }

    @Override
    public void isParkArea(MoveBean moveBean) {
        // The answer can arrive after the screen has started finishing, and showing a dialog on a
        // finishing activity can throw.
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(moveBean.title)) {// 是否超出停车点
            dialog = new CustomDialogReturn.Builder(this)
                    .setMessage("车辆未到达停车点")
                    .setIcon(R.mipmap.out_in_park)
                    .setTitle(moveBean.msg)
                    .setTitle2(moveBean.title)
                    .setNegativeButton("暂不还车", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确认还车", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String lat = SPUtil.getInstance().getString("lat");
                            String lng = SPUtil.getInstance().getString("lon");
                            showDialog();
                            need_move = moveBean.need_move;
                            if (openLockBean != null) {
                                closeLock();
                            } else {
                                mPresenter.closeLockFirst(bicycle_sn, order_sn, lng, lat);
                            }
                        }
                    }).create(R.layout.custom_dialog_layout_return);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            dialog = new CustomDialogReturn.Builder(this)
                    .setMessage("当前车辆已到达停车点")
                    .setNegativeButton("暂不还车", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确认还车", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String lat = SPUtil.getInstance().getString("lat");
                            String lng = SPUtil.getInstance().getString("lon");
                            showDialog();
                            need_move = moveBean.need_move;
                            if (openLockBean != null) {
                                closeLock();
                            } else {
                                mPresenter.closeLockFirst(bicycle_sn, order_sn, lng, lat);
                            }
                        }
                    }).create(R.layout.custom_dialog_layout_return);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    @Override
    public void fail(String msg) {
        hideDialog();
        toast(msg);
    }

    @Override
    public void getBookInfofail(String msg) {
        hideDialog();
        toast(msg);
        finish();
    }

    @Override
    public void firstStepFail(String msg, int control_result) {
        // Any other control_result ends the attempt with a message and no retry.
        if (control_result == 3) {
            // 继续走关锁流程
            closeLock();
        } else {
            hideDialog();
            toast(msg);
        }

    }

    @Override
    public void secondStepFail(String msg) {
        hideDialog();
        isControllLockCloseFail = true;
        retry();
        toast(msg);
    }

    @Override
    public void threeStepFail(String msg) {
        hideDialog();
        toast(msg);
    }

    @Override
    public void firstStepSuccess(OpenLockBean bean) {
        // openLockBean is kept so that a second confirm skips closeLockFirst.
        isStepSuccess = true;
        openLockBean = bean;
        closeLock();
    }

    /**
     * Starts two close paths at once: closeLockSecond asks the server to lock the bike while a
     * Bluetooth close runs in parallel. control_type 4 uses the IBleClient lock with status 0,
     * which leads to fortified after validation; otherwise TbitBle is used. Each path reports
     * success or failure on its own, and isClose lets only the first success submit the return.
     */
    private void closeLock() {
        mPresenter.closeLockSecond(bicycle_sn, order_sn);
        if (control_type == 4) {
            status = 0;
            searchLock();
        } else {
            tbtCloseLock();
        }
    }

    /**
     * Connects to lock_sn with the key stored as "TBTKEY" and locks when the connect code is 0. On
     * success it disconnects and, if no path has completed yet, records the timing with "1" and
     * submits closeLockThree with "1". On failure it sets isBlueLockCloseFail, records "0" and
     * calls retry.
     */
    private void tbtCloseLock() {
        String key = SPUtil.getInstance().getString("TBTKEY");
        // This local start time is separate from the send_time field, which only the IBleClient
        // path uses.
        long send_time = System.currentTimeMillis();
        TbitBle.connect(lock_sn, key, new ResultCallback() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    TbitBle.lock(new ResultCallback() {
                        @Override
                        public void onResult(int i) {
                            hideDialog();
                            long end = System.currentTimeMillis();
                            // A lock result of -3002 only shows the running-notice dialog; no
                            // failure flag is set and no record is sent.
                            if (i != -3002) {
                                if (i != 0) {
                                    TbitBle.disConnect();
                                    // 关锁失败
                                    isBlueLockCloseFail = true;
                                    retry();
                                    mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "2", send_time + "", end + "", "0");
                                } else {
                                    String lat = SPUtil.getInstance().getString("lat");
                                    String lng = SPUtil.getInstance().getString("lon");
                                    TbitBle.disConnect();
                                    // 关锁成功后上传关锁记录并进入还车流程
                                    if (!isClose) {
                                        isClose = true;
                                        showDialog();
                                        mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "2", send_time + "", end + "", "1");
                                        mPresenter.closeLockThree(bicycle_sn, order_sn, lng, lat, "1", "2", "0");
                                    }

                                }
                            } else {
                                runningDialog();
                            }
                        }
                    });
                } else {
                    hideDialog();
                    // 关锁失败
                    isBlueLockCloseFail = true;
                    retry();
                    long end = System.currentTimeMillis();
                    mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "2", send_time + "", end + "", "0");
                }
            }
        }, new StateCallback() {
            @Override
            public void onStateUpdated(BikeState bikeState) {

            }
        });
    }

    /**
     * The dialog is created once and reused, and the isShowing check stops repeated calls from the
     * poll and the Bluetooth path from stacking copies.
     */
    private void runningDialog() {
        if (dialog4 == null) {
            dialog4 = new NoticeDialog4.Builder(this).create();
        }
        if (!dialog4.isShowing()) {
            dialog4.show();
        }
    }

    @Override
    public void secondStepSuccess(OpenLockBean bean) {
        if (bean.control_result == 1 && !isClose) {
            // 发送成功, 每1秒查询还车结果直至超30秒或已关锁时终止
            showDialog();
            Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            mDisposable3 = d;
                        }

                        @Override
                        public void onNext(@NonNull Long count) {
                            // Interval counts start at 0, so count 30 is the 31st tick, about 31
                            // seconds after sending. Ticks 0 to 29 call checkOrderReturnResult,
                            // whose answer goes to success(CheckLockBean).
                            if (count == 30) {
                                hideDialog();
                                isControllLockCloseFail = true;
                                // On timeout the polling stops; a bike reported as running
                                // (bicycle_status 1) gets the running notice, and any other status
                                // hands the failure to retry.
                                if (mDisposable3 != null && !mDisposable3.isDisposed()) {
                                    mDisposable3.dispose();
                                }
                                if (bicycle_status == 1 && !isFinishing()) {
                                    hideDialog();
                                    runningDialog();

                                } else {
                                    retry();
                                }

                            } else {
                                // Once any path sets isClose, the poll disposes itself at its next
                                // tick.
                                if (!isClose) {
                                    mPresenter.checkOrderReturnResult(order_sn);
                                } else {
                                    if (mDisposable3 != null && !mDisposable3.isDisposed()) {
                                        mDisposable3.dispose();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // When the command was not accepted, a running bike gets the notice and anything else
            // counts as a controller failure.
            if (bean.bicycle_status == 1 && !isFinishing()) {
                // 车辆运行中
                runningDialog();
            } else {
                isControllLockCloseFail = true;
                retry();
            }
        }
    }

    /**
     * Nothing happens until both close paths have failed, so with one failure the other path can
     * still succeed. isRetry is set just before the check, so when both have failed the return is
     * submitted through closeLockThree with the stored location and "2" instead of the "1" sent
     * after a Bluetooth success.
     */
    private void retry() {
        isRetry = true;
        if (isControllLockCloseFail && isBlueLockCloseFail) {
            if (!isRetry) {
                isBlueLockCloseFail = false;
                isControllLockCloseFail = false;
                new CustomDialog.Builder(this).setTitle("关锁失败，是否重试？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                lat = SPUtil.getInstance().getString("lat");
                                lng = SPUtil.getInstance().getString("lon");
                                mPresenter.closeLockThree(bicycle_sn, order_sn, lng, lat, "2", "2", "0");
                            }
                        })
                        .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showDialog();
                                closeLock();
                            }
                        }).create(R.layout.custom_dialog_layout).show();
            } else {
                lat = SPUtil.getInstance().getString("lat");
                lng = SPUtil.getInstance().getString("lon");
                mPresenter.closeLockThree(bicycle_sn, order_sn, lng, lat, "2", "2", "0");
            }

        }
    }

    @Override
    public void threeStepSuccess(ReturnBean bean) {
        if ("-4".equals(bean.order_state)) {
            // 订单待支付
            hideDialog();
            finish();
            startActivity(new Intent(this, PayBookCarActivity.class).putExtra("order_sn", bean.order_sn));
        } else {
            hideDialog();
            finish();
            startActivity(new Intent(this, EndRideActivity.class).putExtra("order_id", bean.order_id));
        }
    }

    @Override
    public void success(CheckLockBean bean) {
        bicycle_status = bean.bicycle_status;
        if ("-4".equals(bean.order_state)) {
            if (!isClose) {
                hideDialog();
                isClose = true;
                // 订单待支付
                if (mDisposable3 != null && !mDisposable3.isDisposed()) {
                    mDisposable3.dispose();
                }
                finish();
                startActivity(new Intent(this, PayBookCarActivity.class).putExtra("order_sn", bean.order_sn));
            }
        } else if ("2".equals(bean.order_state)) {
            if (!isClose) {
                isClose = true;
                hideDialog();
                if (mDisposable3 != null && !mDisposable3.isDisposed()) {
                    mDisposable3.dispose();
                }
                finish();
                startActivity(new Intent(this, EndRideActivity.class).putExtra("order_id", bean.order_id));
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            WalkPath walkPath = result.getPaths().get(0);
            if (walkRouteOverlay != null) {
                walkRouteOverlay.removeFromMap();
            }
            walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath, result.getStartPos(), result.getTargetPos());
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay.addToMap();
            walkRouteOverlay.zoomToSpan();

        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            RidePath ridePath = rideRouteResult.getPaths().get(0);
            if (rideRouteOverlay != null) {
                rideRouteOverlay.removeFromMap();
            }
            rideRouteOverlay = new RideRouteOverlay(this, aMap, ridePath, rideRouteResult.getStartPos(), rideRouteResult.getTargetPos());
            rideRouteOverlay.removeFromMap();
            rideRouteOverlay.addToMap();
            rideRouteOverlay.zoomToSpan();
        }
    }


    /**
     * 根据动态数据绘制多边形
     *
     * @param data
     */
    public void drawPolygons(List<ParkAreaBean.OperateAreaBean> data) {

        // The points are joined in list order into one operating-area polygon with a 2 dp blue
        // outline and an almost transparent fill (alpha 10 of 255).
        PolygonOptions options = new PolygonOptions();

        for (ParkAreaBean.OperateAreaBean mData : data) {
            options.add(new LatLng(mData.getLatitude(), mData.getLongitude()));
        }
        options.strokeWidth(DensityUtil.dip2px(this, 2))
                .strokeColor(Color.argb(255, 0, 130, 234))
                .fillColor(Color.argb(10, 0, 130, 234));
        polygon = aMap.addPolygon(options);
    }

    /**
     * 根据动态数据绘制告警区域
     *
     * @param data
     */
    public void drawWarnPolygons(List<ParkAreaBean.WarnAreaBean> data) {

        // Warning area: red outline with fill alpha 0, so only the border shows.
        PolygonOptions options = new PolygonOptions();

        for (ParkAreaBean.WarnAreaBean mData : data) {
            options.add(new LatLng(mData.getLatitude(), mData.getLongitude()));
        }

        options.strokeWidth(DensityUtil.dip2px(this, 2))
                .strokeColor(Color.argb(255, 255, 86, 86))
                .fillColor(Color.argb(0, 255, 86, 86));
        warnPolygon = aMap.addPolygon(options);
    }

    public void drawPolygonsRegion(List<ParkAreaBean.ItemsBean.RegionBoundsBean> data, ParkAreaBean.ItemsBean bean) {

        // The center marker is added first, and the polygon is kept in parkAreaList for later
        // removal.
        PolygonOptions options = new PolygonOptions();
        drawParkPoint(bean);
        for (int i = 0; i < data.size(); i++) {
            ParkAreaBean.ItemsBean.RegionBoundsBean mData = data.get(i);
            options.add(new LatLng(mData.getLatitude(), mData.getLongitude()));
        }

        options.strokeWidth(DensityUtil.dip2px(this, 2))
                .strokeColor(Color.argb(255, 255, 180, 51))
                .fillColor(Color.argb(30, 255, 180, 51));
        Polygon p = aMap.addPolygon(options);
        parkAreaList.add(p);
    }

    public void drawParkPoint(ParkAreaBean.ItemsBean bean) {
        // The marker sits at the area center computed by AMapUtil and carries the first boundary
        // point as its object. onMarkerClick uses that point as the route target, so the bounds
        // must not be empty.
        LatLng latLng = AMapUtil.getTheAreaCenter(bean.getRegion_bounds());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.park_mark)));
        Marker marker = aMap.addMarker(markerOptions);
        marker.setObject(bean.getRegion_bounds().get(0));
        parkMarkList.add(marker);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then MainActivity is opened, the same screen the title-bar
        // back icon opens.
        super.onBackPressed();
        startActivity(new Intent(BookingUseCarActivity.this, MainActivity.class));
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Follows the device only in booking mode and only until the user touches the map.
        if (canMove && type == 1) {
            aMap.animateCamera(CameraUpdateFactory
                    .newLatLng(new LatLng(location.getLatitude(),
                            location.getLongitude())));
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch stops auto-following for the rest of this screen's life; nothing sets canMove
        // back to true.
        if (canMove) {
            canMove = false;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only while riding (state 1) does tapping a parking marker draw a riding route to it.
        // Returning false leaves the map's default marker handling in place.
        if (order_state == 1) {
            Object obj = marker.getObject();
            if (obj instanceof ParkAreaBean.ItemsBean.RegionBoundsBean) {
                ParkAreaBean.ItemsBean.RegionBoundsBean mData = (ParkAreaBean.ItemsBean.RegionBoundsBean) obj;
                drawPath2(mData.getLatitude(), mData.getLongitude());
            }
        }
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each settled camera position after the first is reverse-geocoded within 200 m, and
        // onRegeocodeSearched then requests parking areas for that city and point.
        if (isLoad) {
            latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
        isLoad = true;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // The city comes from the geocode result, and the coordinates come from latLonPoint, set
        // by the latest camera settle. A failed search (code other than CODE_AMAP_SUCCESS) asks for nothing.
        if (i == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            mPresenter.getParkingArea(address.getCity(), latLonPoint.getLatitude() + "", latLonPoint.getLongitude() + "");
        }
    }

    @Override
    public void onCommitListener() {
        // Confirm from the temporary-parking dialog: shows progress, turns the device location
        // layer back on and sends temporaryParking; temporarySuccess handles the answer.
        displayDialog();
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        mPresenter.temporaryParking(bicycle_sn, order_sn);
    }

    @Override
    public void onFindProblemListener() {
        startActivity(new Intent(this, ReportFaultActivity.class).putExtra("bicycle_sn", bicycle_sn));
    }

    @Override
    public void onUseGuideListener() {
        startActivity(new Intent(this, MyWebViewActivity.class).putExtra("type", "7"));
    }

    @Override
    public void onServicePhoneListener() {
        if (callServiceWindow == null) {
            callServiceWindow = new CallServiceWindow(this);
        }
        callServiceWindow.showPopupWindow(ivService);
    }

    /**
     * On connect, notification setup is retried up to 5 times.
     */
    private BleConnectOptions connectOptions = new BleConnectOptions.Builder()
            .setEnableNotifyRetry(5)
            .build();

    private SearchResponse response = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            BleLog.log("onSearchStarted", "开始扫描");
        }

        @Override
        public synchronized void onDeviceFounded(SearchResult device) {
            // The first device whose name contains lock_sn stops the scan and is connected.
            // isConnecting keeps later matches in the same scan from opening a second connection.
            Log.e(TAG, "扫描到" + device.getName());
            if (device.getName().contains(lock_sn)) {
                if (!isConnecting) {
                    isConnecting = true;
                    connectDevice = device;
                    mClient.stopBLEScan();
                    Log.e(TAG, "开始连接");
                    connectDevice(device);
                }
            }
        }

        @Override
        public void onSearchStopped() {
            BleLog.log("onSearchStopped", "扫描结束");
        }

        @Override
        public void onSearchCanceled() {
            BleLog.log("onSearchCanceled", "停止扫描");
        }
    };

    private void searchLock() {
        // Resets isConnecting and stamps send_time for the timing record. A lock that is still
        // connected is reconnected directly; otherwise any running scan is stopped and a new one
        // starts when Bluetooth is on, and with Bluetooth off the Bluetooth path fails at once.
        isConnecting = false;
        send_time = System.currentTimeMillis();
        if (isConnected && connectDevice != null) {
            connectDevice(connectDevice);
        } else {
            isConnecting = false;
            mClient.stopBLEScan();
            if (mClient.isBLEEnabled()) {
                mClient.startBLEScan(searchRequest(), response);
            } else {
                isBlueLockCloseFail = true;
                retry();
            }
        }
    }

    private SearchRequest searchRequest() {
        return new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000)   // 先扫BLE设备5s
                .searchBluetoothClassicDevice(5000) // 再扫经典蓝牙5s
                .build();
    }

    private void connectDevice(SearchResult result) {
        mClient.connectLock(result, connectOptions, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // Only code 0 continues the flow: it marks the link as up, starts validation and
                // registers the disconnect listener.
                if (code == Code.REQUEST_SUCCESS) {
                    Log.e(TAG, "蓝牙连接成功");
                    isConnected = true;
                    permissionsValidation();
                    mClient.registerConnectStatusListener(connectStatusListener);
                }
            }
        });
    }

    private BleConnectStatusListener connectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 32: 已断开
            if (status == 32) {
                Log.e(TAG, "蓝牙断开连接");
                // Clearing isConnected makes the next searchLock scan again instead of reusing
                // connectDevice. The listener removes itself and is registered again on the next
                // successful connect.
                isConnected = false;
                mClient.unregisterConnectStatusListener(this);
            }
        }
    };

    /**
     * 权限验证第一次
     */
    private void permissionsValidation() {
        // The first validation is sent without a mac or key, and its success callback does
        // nothing. The flow continues only when it fails with code -6, whose value carries the mac
        // and key for the second call.
        mClient.permissionsValidation(new PermissionsValidationR(null, null, "6666660000888888"), new IResponseListener<RPermissionsValidation>() {
            @Override
            public void onResponseSuccess(RPermissionsValidation data) {
            }

            @Override
            public void onResponseFailure(int code, Object value) {
                BleLog.log("权限验证失败1", Code.toString(code));
                Log.e(TAG, "权限验证失败1");
                if (code == Code.RESPNSE_CODE_PERMISSION_DENIED) {
                    permissionsValidation1((RPermissionsValidation) value);
                }
            }
        });
    }

    /**
     * 权限验证第二次
     *
     * @param value
     */
    private void permissionsValidation1(RPermissionsValidation value) {
        mClient.permissionsValidation(new PermissionsValidationR(value.getMac(), value.getKey(), "6666660000888888"), new IResponseListener<RPermissionsValidation>() {
            @Override
            public void onResponseSuccess(RPermissionsValidation data) {
                BleLog.log("权限验证成功", "...");
                Log.e(TAG, "权限验证成功");
                // status picks the action after validation: 1 temporary parking, 2 continue use,
                // and anything else arms the lock through fortified, which closeLock selects by
                // setting status 0.
                if (status == 1) {
                    temporaryParking();
                } else if (status == 2) {
                    continueUnlocking();
                } else {
                    fortified();
                }
            }

            @Override
            public void onResponseFailure(int code, Object value) {
                BleLog.log("权限验证失败2", Code.toString(code));
                Log.e(TAG, "权限验证失败2");
                isBlueLockCloseFail = true;
                retry();
                long end = System.currentTimeMillis();
                mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "2", send_time + "", end + "", "0");
            }
        });
    }

    /**
     * 设防
     */
    private void fortified() {
        // Success ends the Bluetooth path as in tbtCloseLock: disconnect, then, if isClose is
        // still false, record the timing with "1" and submit closeLockThree. Failure sets
        // isBlueLockCloseFail, calls retry and records "0".
        mClient.fortified(new IResponseListener<RFortified>() {
            @Override
            public void onResponseSuccess(RFortified data) {
                BleLog.log("关锁成功", "...");
                Log.e(TAG, "关锁成功");
                hideDialog();
                long end = System.currentTimeMillis();
                String lat = SPUtil.getInstance().getString("lat");
                String lng = SPUtil.getInstance().getString("lon");
                mClient.disconnectLock();
                if (!isClose) {
                    isClose = true;
                    showDialog();
                    mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "2", send_time + "", end + "", "1");
                    mPresenter.closeLockThree(bicycle_sn, order_sn, lng, lat, "1", "2", "0");
                }

            }

            @Override
            public void onResponseFailure(int code, Object value) {
                BleLog.log("关锁失败", Code.toString(code));
                Log.e(TAG, "关锁失败\"");
                hideDialog();
                isBlueLockCloseFail = true;
                retry();
                long end = System.currentTimeMillis();
                mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "2", send_time + "", end + "", "0");
            }
        });
    }

    /**
     * 临时停车
     */
    private void temporaryParking() {

        // Only logs the outcome; no UI change or server call follows.
        mClient.temporaryParking(new IResponseListener<RTemporaryParking>() {
            @Override
            public void onResponseSuccess(RTemporaryParking data) {
                BleLog.log("临时停车成功", "...");
                Log.e(TAG, "临时停车成功\"");
            }

            @Override
            public void onResponseFailure(int code, Object value) {
                BleLog.log("临时停车失败", Code.toString(code));
                Log.e(TAG, "临时停车失败\"");
            }
        });
    }

    /**
     * 继续用车
     */
    private void continueUnlocking() {
        // Only logs the outcome, like temporaryParking.
        mClient.continueUnlocking(new IResponseListener<RContinueUnlocking>() {
            @Override
            public void onResponseSuccess(RContinueUnlocking data) {
                BleLog.log("继续用车成功", "...");
                Log.e(TAG, "继续用车成功\"");
            }

            @Override
            public void onResponseFailure(int code, Object value) {
                BleLog.log("继续用车失败", Code.toString(code));
                Log.e(TAG, "继续用车失败\"");
            }
        });
    }
}
