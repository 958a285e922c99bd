/*
 * Shows one finished ride and takes its rating through MyOrderDetailPresenter. initData starts two
 * requests, one for the order detail and one for the praise tags. Their answers come back through
 * the success overloads, chosen by argument type. The detail fills the text fields, the map and,
 * for a rated order, the rating panel. Star taps and tag taps only change local state, star and
 * each CommentBean's isCheck, and the rating button reads that state and sends it. The MapView has
 * every lifecycle call of the activity forwarded to it.
 */
package com.selletec.xiamibike.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.xiamibike.MainActivity;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.adapter.AppraiseTypeListAdapter;
import com.selletec.xiamibike.module.contact.MyOrderDetailContact;
import com.selletec.xiamibike.module.model.bean.CommentBean;
import com.selletec.xiamibike.module.model.bean.OrderDetailBean;
import com.selletec.xiamibike.module.presenter.MyOrderDetailPresenter;
import com.selletec.xiamibike.utils.DoubleUtils;
import com.selletec.xiamibike.utils.TimeUtils;
import com.selletec.xiamibike.widget.CustomTitleBar;

import java.util.List;

/**
 * The finished ride of the "order_id" extra: bike, time, distance, fees, coupon, order number and
 * the ride from start to end on the map. A ride not yet rated can be rated once with one to five
 * stars, praise tags and a remark; a rated ride shows its rating instead.
 */
public class EndRideActivity extends BaseActivity<MyOrderDetailPresenter> implements MyOrderDetailContact.View {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_back_map)
    TextView tvBackMap;
    @BindView(R.id.tv_report_fault)
    TextView tvReportFault;
    @BindView(R.id.tv_coupon_type)
    TextView tvCouponType;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_sch_fee)
    TextView tv_sch_fee;
    @BindView(R.id.tv_time_fee)
    TextView tv_time_fee;
    @BindView(R.id.tv_coupons_fee)
    TextView tv_coupons_fee;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_star_fri)
    ImageView ivStarFri;
    @BindView(R.id.iv_star_sec)
    ImageView ivStarSec;
    @BindView(R.id.iv_star_thr)
    ImageView ivStarThr;
    @BindView(R.id.iv_star_four)
    ImageView ivStarFour;
    @BindView(R.id.iv_star_five)
    ImageView ivStarFive;
    @BindView(R.id.tv_mile_fee)
    TextView tv_mile_fee;
    @BindView(R.id.tv_comment_remark)
    TextView tv_comment_remark;
    @BindView(R.id.ll_no_comment)
    LinearLayout llNoComment;
    @BindView(R.id.ll_has_comment)
    LinearLayout llHasComment;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.recy_praise)
    RecyclerView recyPraise;

    /**
     * Looked up with findViewById in initData rather than bound; it is read both when the rating
     * is sent and when the sent rating is shown.
     */
    private EditText edtRemark;
    private AppraiseTypeListAdapter adapter;
    private String order_id;
    /**
     * order_sn and bicycle_sn stay null until the order detail arrives; the complaint and fault
     * screens get whatever they hold at the moment of the tap.
     */
    private String order_sn;
    private String bicycle_sn;
    /**
     * Stars chosen, 0 until one is tapped.
     */
    private int star;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_end_ride;
    }

    @Override
    protected MyOrderDetailPresenter initPresenter() {
        return new MyOrderDetailPresenter();
    }

    @Override
    protected void initData() {
        order_id = getIntent().getStringExtra("order_id");
        edtRemark = findViewById(R.id.edt_content);
        // Three praise tags per row.
        recyPraise.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AppraiseTypeListAdapter(R.layout.item_appraise_type);
        recyPraise.setAdapter(adapter);
        mPresenter.getOrderDetail(order_id);
        mPresenter.getCommentTags();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must get onCreate with the saved state before it can show a map; the
        // lifecycle methods below forward the rest.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap toggles the tag; the row shows the bean's state.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                CommentBean item = adapter.getItem(position);
                // The bean itself holds the choice, so it survives row recycling and is what the
                // rating button reads; a second tap unselects it.
                item.isCheck = !item.isCheck;
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick({R.id.tv_back_map, R.id.tv_report_fault, R.id.tv_complaint, R.id.tv_pingjai,
            R.id.iv_star_fri, R.id.iv_star_sec, R.id.iv_star_thr, R.id.iv_star_four, R.id.iv_star_five})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_map:
                // Opens the main screen and closes this one, so back does not return to the
                // finished ride.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.tv_report_fault:
                startActivity(new Intent(this, ReportFaultActivity.class).putExtra("bicycle_sn", bicycle_sn));
                break;
            case R.id.tv_complaint:
                startActivity(new Intent(this, ComplaintActivity.class).putExtra("order_sn", order_sn));
                break;
            case R.id.iv_star_fri:
                setStar(1);
                break;
            case R.id.iv_star_sec:
                setStar(2);
                break;
            case R.id.iv_star_thr:
                setStar(3);
                break;
            case R.id.iv_star_four:
                setStar(4);
                break;
            case R.id.iv_star_five:
                setStar(5);
                break;
            case R.id.tv_pingjai:
                // Stars are required, while tags and remark may be empty.
                if (star == 0) {
                    toast("请先为本次骑行打分");
                    return;
                }
                // The chosen tag ids go to the server joined by ",".
                StringBuilder combIds = new StringBuilder();
                // Example: with tags 2 and 5 checked this builds "2,5"; with none checked it
                // builds "", which is still sent.
                for (CommentBean bean : adapter.getData()) {
                    if (bean.isCheck) {
                        if (combIds.length() > 0) {
                            combIds.append(",");
                        }
                        combIds.append(bean.comment_tag_id);
                    }
                }
                // The star count goes as a string such as "4"; the remark is trimmed, and the same
                // trimmed text is shown after success.
                mPresenter.addCommentLog(order_id, combIds.toString(), edtRemark.getText().toString().trim(), star + "");
                break;
        }
    }

    /**
     * Lights the first n stars.
     */
    private void setStar(int n) {
        // Example: setStar(3) selects the first three images and clears the fourth and fifth, so
        // tapping a lower star after a higher one lowers the rating.
        star = n;
        ImageView[] stars = {ivStarFri, ivStarSec, ivStarThr, ivStarFour, ivStarFive};
        for (int i = 0; i < stars.length; i++) {
            stars[i].setSelected(i < n);
        }
    }

    private void showComment(int integration, String remark) {
        // Swaps the rating form for the rating text; nothing in this class shows the form again.
        llNoComment.setVisibility(View.GONE);
        llHasComment.setVisibility(View.VISIBLE);
        // A null remark becomes "" so the text never reads "null"; the number is bean.integration
        // for a loaded order and star for a rating just sent.
        tv_comment_remark.setText(String.format(getString(R.string.comment_given), integration, remark == null ? "" : remark));
    }

    @Override
    public void success(OrderDetailBean bean) {
        order_sn = bean.order_sn;
        bicycle_sn = bean.bicycle_sn;
        tvCarNumber.setText(String.format(getString(R.string.car_number), bean.bicycle_sn));
        tvTime.setText(TimeUtils.duration(bean.start_time, bean.end_time));
        tvDistance.setText(String.format(getString(R.string.distance_km), bean.distance));
        tvCost.setText(String.format(getString(R.string.amount_yuan), bean.order_amount));
        tv_time_fee.setText(String.format(getString(R.string.amount_yuan), bean.riding_amount));
        tv_sch_fee.setText(String.format(getString(R.string.amount_yuan), bean.move_amount));
        tv_mile_fee.setText(String.format(getString(R.string.amount_yuan), bean.mileage_amount));
        tv_coupons_fee.setText(String.format(getString(R.string.coupon_minus), bean.coupon_amount));
        // The coupon row is turned visible only when the amount parses above zero; otherwise it
        // keeps the visibility it has in the layout.
        if (DoubleUtils.String2Double(bean.coupon_amount) > 0) {
            llCoupon.setVisibility(View.VISIBLE);
            tvCouponType.setText("优惠券抵扣");
            tvCoupons.setText(String.format(getString(R.string.coupon_minus), bean.coupon_amount));
        }
        tvOrderSn.setText(String.format(getString(R.string.order_number), bean.order_sn));
        // 1 means already rated; any other value leaves the rating form open.
        if (bean.is_comment == 1) {
            showComment(bean.integration, bean.comment_remark);
        }
        drawRide(bean);
    }

    /**
     * The ride as a line from where it started to where the bike was returned.
     */
    private void drawRide(OrderDetailBean bean) {
        AMap aMap = mMapView.getMap();
        // Coordinates come straight from the bean, and the line runs straight between the two
        // points, not along the path ridden.
        LatLng start = new LatLng(bean.start_lat, bean.start_lng);
        LatLng end = new LatLng(bean.end_lat, bean.end_lng);
        aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.mipmap.home_point)));
        aMap.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.mipmap.park_mark)));
        aMap.addPolyline(new PolylineOptions().add(start, end).width(10).color(Color.argb(255, 103, 209, 42)));
        // Centres on the midpoint at zoom 15; for example, a start of 30.00,120.00 and an end of
        // 30.02,120.04 centre on 30.01,120.02.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((bean.start_lat + bean.end_lat) / 2,
                (bean.start_lng + bean.end_lng) / 2), 15));
    }

    @Override
    public void success(List<CommentBean> commentTags) {
        // Replaces any earlier tags, so choices made on a previous list are dropped.
        adapter.setNewData(commentTags);
    }

    /**
     * The rating was kept.
     */
    @Override
    public void success(String result) {
        toast(result);
        // Shows the rating just sent from local values instead of reloading the order.
        showComment(star, edtRemark.getText().toString().trim());
    }

    @Override
    public void fail(String msg) {
        // Only shows the message; star, tags and remark stay as they were, so the rating can be
        // sent again.
        toast(msg);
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
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed together with the activity so that its resources are released.
        mMapView.onDestroy();
    }
}
