/*
 * Gathers the home screen's server calls behind one UserModel, created in onCreate. Each method
 * starts one request and routes the answer to a view callback. General answers go to the shared
 * success or fail, and the view tells them apart by the object it gets. Booking, the ad, parking
 * areas and the second and third return steps have callbacks of their own. Answers reach mView
 * only while isAttach() is true; later ones are dropped. downLoadFile goes through DownloadUtils
 * instead of UserModel and also reports progress.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.FileDownLoadObserver;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.common.ApiConstant;
import com.selletec.xiamibike.module.contact.MainContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.AdvBean;
import com.selletec.xiamibike.module.model.bean.ArticleBean;
import com.selletec.xiamibike.module.model.bean.CarBean;
import com.selletec.xiamibike.module.model.bean.CheckLockBean;
import com.selletec.xiamibike.module.model.bean.CurrentOrderBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;
import com.selletec.xiamibike.module.model.bean.ReturnBean;
import com.selletec.xiamibike.module.model.bean.UserBean;
import com.selletec.xiamibike.module.model.bean.VersionBean;
import com.selletec.xiamibike.utils.DownloadUtils;

import java.io.File;
import java.util.List;

/**
 * Home screen: nearby bikes and parking areas, a tapped bike and its booking, the open order, the ad,
 * the user, updates, and the return steps a resumed ride may still need.
 */
public class MainPresenter extends BasePresenter<MainContact.View> implements MainContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        // Every request method reads userModel, so calling one before onCreate throws a
        // NullPointerException.
        userModel = new UserModel();
    }

    @Override
    public void getCarList(String lng, String lat, String advImg, String adv_rand, String orderId) {
        // Only the position counts.
        userModel.getCarList(lng, lat, new DataCallback<List<CarBean>>() {
            @Override
            public void onSuccess(List<CarBean> bean) {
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
    public void getCarInfo(String lat, String lng, String bicycle_sn) {
        // Same order as CarPresenter: (lat, lng, bicycle_sn).
        userModel.getCarInfo(lat, lng, bicycle_sn, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    // The single CarBean goes to the general success, while bookCar sends the same
                    // type to bookSuccess, so the view can tell a lookup from a booking.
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
    public void bookCar(String bicycle_sn, String lng, String lat) {
        // The booking request sends bicycle_sn, lng and lat in that order.
        userModel.bookCar(bicycle_sn, lng, lat, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    mView.bookSuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    // bookFail is the only callback in this presenter that also gets errCode, so
                    // the view can branch on the server's code; every other failure here passes
                    // only the text.
                    mView.bookFail(msg, errCode);
                }
            }
        });
    }

    @Override
    public void recordBluetoothInfo(String bicycle_sn, String lock_sn, String type, String startMs, String endMs, String result) {
        // A report only: the screen waits for no answer, so neither outcome reaches the view.
        userModel.recordBluetoothInfo(bicycle_sn, lock_sn, type, startMs, endMs, result, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel bean) {
            }

            @Override
            public void onFailure(String msg, int errCode) {
            }
        });
    }

    @Override
    public void checkOrderReturnResult(String order_sn) {
        // Asks how the return for order_sn went; the CheckLockBean goes to the general success.
        userModel.checkOrderReturnResult(order_sn, new DataCallback<CheckLockBean>() {
            @Override
            public void onSuccess(CheckLockBean bean) {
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
    public void getUserInfo() {
        // The UserBean goes straight to the view; unlike LoginPresenter, nothing is stored here.
        userModel.getUserInfo(new DataCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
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
    public void currentOrder() {
        // Takes no argument; the CurrentOrderBean goes to the general success and a failure to the
        // general fail.
        userModel.currentOrder(new DataCallback<CurrentOrderBean>() {
            @Override
            public void onSuccess(CurrentOrderBean bean) {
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
    public void checkVersion() {
        // The VersionBean goes to success unchanged; no version comparison happens here.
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
    public void getAdvImg(String advImg, String adv_rand) {
        // advImg and adv_rand are never sent, since the request takes only the callback. Success
        // goes to advSuccess, but a failure uses the general fail.
        userModel.getAdvImg(new DataCallback<AdvBean>() {
            @Override
            public void onSuccess(AdvBean bean) {
                if (isAttach()) {
                    mView.advSuccess(bean);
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
    public void findBicycle(String bicycle_sn) {
        // The bike beeps; the view has no message callback, so only a failure is shown.
        userModel.findBicycle(bicycle_sn, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel bean) {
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
    public void closeLockThree(String bicycle_sn, String order_sn, String lng, String lat, String result, String type, String extra) {
        // Third return step: all seven arguments go on unchanged, and the ReturnBean or the
        // message goes to the threeStep callbacks.
        userModel.closeLockThree(bicycle_sn, order_sn, lng, lat, result, type, extra, new DataCallback<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean bean) {
                if (isAttach()) {
                    mView.threeStepSuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.threeStepFail(msg);
                }
            }
        });
    }

    @Override
    public void getArticle(String scene, String index, String pageSize) {
        // Only scene is sent; index and pageSize are ignored, as in MyWebPresenter.
        userModel.getArticle(scene, new DataCallback<ArticleBean>() {
            @Override
            public void onSuccess(ArticleBean bean) {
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
    public void downLoadFile(String fileUrl, String destFileDir, String destFileName) {
        // A new DownloadUtils on the API base URL is built for each download, and fileUrl is
        // passed as given together with the target folder and file name.
        new DownloadUtils(ApiConstant.API_BASE_URL)
                .download(fileUrl, destFileDir, destFileName, new FileDownLoadObserver<File>() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        if (isAttach()) {
                            // The downloaded File goes to the same general success as the server
                            // answers.
                            mView.success(file);
                        }
                    }

                    @Override
                    public void onDownLoadFail(Throwable e) {
                        // The Throwable is dropped and the view gets a fixed message instead,
                        // through the same fail used for server errors.
                        if (isAttach()) {
                            mView.fail("下载失败，请重新下载");
                        }
                    }

                    @Override
                    public void onProgress(int p, long total) {
                        // Forwarded for every progress event while the view is attached, with p
                        // and total exactly as DownloadUtils reports them.
                        if (isAttach()) {
                            mView.progress(p, total);
                        }
                    }
                });
    }

    @Override
    public void getParkingArea(String lng, String lat, String orderId) {
        // orderId is not sent, and lat goes before lng as in DestinationPresenter. A failure goes
        // to parkfail rather than fail, so the view can handle a parking-area error apart from the
        // general ones.
        userModel.getParkingArea(lat, lng, new DataCallback<ParkAreaBean>() {
            @Override
            public void onSuccess(ParkAreaBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.parkfail(msg);
                }
            }
        });
    }

    @Override
    public void closeLockSecond(String bicycle_sn, String order_sn) {
        // Second return step: the answer arrives as an OpenLockBean, the same type the unlock
        // steps use, and goes to the secondStep callbacks.
        userModel.closeLockSecond(bicycle_sn, order_sn, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
                if (isAttach()) {
                    mView.secondStepSuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.secondStepFail(msg);
                }
            }
        });
    }

    /**
     * Writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
