/*
 * Shows membership card offers with name, price and a formatted description. The row whose adapter
 * position matches selectPosition gets its background and three text views selected.
 * setSelectPosition stores the choice and redraws all rows.
 */
package com.selletec.xiamibike.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.DepositCardBean;

import java.util.List;

public class RechargeListAdapter2 extends BaseQuickAdapter<DepositCardBean, BaseViewHolder> {

    /**
     * -1 means no card is chosen, and in that state convert writes no selected flags at all.
     */
    private int selectPosition = -1;

    public RechargeListAdapter2(int layoutResId, @Nullable List<DepositCardBean> data) {
        super(layoutResId, data);
    }

    public RechargeListAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepositCardBean item) {
        // The card title is rule_name followed by the fixed card suffix. The price gets a
        // full-width yuan sign, e.g. "￥30".
        helper.setText(R.id.tv_card_type, item.rule_name + "会员卡");
        helper.setText(R.id.tv_money, "￥" + item.rule_sale_amount);

        helper.setText(R.id.tv_desc, String.format(mContext.getString(R.string.vipcar_desc), item.rule_name));

        if (selectPosition != -1) {
            // Every row's flags are written in either branch, so rows reused by the RecyclerView
            // do not keep a highlight from an earlier position.
            if (helper.getAdapterPosition() == selectPosition) {
                helper.getView(R.id.ll_bg).setSelected(true);
                helper.getView(R.id.tv_card_type).setSelected(true);
                helper.getView(R.id.tv_money).setSelected(true);
                helper.getView(R.id.tv_desc).setSelected(true);
            } else {
                helper.getView(R.id.tv_card_type).setSelected(false);
                helper.getView(R.id.ll_bg).setSelected(false);
                helper.getView(R.id.tv_money).setSelected(false);
                helper.getView(R.id.tv_desc).setSelected(false);
            }
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
