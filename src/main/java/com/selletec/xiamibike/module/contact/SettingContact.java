/*
 * Pairs a presenter for version checks, logout, avatar update and file download with a view that
 * has separate callbacks for a version, an avatar, a downloaded File, progress, logout and errors.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.AvatarBean;
import com.selletec.xiamibike.module.model.bean.VersionBean;

import java.io.File;

public interface SettingContact {
    interface View extends BaseView {
        void success(VersionBean versionBean);

        void fail(String errorMsg);

        void logoutSuccess();

        void success(AvatarBean data);
        void success(File file);
        /**
         * The total is a long while progress is an int, so only the total can exceed
         * Integer.MAX_VALUE.
         */
        void progress(int progress, long total);
        /**
         * A separate failure callback from fail, so a view can handle download errors on their
         * own.
         */
        void downFail(String str);
    }

    interface Presenter {
        void checkVersion();

        void logout();

        void updateAvatar(String avatarUrl);

        void downLoadFile(String loadUrl, String type, String fileName);
    }
}
