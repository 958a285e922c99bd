/*
 * Serves the settings screen: a version check, logout, downloading a file to a local path with
 * progress, and an avatar upload. Version, logout and avatar go through the UserModel made in
 * onCreate. The download instead builds a new DownloadUtils for API_BASE_URL on each call and
 * reports through a FileDownLoadObserver. Every view call except the avatar's opening showDialog
 * happens only when isAttach is true.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.FileDownLoadObserver;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.common.ApiConstant;
import com.selletec.xiamibike.module.contact.SettingContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.AvatarBean;
import com.selletec.xiamibike.module.model.bean.VersionBean;
import com.selletec.xiamibike.utils.DownloadUtils;

import java.io.File;

public class SettingPresenter extends BasePresenter<SettingContact.View> implements SettingContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();

    }

    @Override
    public void checkVersion() {
        // The VersionBean is handed over unchanged; no comparison with the installed version is
        // made here.
        userModel.version(new DataCallback<VersionBean>() {

            @Override
            public void onSuccess(VersionBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void logout() {
        userModel.logout(new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel model) {
                if (isAttach()) {
                    // Success calls logoutSuccess with no data, separate from the generic success
                    // overloads.
                    mView.logoutSuccess();
                }

            }

            // A failed logout goes to the view as an error, and the user stays logged in.
            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void downLoadFile(String fileUrl, String destFileDir, String destFileName) {
        // A fresh DownloadUtils is built per call, so downloads share no instance, and UserModel
        // is not involved.
        new DownloadUtils(ApiConstant.API_BASE_URL)
                .download(fileUrl, destFileDir, destFileName, new FileDownLoadObserver<File>() {

                    @Override
                    public void onDownLoadSuccess(File file) {
                        if (isAttach()) {
                            mView.success(file);
                        }
                    }

                    @Override
                    public void onDownLoadFail(Throwable e) {
                        if (isAttach()) {
                            // The Throwable is discarded and the view always gets the same fixed
                            // text, so the cause of a failed download never reaches it.
                            mView.fail("下载失败，请重新下载");
                        }

                    }

                    @Override
                    public void onProgress(int p, long total) {
                        if (isAttach()) {
                            // The observer's p and total values are forwarded unchanged each time
                            // it reports.
                            mView.progress(p, total);
                        }
                    }


                });
    }

    @Override
    public void updateAvatar(String avatar) {
        // The dialog opens before the request without an isAttach check. Both callbacks close it
        // before reporting the result.
        mView.showDialog();
        userModel.updateAvatar(avatar, new DataCallback<AvatarBean>() {
            @Override
            public void onSuccess(AvatarBean avataBean) {
                if (isAttach()) {
                    mView.hideDialog();
                    mView.success(avataBean);
                }


            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.hideDialog();
                    mView.fail(msg);
                }


            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
