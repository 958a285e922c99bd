/*
 * Shows recharge options as selectable rows; the chosen row has its background selected and both
 * texts checked. Until setSelectPosition is called, the first row is drawn as chosen. After that
 * the stored position decides, and notifyDataSetChanged redraws every row.
 */
package com.selletec.xiamibike.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.RechargeBean;

import java.util.List;

public class RechargeListAdapter extends BaseQuickAdapter<RechargeBean, BaseViewHolder> {

    /**
     * -1 means nothing has been picked yet, and in that state row 0 is highlighted as the default.
     */
    private int selectPosition = -1;

    public RechargeListAdapter(int layoutResId, @Nullable List<RechargeBean> data) {
        super(layoutResId, data);
    }

    public RechargeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean item) {
        helper.setText(R.id.tv_money, item.recharge_amount);
        // The number passed into the rechare_text format is twice present_coupons, e.g. 5 becomes
        // 10.
        helper.setText(R.id.tv_desc, String.format(mContext.getString(R.string.rechare_text), item.present_coupons * 2));
        if (selectPosition == -1) {
            if (helper.getAdapterPosition() == 0) {
                helper.getView(R.id.ll_bg).setSelected(true);
                helper.setChecked(R.id.tv_money, true);
                helper.setChecked(R.id.tv_desc, true);
            } else {
                helper.getView(R.id.ll_bg).setSelected(false);
                helper.setChecked(R.id.tv_money, false);
                helper.setChecked(R.id.tv_desc, false);
            }
        } else {
            if (helper.getAdapterPosition() == selectPosition) {
                helper.getView(R.id.ll_bg).setSelected(true);
                helper.setChecked(R.id.tv_money, true);
                helper.setChecked(R.id.tv_desc, true);
            } else {
                helper.getView(R.id.ll_bg).setSelected(false);
                helper.setChecked(R.id.tv_money, false);
                helper.setChecked(R.id.tv_desc, false);
            }
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns -1 while the default row 0 is highlighted, so a caller reading it has to treat -1 as
     * the first option.
     */
    public int getSelectPosition() {
        return selectPosition;
    }
}
