/*
 * Lists one kind of coupon, page by page. newInstance stores the type in the fragment's arguments.
 * onCreateView builds the list and a fresh CouponsPresenter, then asks for page 1. Refresh and
 * load-more change page and call load, which picks the history request or the unused request by
 * type. The presenter answers through success and fail, which read the same page field to replace,
 * add to or end the list, so page must hold the number of the request in flight.
 */
package com.selletec.xiamibike.module.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.adapter.CouponsAdapter;
import com.selletec.xiamibike.module.contact.CouponsContact;
import com.selletec.xiamibike.module.model.bean.CouponsBean;
import com.selletec.xiamibike.module.presenter.CouponsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the coupon list: type "0" the unused coupons, "1" the used and expired ones. Pull
 * to refresh reloads page 1; scrolling to the end loads the next page.
 */
public class CouponsFragment extends Fragment implements CouponsContact.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TYPE = "type";
    private String type;
    private int page = 1;
    private CouponsPresenter presenter;
    private CouponsAdapter adapter;
    private SwipeRefreshLayout swipe;

    public static CouponsFragment newInstance(String type) {
        CouponsFragment fragment = new CouponsFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        // With no arguments the type falls back to "0". If there are arguments but no type key,
        // type is null. load treats null like "0", because only "1" selects the history list.
        type = getArguments() == null ? "0" : getArguments().getString(TYPE);
        swipe = view.findViewById(R.id.sw_coupons);
        swipe.setOnRefreshListener(this);
        RecyclerView list = view.findViewById(R.id.recv_coupons);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CouponsAdapter(R.layout.item_coupons);
        adapter.setType(type);
        adapter.setOnLoadMoreListener(this, list);
        // The empty view is a centered text built in code, not inflated from a layout.
        TextView empty = new TextView(getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.frame_no_coupons);
        adapter.setEmptyView(empty);
        list.setAdapter(adapter);

        // A new presenter is made and attached for each created view. It is detached again in
        // onDestroyView.
        presenter = new CouponsPresenter();
        presenter.attachView(this);
        presenter.onCreate();
        // The fragment instance can outlive its view and get a new one with a later page number
        // still stored, so page is reset here.
        page = 1;
        load();
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    private void load() {
        if ("1".equals(type)) {
            presenter.getHistoryCouponsList(page);
        } else {
            presenter.getUnUsedCouponsList(page);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        load();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        load();
    }

    @Override
    public void success(CouponsBean couponsBean) {
        // A null bean or a null item list counts as an empty page.
        List<CouponsBean.DataBean> items = couponsBean == null || couponsBean.items == null
                ? new ArrayList<>() : couponsBean.items;
        // On page 1 an empty list leaves the adapter with no data, so the empty text view shows.
        if (page == 1) {
            swipe.setRefreshing(false);
            adapter.setNewData(items);
            adapter.loadMoreComplete();
            adapter.disableLoadMoreIfNotFullPage();
        } else if (items.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            adapter.addData(items);
        }
    }

    /**
     * The failed page is asked again on the next load-more.
     */
    @Override
    public void fail(String errorMsg) {
        swipe.setRefreshing(false);
        adapter.loadMoreFail();
        // Example: if page 3 fails, page drops to 2 and the next load-more raises it to 3 again.
        // Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog() {
        // Loading is shown with the swipe layout's own spinner rather than a dialog.
        swipe.setRefreshing(true);
    }

    @Override
    public void hideDialog() {
        swipe.setRefreshing(false);
    }
}
