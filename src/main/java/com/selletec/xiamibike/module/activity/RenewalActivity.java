/*
 * Reads the stored coordinates once in initData and asks the presenter for ride card offers near
 * them. With offers, success fills the list and the two info lines; with none, it swaps this
 * screen for NoRenewalActivity. The pay button opens RideCardActivity for a result. Any return
 * with that request code repeats the query with the saved coordinates. Errors only toast, and the
 * list keeps what it showed.
 */
package com.selletec.xiamibike.module.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.adapter.RideCardListAdapter;
import com.selletec.xiamibike.module.contact.RenewalContact;
import com.selletec.xiamibike.module.model.bean.RideCardBean;
import com.selletec.xiamibike.module.presenter.RenewalPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * The user's ride card and the cards offered for renewal; buying goes through RideCardActivity.
 * With no card offered, NoRenewalActivity takes this screen's place.
 */
public class RenewalActivity extends BaseActivity<RenewalPresenter> implements RenewalContact.View {
    /**
     * Request code that onActivityResult matches to recognise the return from RideCardActivity.
     */
    private static final int REQUEST_BUY = 1;
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_ride_card_info)
    TextView tvRideCardInfo;
    @BindView(R.id.tv_use_region)
    TextView tvUseRegion;
    @BindView(R.id.recy_recharge_card)
    RecyclerView recyRechargeCard;

    private RideCardListAdapter adapter;
    /**
     * Read from SPUtil once in initData and reused for every query, so a change of position is not
     * seen while this screen stays open.
     */
    private String lat;
    private String lng;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renewal;
    }

    @Override
    protected RenewalPresenter initPresenter() {
        return new RenewalPresenter();
    }

    @Override
    protected void initData() {
        lat = SPUtil.getInstance().getString("lat");
        // Longitude is stored under the key "lon".
        lng = SPUtil.getInstance().getString("lon");
        recyRechargeCard.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RideCardListAdapter(R.layout.item_ride_card);
        recyRechargeCard.setAdapter(adapter);
        // The adapter is attached before this call because success writes into it.
        mPresenter.getMonthCard(lat, lng);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> finish());
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked(View view) {
        // The tap is skipped when throttleFirst returns false, which keeps rapid taps from
        // stacking purchase screens.
        if (!CommonUtil.throttleFirst()) return;
        startActivityForResult(new Intent(this, RideCardActivity.class), REQUEST_BUY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A purchase may have changed the card, so the offer is read again.
        if (requestCode == REQUEST_BUY) {
            // resultCode is not checked, so leaving the purchase screen without buying also
            // reloads the offer.
            mPresenter.getMonthCard(lat, lng);
        }
    }

    @Override
    public void success(RideCardBean rideCardBean) {
        // A null list and an empty list both count as no offer. Finishing after starting
        // NoRenewalActivity keeps this screen out of the back stack.
        if (rideCardBean.data == null || rideCardBean.data.isEmpty()) {
            startActivity(new Intent(this, NoRenewalActivity.class));
            finish();
            return;
        }
        // has_riding_card equal to 1 picks the renewal wording; any other value picks the purchase
        // wording.
        tvRideCardInfo.setText(rideCardBean.has_riding_card == 1 ? "您已开通骑行卡，可续费以下骑行卡" : "您还没有骑行卡，可购买以下骑行卡");
        tvUseRegion.setText("使用限制：" + rideCardBean.region_name);
        // setNewData replaces the list, so a repeated query does not append duplicate cards.
        adapter.setNewData(rideCardBean.data);
    }

    @Override
    public void fail(String errorMsg) {
        toast(errorMsg);
    }
}
