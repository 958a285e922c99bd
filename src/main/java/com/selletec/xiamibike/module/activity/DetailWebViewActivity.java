package com.selletec.xiamibike.module.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class DetailWebViewActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen","拦截url:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_webview;
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void initData() {
        // The settings and client must be in place before loadUrl, or the first page loads without
        // them.
        initWebSetting();
        String title = getIntent().getStringExtra("title");
        titleBar.setMidText(title);
        String url = getIntent().getStringExtra("url");
        if(!url.contains("http")){
            url = "http://"+url;
        }
        webView.loadUrl(url);
    }

    private void initWebSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Every load goes to the network and ignores cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        //缩放操作
        webSettings.setSupportZoom(true); //支持缩放，是下面那个的前提。
        // Built-in zoom keeps pinch gestures working; hiding the display controls only removes the
        // on-screen buttons.
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        //其他细节操作
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        webSettings.setDomStorageEnabled(true);//开启DOM存储

        // This client is the one the WebView uses for every page it loads.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //允许混合内容
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and above, mixed content is allowed for later loads. The request
                    // that raised the error is still cancelled on the next line.
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("ansen","拦截url:" + url);
                // The inherited result lets the WebView load the link itself rather than handing
                // it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void initListener() {
        // The title bar's back icon simply closes the page.
        titleBar.setLeftImageOnClickListener(v -> finish());
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }


}
