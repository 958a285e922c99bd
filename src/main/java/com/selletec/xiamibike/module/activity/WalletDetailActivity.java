/*
 * Shows the wallet records in a list and loads them page by page through WalletDetailPresenter.
 * initData sets up the list and asks for page 1. onRefresh resets page to 1, and
 * onLoadMoreRequested moves it forward. When an answer comes back, success and fail check the
 * current page to decide whether to replace the list, add to it or stop load-more. page is the
 * only state shared between requests and answers, so each answer is read against the page asked
 * for most recently.
 */
package com.selletec.xiamibike.module.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.adapter.WalletDetailListAdapter;
import com.selletec.xiamibike.module.contact.WalletDetailContact;
import com.selletec.xiamibike.module.model.bean.WalletDetailBean;
import com.selletec.xiamibike.module.presenter.WalletDetailPresenter;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * The wallet records, with pull-to-refresh and paged loading. page tracks the last page requested.
 */
public class WalletDetailActivity extends BaseActivity<WalletDetailPresenter> implements WalletDetailContact.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.recv_message)
    RecyclerView recvMessage;
    @BindView(R.id.sw_ayout)
    SwipeRefreshLayout swAyout;

    private WalletDetailListAdapter adapter;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected WalletDetailPresenter initPresenter() {
        return new WalletDetailPresenter();
    }

    @Override
    protected void initData() {
        recvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WalletDetailListAdapter(R.layout.item_wallet_detail);
        swAyout.setOnRefreshListener(this);
        swAyout.setColorSchemeResources(R.color.color67D12A, R.color.colore1e1e1);
        adapter.setOnLoadMoreListener(this, recvMessage);
        adapter.setEmptyView(getEmptyView(R.layout.wallet_detail_empty_view));
        recvMessage.setAdapter(adapter);
        // The first request goes out with page still at 1.
        mPresenter.getWalletDetail(page);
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

    @Override
    public void success(WalletDetailBean walletDetailBean) {
        // Page 1 replaces the data and stops the refresh spinner. If the first page doesn't fill
        // the list, load-more is turned off.
        if (page == 1) {
            swAyout.setRefreshing(false);
            adapter.setNewData(walletDetailBean.items);
            adapter.loadMoreComplete();
            adapter.disableLoadMoreIfNotFullPage();
        } else if (walletDetailBean.items == null || walletDetailBean.items.size() == 0) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            adapter.addData(walletDetailBean.items);
        }
    }

    @Override
    public void fail(String msg) {
        // A failed first page marks load-more as failed. A failed later page ends load-more
        // instead. In both cases page keeps the number that failed until a refresh sets it back to
        // 1.
        if (page == 1) {
            adapter.loadMoreFail();
        } else {
            adapter.loadMoreEnd();
        }
        swAyout.setRefreshing(false);
        toast(msg);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.getWalletDetail(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after pages 1 and 2 have loaded, page becomes 3 and page 3 is requested.
        page += 1;
        mPresenter.getWalletDetail(page);
    }
}
