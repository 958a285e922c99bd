/*
 * Binds each CommentBean to a tag row, showing comment_tag_name as the text and marking the tag
 * view selected when the bean's isCheck flag is true.
 */
package com.selletec.xiamibike.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.model.bean.CommentBean;

import java.util.List;

public class AppraiseTypeListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public AppraiseTypeListAdapter(int layoutResId, @Nullable List<CommentBean> data) {
        super(layoutResId, data);
    }

    public AppraiseTypeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_tag, item.comment_tag_name);
        // Selection is read from isCheck on every bind, so a caller changes that flag and then
        // refreshes the row to show it.
        helper.getView(R.id.tv_tag).setSelected(item.isCheck);
    }
}
