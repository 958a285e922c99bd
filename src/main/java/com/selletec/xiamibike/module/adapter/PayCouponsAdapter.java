/*
 * Lists coupons to pick at payment, with at most one row's check mark selected. setPotion records
 * or clears the chosen adapter position and redraws the whole list, and convert compares each
 * row's position against it.
 */
package com.selletec.xiamibike.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.CouponsBean;

import java.util.List;

public class PayCouponsAdapter extends BaseQuickAdapter<CouponsBean.DataBean, BaseViewHolder> {

    /**
     * Chosen adapter position, or -1 when none is chosen.
     */
    private int selectPosition = -1;

    public PayCouponsAdapter(int layoutResId, @Nullable List<CouponsBean.DataBean> data) {
        super(layoutResId, data);
    }

    public PayCouponsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsBean.DataBean item) {
        helper.setText(R.id.tv_yonghcequan, item.description);
        helper.setText(R.id.tv_unit_time, item.unit);
        // The amount is shown as its int value, with no currency sign.
        helper.setText(R.id.tv_hours, (int) item.number + "");
        helper.setText(R.id.tv_time, "有效期至" + item.failure_time);

        if (selectPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.iv_check).setSelected(true);
        } else {
            helper.getView(R.id.iv_check).setSelected(false);
        }
    }

    /**
     * Calling with the current choice clears it. For example, 2 then 2 gives -1, while 2 then 3
     * moves the mark to row 3.
     */
    public void setPotion(int selectPosition) {
        if (this.selectPosition == selectPosition) {//反选
            this.selectPosition = -1;
        } else {
            this.selectPosition = selectPosition;
        }
        notifyDataSetChanged();
    }
}
