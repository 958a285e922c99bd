/*
 * Lets a presenter update the avatar from a URL string or load user info, while the view accepts
 * an AvatarBean, a UserBean or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.AvatarBean;
import com.selletec.xiamibike.module.model.bean.UserBean;

public interface AvatarContact {
    interface View extends BaseView {
        void success(AvatarBean avatarBean);

        /**
         * Overloads success by parameter type, so a call with a bare null argument cannot compile
         * until a cast picks AvatarBean or UserBean.
         */
        void success(UserBean userBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void updateAvatar(String avatarUrl);

        void getUserInfo();
    }
}
