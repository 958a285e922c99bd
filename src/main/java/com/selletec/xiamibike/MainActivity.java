/*
 * Works as a map view over MainPresenter: taps, map events and lifecycle calls become presenter
 * requests, and the answers come back through the MainContact.View callbacks below (the overloaded
 * success methods, bookSuccess, advSuccess and the step callbacks), which draw markers, fill the
 * bike panel or open the next screen. Three fields carry state between them: lat and lng are set
 * by each location fix and read by the nearby, booking and bike-info requests, and bicycle_sn is
 * set by showCar and read by booking. BaseActivity.onCreate runs initData, which takes aMap from
 * the bound MapView, before this class's onCreate goes on to mapSetting. Every lifecycle call is
 * forwarded to the MapView.
 */
package com.selletec.xiamibike;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.base.BaseApplication;
import com.selletec.xiamibike.common.AppConstant;
import com.selletec.xiamibike.module.activity.BookingUseCarActivity;
import com.selletec.xiamibike.module.activity.CarInfoActivity;
import com.selletec.xiamibike.module.activity.DetailWebViewActivity;
import com.selletec.xiamibike.module.activity.EndRideActivity;
import com.selletec.xiamibike.module.activity.InputDeviceCodeActivity;
import com.selletec.xiamibike.module.activity.LockingActivity;
import com.selletec.xiamibike.module.activity.LoginActivity;
import com.selletec.xiamibike.module.activity.PayBookCarActivity;
import com.selletec.xiamibike.module.activity.PersonCenterActivity;
import com.selletec.xiamibike.module.activity.RealNameActivity;
import com.selletec.xiamibike.module.activity.ReviewActivity;
import com.selletec.xiamibike.module.activity.SearchAddressActivity;
import com.selletec.xiamibike.module.contact.MainContact;
import com.selletec.xiamibike.module.model.bean.AdvBean;
import com.selletec.xiamibike.module.model.bean.ArticleBean;
import com.selletec.xiamibike.module.model.bean.CarBean;
import com.selletec.xiamibike.module.model.bean.CheckLockBean;
import com.selletec.xiamibike.module.model.bean.CurrentOrderBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;
import com.selletec.xiamibike.module.model.bean.ReturnBean;
import com.selletec.xiamibike.module.model.bean.UserBean;
import com.selletec.xiamibike.module.model.bean.VersionBean;
import com.selletec.xiamibike.module.presenter.MainPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.DensityUtil;
import com.selletec.xiamibike.utils.GlideUtils;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.widget.dialog.NoticeDialogOrder;
import com.selletec.xiamibike.zxing.CaptureActivity;
import com.selletec.xiamibike.zxing.bean.ZxingConfig;

import java.io.File;
import java.util.List;

/**
 * The home screen and launcher. Once the location permission is granted the map locates the user
 * and, at each fix, shows the bikes and parking areas around it. A tapped bike shows its info and
 * can be booked. On every resume a logged-in user's open order or booking is offered for resuming.
 * Entries lead to scanning or typing a bike number, to a destination and to the account.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContact.View,
        AMap.OnMarkerClickListener, AMap.OnMyLocationChangeListener {

    /**
     * Request code of the scanner; also of the location permission, which answers elsewhere.
     */
    private static final int REQUEST_CODE_SCAN = 1;

    /**
     * ButterKnife fills these package-private fields through MainActivity_ViewBinding during
     * BaseActivity.onCreate, so they are null before binding and after unbind.
     */
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.ll_adv)
    LinearLayout llAdv;
    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    @BindView(R.id.tv_adv_title)
    TextView tvAdvTitle;
    @BindView(R.id.ll_car_info)
    LinearLayout llCarInfo;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_mile)
    TextView tvMile;
    @BindView(R.id.tv_fee_minute)
    TextView tvFeeMinute;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_book)
    TextView tvBook;

    /**
     * Set in initData, which runs inside super.onCreate, so it is ready when mapSetting and the
     * listeners use it.
     */
    private AMap aMap;
    /**
     * Read by checkLoginDepositVerify for the "verify_state" and "is_verifing" flags.
     */
    private SPUtil spUtil;
    /**
     * The last position fix, null until the first one.
     */
    private String lat, lng;
    /**
     * The bike shown in the info panel.
     */
    private String bicycle_sn;
    /**
     * Kept only when the ad answer has a URL; while it is null a tap on the ad panel does nothing.
     */
    private AdvBean advBean;
    /**
     * The last order dialog, kept so a newer answer can dismiss a dialog that is still showing
     * instead of stacking a second one.
     */
    private Dialog orderDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initData() {
        spUtil = SPUtil.getInstance();
        aMap = mMapView.getMap();
        // Runs once per creation; the answer arrives in advSuccess.
        mPresenter.getAdvImg("", "");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs each lifecycle call forwarded, and this one, with the saved state,
        // must come before the others.
        mMapView.onCreate(savedInstanceState);
        mapSetting();
        checkLocationPermission();
    }

    private void mapSetting() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.home_point));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.amp_circle_color));
        myLocationStyle.strokeColor(getResources().getColor(R.color.amp_circle_color));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setLogoBottomMargin(-100);
        // Zoom 16 is also the level the refresh button returns to.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Rotation and tilt gestures are off, so the map stays flat and north-up.
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // Without these two registrations onMarkerClick and onMyLocationChange below are never
        // called.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMyLocationChangeListener(this);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left icon of the title bar leads to login when signed out and to the account
                // screen when signed in.
                if (!AppConstant.isLogin()) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, PersonCenterActivity.class));
                }
            }
        });
    }

    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 matches the branch in onRequestPermissionsResult that starts
            // locating. When the permission is already granted, locating starts at once.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            startLocation();
        }
    }

    /**
     * The app keeps the position in SPUtil; the map's own fix reaches onMyLocationChange.
     */
    private void startLocation() {
        BaseApplication.getInstance().statLocation();
        // Turning on the location layer is what makes the map report fixes to onMyLocationChange.
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // A null fix is ignored, so lat and lng keep the previous values.
        if (location == null) {
            return;
        }
        // Concatenating with "" turns the double into its decimal string; for example, 22.54
        // becomes "22.54". Both fields are set together, so a non-null lat implies a non-null lng.
        lat = location.getLatitude() + "";
        lng = location.getLongitude() + "";
        loadNearby();
    }

    /**
     * Clears what was drawn and asks again for the bikes and parking areas around the last fix.
     */
    private void loadNearby() {
        // With true, the user's location overlay is kept while the bike markers, park polygons and
        // park markers are removed, so each reload redraws rather than stacking duplicates.
        aMap.clear(true);
        // The answers arrive in success(List<CarBean>) and success(ParkAreaBean), which add to the
        // cleared map.
        mPresenter.getCarList(lng, lat, "", "", "");
        mPresenter.getParkingArea(lng, lat, "");
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick({R.id.ll_adv, R.id.tv_book, R.id.tv_cancle, R.id.tv_search, R.id.tv_scan, R.id.tv_input_code, R.id.iv_refresh})
    public void onViewClicked(View view) {
        // Booking, scanning and code entry first go through checkLoginDepositVerify, which returns
        // true after it has opened another screen; the tap then stops there.
        switch (view.getId()) {
            case R.id.ll_adv:
                if (advBean != null) {
                    startActivity(new Intent(this, DetailWebViewActivity.class)
                            .putExtra("title", advBean.adv_title)
                            .putExtra("url", advBean.adv_url));
                }
                break;
            case R.id.tv_book:
                if (checkLoginDepositVerify()) {
                    return;
                }
                // Books the bike last shown in the panel by showCar, at the last fix.
                mPresenter.bookCar(bicycle_sn, lng, lat);
                break;
            case R.id.tv_cancle:
                // Only hides the panel; bicycle_sn keeps the last bike.
                llCarInfo.setVisibility(View.GONE);
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, SearchAddressActivity.class));
                break;
            case R.id.tv_input_code:
                if (checkLoginDepositVerify()) {
                    return;
                }
                // "from" 0 is the same extra the scanner receives in startScanPage.
                startActivity(new Intent(this, InputDeviceCodeActivity.class).putExtra("from", 0));
                break;
            case R.id.tv_scan:
                if (checkLoginDepositVerify()) {
                    return;
                }
                // Below Android 6 (M), permissions are granted at install, so the scanner opens
                // directly; from M on, the camera permission is checked at run time.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startScanPage();
                } else {
                    checkCarmeraPermission();
                }
                break;
            case R.id.iv_refresh:
                // Nothing happens before the first fix. After it, the camera centres on the last
                // fix at zoom 16 and the nearby data reloads.
                if (lat != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 16));
                    loadNearby();
                }
                break;
        }
    }

    /**
     * True when the user was sent to log in or to the identity check first.
     */
    private boolean checkLoginDepositVerify() {
        // The checks run in order: a signed-out user goes to login. Then, if "verify_state" is 0,
        // "is_verifing" 1 leads to the review screen and any other value leads to real-name entry.
        // Any other verify_state passes with false. Example: signed in, verify_state 0 and
        // is_verifing 0 give RealNameActivity and true.
        if (!AppConstant.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        if (spUtil.getInt("verify_state") == 0) {
            if (spUtil.getInt("is_verifing") == 1) {
                startActivity(new Intent(this, ReviewActivity.class));
            } else {
                startActivity(new Intent(this, RealNameActivity.class));
            }
            return true;
        }
        return false;
    }

    private void startScanPage() {
        // The scanner beeps and vibrates, reads QR codes only (bar codes are not decoded), and
        // draws its frame and scan line in the given green. The result comes back to
        // onActivityResult under REQUEST_CODE_SCAN.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(false);
        config.setReactColor(R.color.color67D12A);
        config.setScanLineColor(R.color.color67D12A);
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("zxingConfig", config);
        intent.putExtra("from", 0);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    public void checkCarmeraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 is answered in the camera branch of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            startScanPage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // A denied location request does nothing further; lat stays null, so refresh does nothing
        // either.
        if (requestCode == 1 && granted) {
            startLocation();
        } else if (requestCode == 2) {
            if (granted) {
                startScanPage();
            } else {
                toast("请打开照相机权限");
            }
        }
    }

    /**
     * The bike number is the text after the last '=' of the scanned code and must be numeric.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled scan and a missing intent are ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
            String qrcode = data.getStringExtra("codedContent");
            if (qrcode != null && qrcode.contains("=")) {
                // Example: "a=b=123" gives "123". A code with no '=' is dropped without a message.
                String sn = qrcode.substring(qrcode.lastIndexOf("=") + 1);
                if (CommonUtil.isNumeric(sn)) {
                    startActivity(new Intent(this, CarInfoActivity.class).putExtra("bicycle_sn", sn));
                } else {
                    toast("车辆不存在，或车辆设备不存在");
                }
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only bike markers carry a CarBean; park markers carry an ItemsBean and return false,
        // which leaves the tap to the map's default handling. The panel first shows the marker's
        // data, then success(CarBean) overwrites it with the full info and the fee.
        if (marker.getObject() instanceof CarBean) {
            CarBean carBean = (CarBean) marker.getObject();
            showCar(carBean);
            mPresenter.getCarInfo(lat, lng, carBean.bicycle_sn);
            return true;
        }
        return false;
    }

    private void showCar(CarBean carBean) {
        // The bike number kept here is the one bookCar and bookSuccess use.
        bicycle_sn = carBean.bicycle_sn;
        llCarInfo.setVisibility(View.VISIBLE);
        tvCarNumber.setText(String.format(getString(R.string.car_number), carBean.bicycle_sn));
        tvMile.setText(String.format(getString(R.string.can_use_mile), carBean.mileage));
        try {
            // The battery string is rounded up; for example, "57.2" shows as 58. If parsing fails,
            // the stack trace is printed and the battery line keeps its previous text, while the
            // other lines are already updated.
            tvBattery.setText(String.format(getString(R.string.current_battery),
                    "" + (int) Math.ceil(Double.parseDouble(carBean.electric))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // On every resume for a signed-in user, the user info is refreshed (stored by
        // success(UserBean)) and the open order is requested (answered by
        // success(CurrentOrderBean)).
        if (AppConstant.isLogin()) {
            mPresenter.getUserInfo();
            mPresenter.currentOrder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, state saving and destroy are forwarded to the MapView after the base class has
        // run.
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy has already dismissed the busy dialog and detached the presenter before
        // the map is destroyed.
        mMapView.onDestroy();
    }

    @Override
    public void success(List<CarBean> carBeans) {
        // Each bike becomes a marker carrying its CarBean through setObject, which onMarkerClick
        // reads back; an empty list adds nothing.
        for (CarBean carBean : carBeans) {
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(carBean.lat, carBean.lng))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_bike)))
                    .setObject(carBean);
        }
    }

    /**
     * The tapped bike's full info, with its fee rule.
     */
    @Override
    public void success(CarBean carBean) {
        showCar(carBean);
        tvFeeMinute.setText(String.format(getString(R.string.qbj_tips), carBean.interval_time));
        tvFee.setText(String.format(getString(R.string.amount_yuan), carBean.start_fare));
    }

    /**
     * Each parking area: its outline in orange and a marker at its point.
     */
    @Override
    public void success(ParkAreaBean parkAreaBean) {
        List<ParkAreaBean.ItemsBean> items = parkAreaBean.getItems();
        // With null items nothing is drawn; the map was already cleared by loadNearby.
        if (items == null) {
            return;
        }
        for (ParkAreaBean.ItemsBean item : items) {
            PolygonOptions options = new PolygonOptions();
            // Each area's bounds are added in their given order as the polygon's corners.
            for (ParkAreaBean.ItemsBean.RegionBoundsBean bound : item.getRegion_bounds()) {
                options.add(new LatLng(bound.getLatitude(), bound.getLongitude()));
            }
            // The 2 dp stroke is converted to pixels; the fill uses the same orange at alpha 30 of
            // 255.
            options.strokeWidth(DensityUtil.dip2px(this, 2))
                    .strokeColor(Color.argb(255, 255, 180, 51))
                    .fillColor(Color.argb(30, 255, 180, 51));
            aMap.addPolygon(options);
            // Park markers carry their ItemsBean, so onMarkerClick returns false for them.
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(item.latitude, item.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.park_mark)))
                    .setObject(item);
        }
    }

    @Override
    public void bookSuccess(CarBean carBean) {
        // The booking screen gets the panel's bicycle_sn rather than a value from the answer, with
        // type 1, the same type resumeOrder uses for a booking.
        llCarInfo.setVisibility(View.GONE);
        startActivity(new Intent(this, BookingUseCarActivity.class)
                .putExtra("bicycle_sn", bicycle_sn)
                .putExtra("type", 1));
    }

    @Override
    public void bookFail(String errorMsg, int code) {
        toast(errorMsg);
    }

    @Override
    public void success(CurrentOrderBean currentOrderBean) {
        // A type of 0 shows nothing; any other type offers resuming.
        if (currentOrderBean.type != 0) {
            showOrderDialog(currentOrderBean);
        }
    }

    private void showOrderDialog(final CurrentOrderBean order) {
        if (orderDialog != null && orderDialog.isShowing()) {
            orderDialog.dismiss();
        }
        String message;
        // type 2 is checked before any order_state. After it, -5, -6 and -4 each have their own
        // message, and every other state, such as 1 or 4, gets the ride-in-progress message.
        if (order.type == 2) {
            message = "您有一辆预约中的车辆";
        } else if (order.order_state == -5) {
            message = "您的车辆正在开锁";
        } else if (order.order_state == -6) {
            message = "您的车辆正在还车";
        } else if (order.order_state == -4) {
            message = "您有一笔未支付的订单";
        } else {
            message = "您有一个进行中的行程";
        }
        // A parked ride (4) goes on as a ride; the dialog knows only riding (1) for that.
        int state = order.order_state == 4 ? 1 : order.order_state;
        // Confirming resumes the same order the dialog was built for, which is captured as final.
        orderDialog = new NoticeDialogOrder.Builder(this)
                .setMessage(message, order.type, state)
                .setClickListener(new NoticeDialogOrder.MyListener() {
                    @Override
                    public void onCommitListener() {
                        resumeOrder(order);
                    }
                }).create();
        orderDialog.show();
    }

    /**
     * A booking goes back to its booking screen, an unpaid order to its payment, an unlock or a
     * return in progress is taken up again, and any other ride goes back to riding.
     */
    private void resumeOrder(CurrentOrderBean order) {
        Intent intent;
        // The branches follow the same order as the dialog's message. A return in progress (-6)
        // opens the riding screen, type 2, with "from" and lock_sn added. Example: type 1 with
        // state -6 gives BookingUseCarActivity with type 2, "from" set to "main" and the lock_sn.
        // Every branch then gets the bike, order and control_type extras.
        if (order.type == 2) {
            intent = new Intent(this, BookingUseCarActivity.class).putExtra("type", 1);
        } else if (order.order_state == -4) {
            intent = new Intent(this, PayBookCarActivity.class);
        } else if (order.order_state == -5) {
            intent = new Intent(this, LockingActivity.class)
                    .putExtra("from", "main")
                    .putExtra("lock_sn", order.lock_sn);
        } else {
            intent = new Intent(this, BookingUseCarActivity.class).putExtra("type", 2);
            if (order.order_state == -6) {
                intent.putExtra("from", "main").putExtra("lock_sn", order.lock_sn);
            }
        }
        startActivity(intent
                .putExtra("bicycle_sn", order.bicycle_sn)
                .putExtra("order_sn", order.order_sn)
                .putExtra("control_type", order.control_type));
    }

    @Override
    public void advSuccess(AdvBean bean) {
        // An ad without a URL is ignored: the panel stays hidden and advBean keeps its old value.
        // The image is optional.
        if (TextUtils.isEmpty(bean.adv_url)) {
            return;
        }
        advBean = bean;
        llAdv.setVisibility(View.VISIBLE);
        tvAdvTitle.setText(bean.adv_title);
        if (!TextUtils.isEmpty(bean.adv_img)) {
            GlideUtils.displayImageNormal(bean.adv_img, ivAdv);
        }
    }

    @Override
    public void success(UserBean userBean) {
        // Refreshed on each signed-in resume.
        AppConstant.saveUserInfo(userBean);
    }

    /**
     * The outcome of a return: an unpaid order goes to its payment, a finished one to its summary.
     */
    @Override
    public void success(CheckLockBean checkLockBean) {
        // order_state is compared as a string; "-4" leads to payment, "2" leads to the summary,
        // and any other value opens nothing.
        if ("-4".equals(checkLockBean.order_state)) {
            startActivity(new Intent(this, PayBookCarActivity.class).putExtra("order_sn", checkLockBean.order_sn));
        } else if ("2".equals(checkLockBean.order_state)) {
            startActivity(new Intent(this, EndRideActivity.class).putExtra("order_id", checkLockBean.order_id));
        }
    }

    @Override
    public void threeStepSuccess(ReturnBean returnBean) {
        // Unlike success(CheckLockBean), any state other than "-4" opens the ride summary.
        if ("-4".equals(returnBean.order_state)) {
            startActivity(new Intent(this, PayBookCarActivity.class).putExtra("order_sn", returnBean.order_sn));
        } else {
            startActivity(new Intent(this, EndRideActivity.class).putExtra("order_id", returnBean.order_id));
        }
    }

    @Override
    public void secondStepSuccess(OpenLockBean openLockBean) {
        // The only response to an opened lock is closing the busy dialog.
        hideDialog();
    }

    @Override
    public void secondStepFail(String errorMsg) {
        toast(errorMsg);
    }

    @Override
    public void threeStepFail(String errorMsg) {
        toast(errorMsg);
    }

    // The home screen asks for no article, version or download; these answers need no action.
    @Override
    public void success(ArticleBean articleBean) {
    }

    @Override
    public void success(VersionBean versionBean) {
    }

    @Override
    public void success(File file) {
    }

    @Override
    public void progress(int current, long totle) {
    }

    @Override
    public void fail(String errorMsg) {
        // Errors of the ordinary and parking-area requests are only shown as a toast.
        toast(errorMsg);
    }

    @Override
    public void parkfail(String errorMsg) {
        toast(errorMsg);
    }
}
