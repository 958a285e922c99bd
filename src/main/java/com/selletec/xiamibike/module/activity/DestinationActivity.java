/*
 * Shows a chosen destination on a map, asks the presenter for the parking areas around it, and
 * helps the user pick one to ride to. The flow starts in initData, which reads the "address"
 * extra. onCreate then centres the camera and sends the coordinates to the presenter, which
 * answers through success(ParkAreaBean) or fail. drawPolygons draws every area and records the
 * nearest point in shortDistance, shortPointLat, shortPointLng and title; success reads those
 * fields for the connecting line, the riding route request and the labels. lastMarker holds the
 * highlighted marker, which drawParkPoint, changeMarkerIcon and onMarkerClick hand between them.
 * The scan button passes login and identity checks and camera permission before opening the
 * scanner, whose result must end in a numeric serial.
 */
package com.selletec.xiamibike.module.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.common.AppConstant;
import com.selletec.xiamibike.module.contact.DestinationContact;
import com.selletec.xiamibike.module.model.bean.AddressBean;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;
import com.selletec.xiamibike.module.presenter.DestinationPresenter;
import com.selletec.xiamibike.utils.AMapUtil;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.DensityUtil;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.zxing.CaptureActivity;
import com.selletec.xiamibike.zxing.bean.ZxingConfig;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程规划页面
 */
public class DestinationActivity extends BaseActivity<DestinationPresenter> implements DestinationContact.View, RouteSearch.OnRouteSearchListener, AMap.OnMarkerClickListener {
    /**
     * Request code for the scanner activity, matched in onActivityResult. The location permission
     * request also uses 1, but it comes back through onRequestPermissionsResult, so the two never
     * meet.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.tv_start_location)
    TextView tvStartLocation;//出发位置
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_distance)
    TextView tvDistance;//距目的地距离
    @BindView(R.id.tv_ride_distance)
    TextView tvRideDistance;
    @BindView(R.id.tv_dest)
    TextView tvDest;//目的地地址
    @BindView(R.id.tv_part_number)
    TextView tvParkNumber;//服务区内停车点数量

    @BindView(R.id.ll_dest)
    LinearLayout llDest;//有服务时布局
    @BindView(R.id.ll_no_service)
    LinearLayout llNoService;//无服务时布局

    @BindView(R.id.ll_scan_use_car)
    LinearLayout llScanUseCar;//扫码用车布局

    private AddressBean addressBean;//出发点地址类
    /**
     * Markers for every parking point except one lying exactly on the destination;
     * changeMarkerIcon searches only this list.
     */
    private List<Marker> markerList = new ArrayList<>();
    private AMap aMap;
    private Polyline polyline;//两点之间的连线
    private String title;
    /**
     * Straight-line metres to the nearest parking point. -1 means none has been measured yet, and
     * drawPolygons uses that as the signal to take the first point; a measured 0 m stays nearest.
     */
    private float shortDistance = -1f;
    /**
     * Stays 0.0 when the region list is empty, because only drawPolygons assigns it.
     */
    private double shortPointLat;//离用户选择的目的地最近的停车点的坐标
    private double shortPointLng;
    /**
     * The marker currently showing the selected icon, so that the next selection can restore its
     * plain icon.
     */
    private Marker lastMarker;
    private SPUtil spUtil;


    @Override
    protected DestinationPresenter initPresenter() {
        return new DestinationPresenter();
    }

    @Override
    protected void initData() {
        spUtil = SPUtil.getInstance();
        // May be null when the extra is absent; onCreate then skips the parking request and the
        // destination pin.
        addressBean = getIntent().getParcelableExtra("address");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses an existing map object and only fetches it from the view the first time.
        if (null == aMap) {
            aMap = mMapView.getMap();
        }
        // The saved state goes to the map view so it can restore itself after recreation.
        mMapView.onCreate(savedInstanceState);
        if (addressBean != null) {
            // The presenter takes longitude first, then latitude, both as strings.
            mPresenter.getParkingArea(addressBean.longitude + "", addressBean.latitude + "");
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(addressBean.latitude, addressBean.longitude)));
            //用户选择的目的地不是一个停车点时，要绘制一个大头针
            if (notIsParkPoint()) {
                // The pin carries the AddressBean as its object, so onMarkerClick ignores taps on
                // it.
                drawStartIcon();
            }
        }
        mapSetting();
        checkLocationPermission();
    }

    /**
     * 画出目的地的图标
     */
    private void drawStartIcon() {
        // Inflated against the map view without attaching, so the layout params resolve; fromView
        // then turns it into a marker bitmap.
        View view = LayoutInflater.from(this).inflate(R.layout.marker_dest_point, mMapView, false);
        aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view))
                .position(new LatLng(addressBean.latitude, addressBean.longitude))).setObject(addressBean);
    }

    private void mapSetting() {
        // A negative bottom margin pushes the map logo below the visible area.
        aMap.getUiSettings().setLogoBottomMargin(-100);//隐藏logo
        // The zoom is applied right after the position animation, so the destination ends up
        // centred at level 18.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
        aMap.getUiSettings().setZoomControlsEnabled(false);  //去掉默认的缩放功能
        aMap.getUiSettings().setRotateGesturesEnabled(false);  //取消地图旋转
        aMap.getUiSettings().setTiltGesturesEnabled(false);    //取消地图倾斜
        // All marker taps go through onMarkerClick on this activity.
        aMap.setOnMarkerClickListener(this);//拦截点击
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

    //检测定位权限
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            //申请权限，第一个为权限String数组；第二个是申请code
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

        } else {
            // Already granted, so the map view is resumed here as well as in onResume.
            mMapView.onResume();
            Log.i("tag", "已申请权限");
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
        super.onDestroy();
        mMapView.onDestroy();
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

    @Override
    public void success(String msg) {
        toast(msg);
    }

    @Override
    public void success(ParkAreaBean regionData) {
        // A region answer replaces the no-service layout with the destination layout.
        llNoService.setVisibility(View.GONE);
        llDest.setVisibility(View.VISIBLE);
        // Must run before drawLine and drawPath because it fills the nearest-point fields they
        // read.
        drawPolygons(regionData);//填充这些服务区停车点的多边形

        //绘制连线
        if (notIsParkPoint()) {
            // A connecting line is drawn only when the destination is not itself a parking point.
            drawLine(shortPointLat, shortPointLng);
        }
        // The riding route to the nearest point is requested in every case; its length arrives
        // later in onRideRouteSearched.
        drawPath(shortPointLat, shortPointLng);
        //显示停车点数量和最近距离
        tvParkNumber.setText(String.format(getString(R.string.park_number), regionData.getItems().size() + ""));
        if (shortDistance > 0) {
            if (notIsParkPoint()) {
                // Rounds up to whole metres before formatting; for example 123.4 m becomes 124.
                tvDistance.setText(AMapUtil.getFriendlyLength((int) Math.ceil(shortDistance)));
                // Swaps the nearest point's marker to the selected icon.
                changeMarkerIcon();
            }
        }

        // title holds the nearest point's address, shown as both the start and the destination
        // text.
        tvStartLocation.setText(title);
        tvDest.setText(title);

    }

    /**
     * 改变离目的地最近大头针的图表
     */
    private void changeMarkerIcon() {
        // Matching uses exact double equality. That works because the marker positions and the
        // nearest coordinates were copied from the same ItemsBean values. If several markers share
        // those coordinates, the last one becomes lastMarker.
        for (Marker marker : markerList) {
            //根据marker绑定的对象得到停车点具体信息
            ParkAreaBean.ItemsBean itemsBean = (ParkAreaBean.ItemsBean) marker.getObject();
            //找出跟最近停车点坐标一样的marker,替换图标
            if (itemsBean.latitude == shortPointLat && itemsBean.longitude == shortPointLng) {
                lastMarker = marker;
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.park_select)));
            }
        }
    }

    /**
     * 判断用户定位的地址（用户选择的目的地）是否是一个停车点
     * true表示不是一个停车点
     */
    private boolean notIsParkPoint() {
        // Returns true when region_id is null or empty, meaning the chosen destination is not a
        // parking point.
        return TextUtils.isEmpty(addressBean.region_id);
    }


    /**
     * 绘制停车点和服务区，同时找出离目的地最近的停车点
     *
     * @param regionData
     */
    @Nullable
    private List<ParkAreaBean.ItemsBean> drawPolygons(ParkAreaBean regionData) {
        // For each item it draws the marker and polygon, then keeps the item with the smallest
        // straight-line distance from the destination. For example, distances 300, 120 and 450 m
        // give 300 first (because shortDistance was -1), then 120 replaces it, and 450 is skipped.
        // The list is returned unchanged.
        List<ParkAreaBean.ItemsBean> items = regionData.getItems();
        if (items != null && items.size() > 0) {
            for (ParkAreaBean.ItemsBean itemsBean : items) {
                List<ParkAreaBean.ItemsBean.RegionBoundsBean> region_bounds = itemsBean.getRegion_bounds();
                drawParkPoint(itemsBean);//绘制停车点
                drawPolygonsRegion(region_bounds, itemsBean.address);//绘制多边形服务区

                //计算距离定位地址的距离
                float fromStartDistance = AMapUtils.calculateLineDistance(new LatLng(addressBean.latitude, addressBean.longitude),
                        new LatLng(itemsBean.latitude, itemsBean.longitude));
                //哪边最近，选择哪个点
                if (shortDistance < 0 || fromStartDistance < shortDistance) {
                    shortDistance = fromStartDistance;
                    shortPointLat = itemsBean.latitude;
                    shortPointLng = itemsBean.longitude;
                    title = itemsBean.address;
                }
            }
        }
        return items;
    }

    /**
     * 画直线
     * 参数值为点的坐标
     */
    private void drawLine(double pointLat, double pointLng) {
        // Removes the previous line so only one connecting line is visible at a time.
        if (polyline != null) {
            polyline.remove();
        }
        List<LatLng> latLngList = new ArrayList<>();
        latLngList.add(new LatLng(addressBean.latitude, addressBean.longitude));
        latLngList.add(new LatLng(pointLat, pointLng));

        // A 10-pixel light-blue line from the destination to the given point.
        polyline = aMap.addPolyline(new PolylineOptions()
                .addAll(latLngList)
                .width(10)
                .color(Color.argb(255, 159, 214, 242)));
    }

    private void drawPath(double pointLat, double pointLng) {
        // Each call builds a new search object; its result comes back asynchronously to
        // onRideRouteSearched on this activity.
        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        // The route starts at the position stored under "lat" and "lon", which must be present as
        // parseable numbers or parsing throws.
        String latStr = SPUtil.getInstance().getString("lat");
        String lonStr = SPUtil.getInstance().getString("lon");
        double currentLat = Double.parseDouble(latStr);
        double currentLon = Double.parseDouble(lonStr);
        //定位的位置，起点
         LatLonPoint startLatlng = new LatLonPoint(
         currentLat,
        currentLon);
        // 终点
        LatLonPoint endLatlng = new LatLonPoint(pointLat, pointLng);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startLatlng, endLatlng);

        // Only a riding query is issued, so the bus, drive and walk callbacks below are never
        // reached from here.
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);//骑行

        //异步骑行路径规划，结果在onRideRouteSearched中返回
        mRouteSearch.calculateRideRouteAsyn(query);

    }

    @Override
    public void fail(String msg) {
        // Shows the no-service layout together with the presenter's message.
        llNoService.setVisibility(View.VISIBLE);
        llDest.setVisibility(View.GONE);
        tvTips.setText(msg);

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * 骑车返回结果回调
     *
     * @param rideRouteResult
     * @param errorCode
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        //1000为成功
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            // Only code 1000 is handled, and only the first path is used. Its metre distance is
            // truncated by the cast, so 1530.7 becomes 1530 before formatting.
            float distance = rideRouteResult.getPaths().get(0).getDistance();
            String distanceStr = AMapUtil.getFriendlyLength((int) distance);
            tvRideDistance.setText(String.format(getString(R.string.need_ride_distance), distanceStr));

        }
    }



    /**
     * 多边形服务区
     *
     * @param regionBounds
     * @param text
     */
    public void drawPolygonsRegion(List<ParkAreaBean.ItemsBean.RegionBoundsBean> regionBounds, String text) {
        //绘制一个多边形
        PolygonOptions mPolygonOptions = new PolygonOptions();
        // Vertices are added in list order; an empty list adds none.
        for (int i = 0; i < regionBounds.size(); i++) {
            ParkAreaBean.ItemsBean.RegionBoundsBean model = regionBounds.get(i);
            double lat = model.getLatitude();
            double lon = model.getLongitude();
            //循环遍历添加多边形的顶点
            mPolygonOptions.add(new LatLng(lat, lon));
        }

        //边框
        mPolygonOptions.strokeWidth(DensityUtil.dip2px(this, 2)).strokeColor(Color.argb(255, 255, 180, 51))
                //填充颜色
                .fillColor(Color.argb(30, 255, 180, 51));
        // The polygon has a 2 dp orange outline and the same orange fill at alpha 30, so the map
        // stays visible underneath.
        aMap.addPolygon(mPolygonOptions);
    }

    /**
     * 用markerOptions绑定object
     *
     * @param itemsBean
     */
    public void drawParkPoint(ParkAreaBean.ItemsBean itemsBean) {
        // The marker is tied to its ItemsBean so taps and icon swaps can read the point's data
        // back.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(itemsBean.latitude, itemsBean.longitude));

        // A point lying exactly on the destination is drawn already selected and becomes
        // lastMarker. It is not added to markerList.
        if (addressBean.latitude == itemsBean.latitude && addressBean.longitude == itemsBean.longitude) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.park_select)));
            lastMarker = aMap.addMarker(markerOptions);//选中的目的地
            lastMarker.setObject(itemsBean);
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.park_mark)));
            //打标
            Marker marker = aMap.addMarker(markerOptions);
            markerList.add(marker);
            marker.setObject(itemsBean);
        }
    }


    @OnClick(R.id.ll_scan_use_car)
    public void onViewClicked() {
        // True means the user was sent to a login or identity screen, so scanning stops here.
        if (checkLoginDepositVerify())
            return;
        // Below Android 6.0 camera permission is granted at install, so the scanner opens
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startScanPage();
        } else {
            checkCarmeraPermission();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {

                // Takes the text after the last '='; for example "...?sn=12345" yields "12345".
                // Codes with no '=' are silently ignored, and a non-numeric tail shows a toast.
                String qrcode = data.getStringExtra("codedContent");
                Logger.e("扫描结果为：\" " + qrcode);
                if (qrcode.contains("=")) {
                    String sn = qrcode.substring(qrcode.lastIndexOf("=") + 1, qrcode.length());
                    if (CommonUtil.isNumeric(sn)) {
                        startActivity(new Intent(this, CarInfoActivity.class).putExtra("bicycle_sn", sn));
                    } else
                        toast("车辆不存在，或车辆设备不存在");

                }

            }

        }

    }

    private void startScanPage() {

        // The scanner plays a beep, vibrates, reads QR codes only and draws its frame and scan
        // line in green.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(false);//是否扫描条形码
        config.setReactColor(R.color.color67D12A);//设置扫描框四个角的颜色
        config.setScanLineColor(R.color.color67D12A);//设置扫描线的颜色

        Intent intent = new Intent(this, CaptureActivity.class);

        intent.putExtra("zxingConfig", config);
        //用intent启动扫码页面
        intent.putExtra("from", 0);
        // REQUEST_CODE_SCAN routes the result back to onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    public void checkCarmeraPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Code 2 reaches case 2 of onRequestPermissionsResult, which opens the scanner when
            // the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            startScanPage();
            Log.i("tag", "已申请权限");
        }
    }

    //在activity里重写 onRequestPermissionsResult
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Case 1 (location) only logs. Case 2 (camera) opens the scanner on grant and shows a
        // toast on denial.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("tag", "同意申请");

                } else {
                    Log.i("tag", "拒绝申请");

                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("tag", "同意申请");
                    startScanPage();
                } else {
                    Log.i("tag", "拒绝申请");
                    toast("请打开照相机权限");
                }
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_destination;
    }


    /**
     * 检查登录，押金，实名认证
     *
     * @return
     */
    private boolean checkLoginDepositVerify() {
        // Returns true after starting a redirect. A logged-out user goes to login. A user with
        // verify_state 0 goes to the review screen when is_verifing is 1, otherwise to real-name
        // entry.
        boolean isCheck = false;
        if (!AppConstant.isLogin()) {//登录
            startActivity(new Intent(this, LoginActivity.class));
            isCheck = true;
        } else {
            int verify_state = spUtil.getInt("verify_state");

            if (verify_state == 0) {
                //是否实名认证
                int is_verifing = spUtil.getInt("is_verifing");
                if (is_verifing == 1) {
                    startActivity(new Intent(this, ReviewActivity.class));
                } else {
                    startActivity(new Intent(this, RealNameActivity.class));
                }
                isCheck = true;
            }
        }
        return isCheck;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only parking-point markers react; the destination pin carries an AddressBean and falls
        // through.
        Object object = marker.getObject();
        if (object instanceof ParkAreaBean.ItemsBean) {
            //选中了停车点，根据marker绑定的对象得到停车点具体信息
            ParkAreaBean.ItemsBean itemsBean = (ParkAreaBean.ItemsBean) object;
            //只有当用户选择的目的地不是一个停车点的时候才画线
            if (notIsParkPoint()) {
                // Draws the line from the destination and shows the straight-line distance,
                // rounded up.
                drawLine(itemsBean.latitude, itemsBean.longitude);//画线
                float fromStartDistance = AMapUtils.calculateLineDistance(new LatLng(addressBean.latitude, addressBean.longitude),
                        new LatLng(itemsBean.latitude, itemsBean.longitude));
                tvDistance.setText(AMapUtil.getFriendlyLength((int) Math.ceil(fromStartDistance)));

            } else {
                // When the destination is a parking point, a new riding route to the tapped point
                // is requested instead.
                drawPath(itemsBean.latitude, itemsBean.longitude);
                tvDest.setText(itemsBean.address);
            }
            tvStartLocation.setText(itemsBean.address);
            //替换图标
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.park_select)));

            //之前选中的停车点要把图标恢复
            if (lastMarker != null && !lastMarker.equals(marker)) {
                // Restores the plain icon on the previous selection, unless the same marker was
                // tapped again.
                lastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.park_mark)));
            }
            // Returning false below lets the map still apply its default marker tap handling.
            lastMarker = marker;

        }
        return false;
    }
}
