/*
 * Shows message rows with a formatted time, the title, and a type label and icon chosen from
 * msg_type. The values "0" and "1" each map to a fixed label and icon, and every other value
 * shares a third pair.
 */
package com.selletec.xiamibike.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.MessageBean;
import com.selletec.xiamibike.utils.BasisTimesUtils;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean.ItemsBean, BaseViewHolder> {
    public MessageListAdapter(int layoutResId, @Nullable List<MessageBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    public MessageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.ItemsBean item) {
        // msg_time holds seconds as a numeric string, so it is parsed and multiplied by 1000 to
        // get milliseconds, e.g. "1500" becomes 1500000. A null or non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        helper.setText(R.id.tv_time, BasisTimesUtils.getStringTime(Long.parseLong(item.getMsg_time()) * 1000));
        helper.setText(R.id.tv_title, item.getMsg_title());
        if ("0".equals(item.getMsg_type())) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_m2);
            helper.setText(R.id.tv_message_type, "系统消息");
        } else if ("1".equals(item.getMsg_type())) {
            helper.setText(R.id.tv_message_type, "上报故障");
            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_m3);
        } else {
            helper.setText(R.id.tv_message_type, "费用申诉");
            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_m1);
        }
    }
}
