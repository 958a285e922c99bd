/*
 * Lists ride cards with a title, a price in yuan and a description built from time_length and
 * number. The row at selectPosition gets selected price and title text and the selected background
 * image. Every other row, and all rows while selectPosition is -1, get the unselected image and
 * text state. setSelectPosition stores the choice and redraws the list.
 */
package com.selletec.xiamibike.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.RideCardBean;

import java.util.List;

public class RideCardListAdapter extends BaseQuickAdapter<RideCardBean.DataBean, BaseViewHolder> {

    /**
     * Chosen adapter position, starting at -1 for none.
     */
    private int selectPosition = -1;

    public RideCardListAdapter(int layoutResId, @Nullable List<RideCardBean.DataBean> data) {
        super(layoutResId, data);
    }

    public RideCardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RideCardBean.DataBean item) {
        helper.setText(R.id.tv_card_type, item.title);
        helper.setText(R.id.tv_money, item.amount + "元");
        // time_length and number fill the ride_desc placeholders in that order.
        helper.setText(R.id.tv_desc, String.format(mContext.getString(R.string.ride_desc), item.time_length, item.number));
        if (selectPosition == -1) {
            helper.getView(R.id.tv_money).setSelected(false);
            helper.getView(R.id.tv_card_type).setSelected(false);
            helper.setImageResource(R.id.iv_bg, R.mipmap.vip_card_unselect);
        } else {
            // Both image and text states are set on each bind, so recycled rows never keep an
            // earlier row's highlight.
            if (helper.getAdapterPosition() == selectPosition) {
                helper.getView(R.id.tv_money).setSelected(true);
                helper.getView(R.id.tv_card_type).setSelected(true);
                helper.setImageResource(R.id.iv_bg, R.mipmap.vip_card_select);
            } else {
                helper.getView(R.id.tv_money).setSelected(false);
                helper.getView(R.id.tv_card_type).setSelected(false);
                helper.setImageResource(R.id.iv_bg, R.mipmap.vip_card_unselect);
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
