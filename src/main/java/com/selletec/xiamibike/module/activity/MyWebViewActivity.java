/*
 * Asks the presenter for one article when the screen starts and shows it. On success the article
 * title goes into the title bar and its HTML body into the web view. On failure the error message
 * is only shown as a toast. The dialog callbacks forward to the base activity's loading dialog.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.contact.MyWebContact;
import com.selletec.xiamibike.module.model.bean.ArticleBean;
import com.selletec.xiamibike.module.presenter.MyWebPresenter;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Shows the help or rule article of the scene given by the "type" extra ("2" member notes, "5"
 * coupon rules, "7" use guide, "8" parking rules, "12" ride-card notes), titled with its title.
 */
public class MyWebViewActivity extends BaseActivity<MyWebPresenter> implements MyWebContact.View {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_webview;
    }

    @Override
    protected MyWebPresenter initPresenter() {
        return new MyWebPresenter();
    }

    @Override
    protected void initData() {
        // The type extra is passed on as received, so a missing extra reaches the presenter as
        // null. The two other arguments are fixed strings.
        mPresenter.getArticle(getIntent().getStringExtra("type"), "1", "10");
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
    public void success(ArticleBean articleBean) {
        titleBar.setMidText(articleBean.article_title);
        // With a null base URL the page loads as about:blank, so relative links in the content do
        // not resolve.
        webView.loadDataWithBaseURL(null, articleBean.article_content, "text/html", "utf-8", null);
    }

    @Override
    public void fail(String errorMsg) {
        toast(errorMsg);
    }
}
