/*
 * Loads the message list page by page through MessagePresenter. Each answer goes to success or
 * fail, which look at page to tell a refresh from a load-more. Pull-to-refresh resets page to 1
 * and replaces the data, and scrolling to the end adds one to page and appends.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.adapter.MessageListAdapter;
import com.selletec.xiamibike.module.contact.MessageContact;
import com.selletec.xiamibike.module.model.bean.MessageBean;
import com.selletec.xiamibike.module.presenter.MessagePresenter;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * The user's messages, newest first, with pull-to-refresh and paged loading; page is the last page
 * asked for.
 */
public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageContact.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.recv_message)
    RecyclerView recvMessage;
    @BindView(R.id.sw_ayout)
    SwipeRefreshLayout swAyout;

    private MessageListAdapter adapter;
    /**
     * Starts at 1 for the first load; onRefresh sets it back to 1 and each load-more adds 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        // The ride list's layout holds exactly the views this list needs.
        return R.layout.activity_schedule;
    }

    @Override
    protected MessagePresenter initPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void initData() {
        titleBar.setMidText("消息");
        recvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(R.layout.item_message);
        swAyout.setOnRefreshListener(this);
        // The colours the refresh spinner cycles through.
        swAyout.setColorSchemeResources(R.color.color67D12A, R.color.colore1e1e1);
        // Load-more is attached to this RecyclerView; disableLoadMoreIfNotFullPage below turns it
        // off when page 1 does not fill the screen.
        adapter.setOnLoadMoreListener(this, recvMessage);
        // Shown by the adapter while the list holds no items.
        adapter.setEmptyView(getEmptyView(R.layout.message_empty_view));
        recvMessage.setAdapter(adapter);
        mPresenter.getMessageList(page);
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
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @Override
    public void success(MessageBean messageBean) {
        if (page == 1) {
            swAyout.setRefreshing(false);
            // Page 1 replaces the list, so a refresh drops the pages loaded earlier.
            adapter.setNewData(messageBean.items);
            adapter.loadMoreComplete();
            adapter.disableLoadMoreIfNotFullPage();
        } else if (messageBean.items == null || messageBean.items.size() == 0) {
            // An empty later page marks the end: the adapter shows its end footer and stops asking
            // for more.
            adapter.loadMoreEnd();
        } else {
            adapter.addData(messageBean.items);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void fail(String errorMsg) {
        // On page 1 the load-more footer shows a failure, while on later pages loading simply
        // ends; the refresh spinner stops in both cases.
        if (page == 1) {
            adapter.loadMoreFail();
        } else {
            adapter.loadMoreEnd();
        }
        swAyout.setRefreshing(false);
        toast(errorMsg);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.getMessageList(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after pages 1 and 2, the next scroll to the end asks for page 3.
        page += 1;
        mPresenter.getMessageList(page);
    }
}
