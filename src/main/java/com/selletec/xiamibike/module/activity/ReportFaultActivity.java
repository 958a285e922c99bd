/*
 * Reads the bike number from the intent and requests the list of fault types, which arrives in
 * success(List) and fills a two-column grid. Tapping a type flips that bean's isCheck flag, so the
 * selection lives in the beans themselves. Commit gathers the checked ids, stops with a toast if
 * there are none, and otherwise sends them with the trimmed text and the stored position. Either
 * the String or the ReportFaultBean success callback shows a toast and closes the screen.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.adapter.FaultTypeListAdapter;
import com.selletec.xiamibike.module.contact.FaultContact;
import com.selletec.xiamibike.module.model.bean.FaultTypeBean;
import com.selletec.xiamibike.module.model.bean.ReportFaultBean;
import com.selletec.xiamibike.module.presenter.FaultPresenter;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;

import java.util.List;

/**
 * Reports a fault of the bike in the "bicycle_sn" extra: one or more fault types, an optional
 * description and the stored position. A report needs at least one type.
 */
public class ReportFaultActivity extends BaseActivity<FaultPresenter> implements FaultContact.View {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.recy_fault)
    RecyclerView recyFault;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    private FaultTypeListAdapter adapter;
    /**
     * Taken from the intent unchanged and passed straight to reportFault.
     */
    private String bicycle_sn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_fault;
    }

    @Override
    protected FaultPresenter initPresenter() {
        return new FaultPresenter();
    }

    @Override
    protected void initData() {
        bicycle_sn = getIntent().getStringExtra("bicycle_sn");
        // Two fault types per row.
        recyFault.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new FaultTypeListAdapter(R.layout.item_fault_type);
        recyFault.setAdapter(adapter);
        mPresenter.getFaultTypeList();
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap toggles the type; the row shows the bean's state.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Read through the typed adapter field, because the listener's own adapter
                // argument is a raw type.
                FaultTypeBean item = adapter.getItem(position);
                // Only the bean changes here; notifyItemChanged redraws that one row from its new
                // flag.
                item.isCheck = !item.isCheck;
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        // The chosen type ids go to the server joined by ",".
        StringBuilder types = new StringBuilder();
        // The ids follow the adapter's list order: checked ids 3, 7 and 9 give "3,7,9".
        for (FaultTypeBean bean : adapter.getData()) {
            if (bean.isCheck) {
                // A comma goes only before the second and later ids, so there is never a leading
                // or trailing comma.
                if (types.length() > 0) {
                    types.append(",");
                }
                types.append(bean.fault_type_id);
            }
        }
        // Also catches an empty list, for example when the type list never loaded.
        if (types.length() == 0) {
            toast("请选择故障类型");
            return;
        }
        SPUtil spUtil = SPUtil.getInstance();
        // Stored longitude goes in before stored latitude.
        mPresenter.reportFault(bicycle_sn, types.toString(), edtContent.getText().toString().trim(), "",
                spUtil.getString("lon"), spUtil.getString("lat"));
    }

    @Override
    public void success(List<FaultTypeBean> list) {
        // Replaces the whole list, so the selection becomes whatever flags the new beans carry.
        adapter.setNewData(list);
    }

    @Override
    public void success(String data) {
        // The server's message is shown as it is, and then the screen closes.
        toast(data);
        finish();
    }

    @Override
    public void success(ReportFaultBean reportFaultBean) {
        toast("上报成功，感谢您的反馈");
        finish();
    }

    @Override
    public void fail(String errorMsg) {
        toast(errorMsg);
    }
}
