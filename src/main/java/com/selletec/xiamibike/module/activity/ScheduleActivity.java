/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. page is the shared
 * cursor: refresh resets it to 1, load-more increments it, and both request that page from the
 * presenter. success replaces the list for page 1 and otherwise appends items or ends paging,
 * while fail rolls back a later page. Tapping an order opens EndRideActivity for it.
 */
package com.selletec.xiamibike.module.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.adapter.ScheduleListAdapter;
import com.selletec.xiamibike.module.contact.MyOrderContact;
import com.selletec.xiamibike.module.model.bean.MyOrderBean;
import com.selletec.xiamibike.module.presenter.MyOrderPresenter;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class ScheduleActivity extends BaseActivity<MyOrderPresenter> implements MyOrderContact.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.recv_message)
    RecyclerView recvMessage;
    @BindView(R.id.sw_ayout)
    SwipeRefreshLayout swAyout;

    private ScheduleListAdapter adapter;
    /**
     * Page last requested; starts at 1 and is read by success and fail to tell a first load from
     * an appended page.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected MyOrderPresenter initPresenter() {
        return new MyOrderPresenter();
    }

    @Override
    protected void initData() {
        // The first page is requested before the adapter exists. This relies on the result
        // arriving later, after the adapter is set up below.
        mPresenter.getOrderList(page);
        recvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScheduleListAdapter(R.layout.item_schedule_list);
        swAyout.setOnRefreshListener(this);
        swAyout.setColorSchemeResources(R.color.color67D12A, R.color.colore1e1e1);
        adapter.setOnLoadMoreListener(this, recvMessage);
        adapter.setEmptyView(getEmptyView(R.layout.schedule_empty_view));
        recvMessage.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> {
            finish();
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyOrderBean.DataBean item = (MyOrderBean.DataBean) adapter.getItem(position);
                // Opens the ride detail with type 1 and the tapped order's order_id.
                startActivity(new Intent(ScheduleActivity.this,EndRideActivity.class).putExtra("type",1).putExtra("order_id",item.order_id));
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

    @Override
    public void success(MyOrderBean myOrderBean) {
        // Page 1 replaces the data and turns off load-more if the items do not fill the screen. A
        // later page with zero items ends paging, so an empty page 3 calls loadMoreEnd; any other
        // later page is appended.
        if (page == 1) {
            swAyout.setRefreshing(false);
            adapter.setNewData(myOrderBean.items);
            adapter.loadMoreComplete();
            adapter.disableLoadMoreIfNotFullPage();
        } else if (myOrderBean != null && myOrderBean.items.size() == 0) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            adapter.addData(myOrderBean.items);
        }
    }

    @Override
    public void fail(String errorMsg) {
        // A failure is marked as a load-more failure; a failed later page is rolled back, so the
        // next load-more asks for it again.
        if (page == 1) {
            adapter.loadMoreFail();
        } else {
            page -= 1;
            adapter.loadMoreFail();
        }
        swAyout.setRefreshing(false);
        toast(errorMsg);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from the first page, so the next success replaces rather
        // than appends.
        page = 1;
        mPresenter.getOrderList(page);
    }

    @Override
    public void onLoadMoreRequested() {
        //page自增
        page += 1;
        mPresenter.getOrderList(page);
    }
}
