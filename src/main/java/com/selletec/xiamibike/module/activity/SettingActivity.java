/*
 * initData reads the installed version from PackageManager, shows its name, and shows the logout
 * row only when logged in. The version row asks the presenter for the latest version. If it is
 * newer, a dialog offers the download, whose progress, result and failure come back through
 * progress, success(File) and downFail into tvProgress. The logout row calls the presenter, and
 * logoutSuccess saves a null token and reopens MainActivity. Both rows share one throttled click
 * handler.
 */
package com.selletec.xiamibike.module.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.xiamibike.MainActivity;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.common.AppConstant;
import com.selletec.xiamibike.module.contact.SettingContact;
import com.selletec.xiamibike.module.model.bean.AvatarBean;
import com.selletec.xiamibike.module.model.bean.VersionBean;
import com.selletec.xiamibike.module.presenter.SettingPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.widget.dialog.CustomDialog;

import java.io.File;

/**
 * Settings: version check with the download of a newer version, and logout, which clears the
 * stored login and returns to the map.
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Installed version code; it stays 0 if the package lookup fails, and success(VersionBean)
     * compares it with the server's code.
     */
    private int versionCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initData() {
        // Starts empty so the label still formats when the lookup fails or the name is null.
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion.setText(String.format(getString(R.string.current_version), versionName));
        // The logout row is hidden when not logged in, so its click cannot happen in that state.
        tvLogout.setVisibility(AppConstant.isLogin() ? View.VISIBLE : View.GONE);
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

    @OnClick({R.id.tv_version, R.id.tv_logout})
    public void onViewClicked(View view) {
        // Taps that come too soon after the last one, as judged by throttleFirst, are ignored.
        if (!CommonUtil.throttleFirst()) return;
        switch (view.getId()) {
            case R.id.tv_version:
                mPresenter.checkVersion();
                break;
            case R.id.tv_logout:
                mPresenter.logout();
                break;
        }
    }

    @Override
    public void success(VersionBean versionBean) {
        // Equal or lower counts as current. With 12 installed, a server code of 12 shows the toast
        // and 13 opens the dialog. If the lookup failed, versionCode is 0 and any positive server
        // code looks newer.
        if (versionBean.version_code <= versionCode) {
            toast("已是最新版本");
            return;
        }
        new CustomDialog.Builder(this)
                .setMessage(String.format(getString(R.string.new_version), versionBean.version_name, versionBean.content))
                .setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("立即更新", (dialog, which) -> {
                    dialog.dismiss();
                    // getExternalFilesDir returns null when shared storage is unavailable; the
                    // cache dir is then used instead.
                    File dir = getExternalFilesDir(null);
                    if (dir == null) dir = getCacheDir();
                    tvProgress.setVisibility(View.VISIBLE);
                    // Shows 0 at once, before the first progress callback arrives.
                    tvProgress.setText(String.format(getString(R.string.download_progress), 0));
                    // The file name comes from the server's code, so code 13 is saved as
                    // xiamibike_13.apk and each version gets its own file.
                    mPresenter.downLoadFile(versionBean.url, dir.getAbsolutePath(),
                            "xiamibike_" + versionBean.version_code + ".apk");
                })
                .create(R.layout.custom_dialog_layout).show();
    }

    @Override
    public void progress(int progress, long total) {
        // Formats the reported progress into the download_progress string.
        tvProgress.setText(String.format(getString(R.string.download_progress), progress));
    }

    @Override
    public void success(File file) {
        // Leaves the progress line visible, now showing the saved file's path.
        tvProgress.setText(String.format(getString(R.string.downloaded), file.getAbsolutePath()));
    }

    @Override
    public void downFail(String str) {
        // A download failure is handled like any other failure: the progress line is hidden and
        // the message is shown.
        fail(str);
    }

    @Override
    public void fail(String errorMsg) {
        // Hiding the progress line also clears a download that was in progress.
        tvProgress.setVisibility(View.GONE);
        toast(errorMsg);
    }

    @Override
    public void logoutSuccess() {
        AppConstant.saveToken(null);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so
        // pressing back does not reach screens opened while logged in.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void success(AvatarBean data) {
        // The new avatar is saved under the key "avatar".
        SPUtil.getInstance().putString("avatar", data.avatar);
    }
}
