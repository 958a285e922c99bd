/*
 * Lists address results with a region name and a detail line, choosing the icon by whether the
 * entry carries a region_id.
 */
package com.selletec.xiamibike.module.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.AddressBean;

import java.util.List;

/**
 * 地址列表
 */
public class SelectAddressListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public SelectAddressListAdapter(int layoutResId, @Nullable List<AddressBean> data) {
        super(layoutResId, data);
    }

    public SelectAddressListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.tv_address, item.region_name);
        helper.setText(R.id.tv_detail, item.address);
        // TextUtils.isEmpty treats null and "" alike. An entry with a missing or blank region_id
        // shows the search-result icon, and any other shows the park icon.
        if (!TextUtils.isEmpty(item.region_id)) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.park_icon);
        } else {
            helper.setImageResource(R.id.iv_icon, R.mipmap.home_ic_search_result);
        }
    }
}
