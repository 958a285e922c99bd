/*
 * Lists membership card offers with title, price and description, showing the choice only through
 * the selected state of the iv_select marker. setSelectPosition stores the chosen position and
 * redraws every row.
 */
package com.selletec.xiamibike.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.DepositCardBean;

import java.util.List;

public class RechargeListAdapterVip extends BaseQuickAdapter<DepositCardBean, BaseViewHolder> {

    /**
     * -1 means no card is chosen, which clears the marker on every row.
     */
    private int selectPosition = -1;

    public RechargeListAdapterVip(int layoutResId, @Nullable List<DepositCardBean> data) {
        super(layoutResId, data);
    }

    public RechargeListAdapterVip(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepositCardBean item) {
        // The title appends the fixed card suffix to rule_name, and rule_name also fills the
        // placeholder of vipcar_desc.
        helper.setText(R.id.tv_card_type, item.rule_name + "会员卡");
        helper.setText(R.id.tv_money, "￥" + item.rule_sale_amount);

        helper.setText(R.id.tv_desc, String.format(mContext.getString(R.string.vipcar_desc), item.rule_name));

        if (selectPosition == -1) {
            helper.getView(R.id.iv_select).setSelected(false);
        } else {
            if (helper.getAdapterPosition() == selectPosition) {
                helper.getView(R.id.iv_select).setSelected(true);
            } else {
                helper.getView(R.id.iv_select).setSelected(false);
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
