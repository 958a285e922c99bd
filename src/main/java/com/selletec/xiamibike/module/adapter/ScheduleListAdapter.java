/*
 * Shows order rows with the order time as hour and minute, the order number placed inside the
 * order_number string, and the amount after a yuan sign.
 */
package com.selletec.xiamibike.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.MyOrderBean;
import com.selletec.xiamibike.utils.BasisTimesUtils;

import java.util.List;

public class ScheduleListAdapter extends BaseQuickAdapter<MyOrderBean.DataBean, BaseViewHolder> {
    public ScheduleListAdapter(int layoutResId, @Nullable List<MyOrderBean.DataBean> data) {
        super(layoutResId, data);
    }

    public ScheduleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean item) {
        // add_time is a count of seconds in string form. Multiplying by 1000 gives the
        // milliseconds the formatter receives, and a null or non-numeric value throws
        // NumberFormatException.
        helper.setText(R.id.tv_time, BasisTimesUtils.getStringTimeHourMinute(Long.parseLong(item.add_time) * 1000));
        helper.setText(R.id.tv_order_sn, String.format(mContext.getResources().getString(R.string.order_number), item.order_sn));
        helper.setText(R.id.tv_pay_money, "￥" + item.order_amount);
    }
}
