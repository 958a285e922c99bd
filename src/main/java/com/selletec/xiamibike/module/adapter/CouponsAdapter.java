/*
 * Renders coupon rows whose look depends on a list mode set through setType. Mode "0" shows an
 * enabled amount and hides the status label. Any other mode shows a disabled amount plus a
 * disabled status label reading used or expired, picked per item from its used flag.
 */
package com.selletec.xiamibike.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.CouponsBean;

import java.util.List;

public class CouponsAdapter extends BaseQuickAdapter<CouponsBean.DataBean, BaseViewHolder> {
    /**
     * Mode string from setType. It stays null until set, and null falls into the used-or-expired
     * branch.
     */
    private String mType;

    public CouponsAdapter(int layoutResId, @Nullable List<CouponsBean.DataBean> data) {
        super(layoutResId, data);
    }

    public CouponsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsBean.DataBean item) {
        helper.setText(R.id.tv_yonghcequan, item.description);
        helper.setText(R.id.tv_unit_time, item.unit);
        // Amount is prefixed with the yuan sign, e.g. number 5 gives "¥5".
        helper.setText(R.id.tv_hours, "¥" + item.number);
        helper.setText(R.id.tv_time, "有效期至" + item.failure_time);

        if ("0".equals(mType)) {//未使用
            helper.getView(R.id.tv_hours).setEnabled(true);
            helper.setVisible(R.id.tv_status, false);
        } else {//已使用或已过期
            // A true used flag labels the row as used, and false labels it as expired.
            if (item.used) {
                helper.setText(R.id.tv_status, "已使用");
                helper.setVisible(R.id.tv_status, true);
                helper.getView(R.id.tv_hours).setEnabled(false);
                helper.getView(R.id.tv_status).setEnabled(false);
            } else {
                helper.setVisible(R.id.tv_status, true);
                helper.setText(R.id.tv_status, "已过期");
                helper.getView(R.id.tv_hours).setEnabled(false);
                helper.getView(R.id.tv_status).setEnabled(false);
            }
        }
    }

    public void setType(String type) {//未使用、已使用or已过期
        this.mType = type;
    }
}
