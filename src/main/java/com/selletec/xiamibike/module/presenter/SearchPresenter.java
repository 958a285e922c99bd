/*
 * Searches park points by keyword through UserModel and passes the list of AddressBean results to
 * the search view. onCreate must run before searchParkArea because it creates the model. Results
 * and failure messages are dropped when isAttach is false.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.SearchContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.AddressBean;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContact.View> implements SearchContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();

    }

    @Override
    public void searchParkArea(String keyword) {
        // Each call starts its own request, and nothing here cancels an earlier one.
        userModel.searchParkPoint(keyword, new DataCallback<List<AddressBean>>() {

            @Override
            public void onSuccess(List<AddressBean> bean) {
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
    public void onSaveInstanceState(Bundle outState) {
    }
}
