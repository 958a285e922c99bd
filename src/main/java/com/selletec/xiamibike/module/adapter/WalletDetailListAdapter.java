/*
 * Fills account detail rows with the type, payment name, amount and a formatted time, all taken
 * directly from the bean.
 */
package com.selletec.xiamibike.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.WalletDetailBean;
import com.selletec.xiamibike.utils.BasisTimesUtils;

import java.util.List;

/**
 * 账户明细
 */
public class WalletDetailListAdapter extends BaseQuickAdapter<WalletDetailBean.DataBean, BaseViewHolder> {
    public WalletDetailListAdapter(int layoutResId, @Nullable List<WalletDetailBean.DataBean> data) {
        super(layoutResId, data);
    }

    public WalletDetailListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletDetailBean.DataBean item) {
        helper.setText(R.id.tv_title, item.deposit_type);
        helper.setText(R.id.tv_pay_method, item.pdl_payment_name);
        helper.setText(R.id.tv_money, item.pdl_available_amount);
        // pdl_add_time is seconds as a string, scaled by 1000 to milliseconds before formatting,
        // e.g. "60" becomes 60000. A null or non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        helper.setText(R.id.tv_time, BasisTimesUtils.getStringTime(Long.parseLong(item.pdl_add_time) * 1000));
    }
}
