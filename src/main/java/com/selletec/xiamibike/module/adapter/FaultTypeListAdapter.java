/*
 * Binds each FaultTypeBean to a check row titled with fault_type_name, whose selected state
 * mirrors the bean's isCheck flag.
 */
package com.selletec.xiamibike.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.FaultTypeBean;

import java.util.List;

public class FaultTypeListAdapter extends BaseQuickAdapter<FaultTypeBean, BaseViewHolder> {
    public FaultTypeListAdapter(int layoutResId, @Nullable List<FaultTypeBean> data) {
        super(layoutResId, data);
    }

    public FaultTypeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaultTypeBean item) {
        helper.setText(R.id.cb_falut, item.fault_type_name);
        // Because isCheck is read on every bind, a caller toggles the bean's flag and then
        // notifies the adapter to redraw the row.
        helper.getView(R.id.cb_falut).setSelected(item.isCheck);
    }
}
