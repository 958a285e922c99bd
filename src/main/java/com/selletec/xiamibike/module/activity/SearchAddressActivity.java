/*
 * Address search screen. Text typed into edtKey is debounced and stripped of blank input. Each
 * remaining query starts two lookups: the presenter fetches park areas for the header list, and an
 * AMap POI search, paged 30 at a time, fills the main list. Before any search, the main list shows
 * saved history from SQLite, with a footer that clears it. Choosing an item from either list
 * stores it in history under an id kept in SPUtil, then opens DestinationActivity with that
 * address.
 */
package com.selletec.xiamibike.module.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.amap.api.services.core.AMapException;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.adapter.SelectAddressListAdapter;
import com.selletec.xiamibike.module.contact.SearchContact;
import com.selletec.xiamibike.module.model.bean.AddressBean;
import com.selletec.xiamibike.module.presenter.SearchPresenter;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.utils.SQLiteUtils;
import com.selletec.xiamibike.widget.RecycleViewDivider;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchAddressActivity extends BaseActivity<SearchPresenter> implements SearchContact.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, PoiSearch.OnPoiSearchListener {


    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.edt_key)
    EditText edtKey;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.recv_search)
    RecyclerView recvSearch;

    /**
     * adapter drives the main list of history or POI results; headViewadapter drives the park-area
     * list embedded in the main list's header.
     */
    private SelectAddressListAdapter adapter, headViewadapter;
    private String inputContent;
    private PoiSearch.Query query;
    /**
     * Quiet period in milliseconds that typing must pause for before a search fires.
     */
    private final int INTERVAL = 300;
    /**
     * One-based POI page number: reset to 1 for each new input and raised by each load-more
     * request.
     */
    private int page = 1;
    private String city;
    private SPUtil spUtil;
    /**
     * The latest page of POI results, which poiItem2Address reads to build list rows.
     */
    private List<PoiItem> pois;
    private View footView;
    private TextView tvClear;
    private RecyclerView recy_head;

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        recvSearch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectAddressListAdapter(R.layout.item_address);
        headViewadapter = new SelectAddressListAdapter(R.layout.item_address);
        recvSearch.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.colorE5E5E5)));
        recvSearch.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recvSearch);
        View view = getLayoutInflater().inflate(R.layout.search_headview, null);
        recy_head = view.findViewById(R.id.recy_head);
        initHeadRecy();
        adapter.addHeaderView(view);

        spUtil = SPUtil.getInstance();
        // The stored city limits the POI search area.
        city = spUtil.getString("city");
        List<AddressBean> all = SQLiteUtils.getInstance().getAll();
        // With saved history, the list shows it and calls loadMoreEnd(true), so scrolling does not
        // request POI pages until a real search replaces the data.
        if (all.size() > 0) {
            adapter.setNewData(all);
            adapter.loadMoreEnd(true);
            footView = getLayoutInflater().inflate(R.layout.search_foot_view, null);
            tvClear = footView.findViewById(R.id.tv_clear);
            adapter.setFooterView(footView);
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears both the stored history and the displayed rows, then hides the
                    // footer.
                    SQLiteUtils.getInstance().deleteAllHistory();
                    adapter.setNewData(null);
                    footView.setVisibility(View.GONE);
                }
            });
        }

    }

    private void initHeadRecy() {
        recy_head.setLayoutManager(new LinearLayoutManager(this));
        headViewadapter = new SelectAddressListAdapter(R.layout.item_address_park);
        recy_head.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.colorE5E5E5)));
        recy_head.setAdapter(headViewadapter);
    }

    @Override
    protected void initListener() {
        initSearchEditListener();
        adapter.setOnItemClickListener(this);
        headViewadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddressBean addressBean = (AddressBean) adapter.getItem(position);
                selectAddress(addressBean);
            }
        });
    }

    private void initSearchEditListener() {
        // Every text change pushes the whole current text. Debounce forwards only the last value
        // after 300 ms without changes, so typing "a" then "ab" quickly yields one search for
        // "ab".
        Observable.create((ObservableOnSubscribe<String>) emitter -> edtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d("onTextChanged  s=" + s);
                emitter.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }))
                .debounce(INTERVAL, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@NonNull String s) throws Exception {
                        // Drops empty or whitespace-only input, so clearing the box starts no
                        // search.
                        return s.trim().length() > 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        inputContent = s;
                        Logger.d("initSearchEditListener  s=" + s);
                        // A new query starts again at page 1; the history footer is hidden and the
                        // old park results are cleared before both searches run.
                        page = 1;
                        if (footView != null) {
                            footView.setVisibility(View.GONE);
                        }
                        headViewadapter.setNewData(null);
                        mPresenter.searchParkArea(inputContent);
                        doSearchQuery();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void doSearchQuery() {
        // The query is kept in a field so that onPoiSearched can tell which search a result
        // belongs to.
        query = new PoiSearch.Query(inputContent, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(page);// 设置查询的页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Runs asynchronously; the result arrives later in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void success(List<AddressBean> addressBeans) {
        // Park areas from the presenter replace the header list.
        headViewadapter.setNewData(addressBeans);
    }

    @Override
    public void fail(String errors) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @OnClick(R.id.tv_cancle)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page of the same inputContent; the result is appended in
        // onPoiSearched.
        page++;
        doSearchQuery();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AddressBean addressBean = (AddressBean) adapter.getItem(position);
        selectAddress(addressBean);
    }

    private void selectAddress(AddressBean addressBean) {
        // Ids come from a persisted counter that starts at 0. If the stored value is 4, the bean
        // gets id 5 and 5 is saved for the next pick.
        int dbId = spUtil.getInt("dbId", 0);
        spUtil.putInt("dbId", dbId + 1);
        addressBean.setId(dbId + 1);
        SQLiteUtils.getInstance().addHistory(addressBean);
        startActivity(new Intent(this, DestinationActivity.class).putExtra("address", addressBean));
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // An answer to an earlier query, not the latest one, is dropped.
        if (result != null && result.getQuery() != query) {
            return;
        }
        // Page 1 replaces the list. A later page is appended, or ends paging if it holds no items.
        // Any error code also ends paging.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            pois = result.getPois();
            if (page == 1) {
                adapter.setNewData(poiItem2Address());
                adapter.loadMoreComplete();
            } else {
                if (pois.size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(poiItem2Address());
                    adapter.loadMoreComplete();
                }
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Builds one AddressBean per POI: the snippet becomes address, the title becomes region_name,
     * and the coordinates are copied. Returns an empty list when there are no POIs.
     */
    private List<AddressBean> poiItem2Address() {
        List<AddressBean> beans = new ArrayList<>();
        if (pois != null && pois.size() > 0) {
            for (PoiItem poi : pois) {
                AddressBean addressBean = new AddressBean();
                addressBean.address = poi.getSnippet();
                addressBean.region_name = poi.getTitle();
                LatLonPoint latLonPoint = poi.getLatLonPoint();
                addressBean.latitude = latLonPoint.getLatitude();
                addressBean.longitude = latLonPoint.getLongitude();
                beans.add(addressBean);
            }
        }
        return beans;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


}
