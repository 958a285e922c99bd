/*
 * Shows the user's coupons in two swipeable pages, unused and history, each a CouponsFragment
 * created with a type code. initData fills the title list and the fragment list. initListener
 * wires the title bar, links the TabLayout to the ViewPager and then sets a FragmentPagerAdapter
 * that reads those same two lists, so both must be filled before the pager asks for pages. No
 * presenter is created, and dialog calls go to the base activity's helpers.
 */
package com.selletec.xiamibike.module.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.module.fragment.CouponsFragment;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponslListActivity extends BaseActivity {
  @BindView(R.id.tabLayout)
  TabLayout tabLayout;
  @BindView(R.id.vp_view)
  ViewPager vpView;
  @BindView(R.id.titleBar)
  CustomTitleBar titleBar;

  /**
   * Type codes passed to CouponsFragment.newInstance: 0 for the unused page and 1 for the history
   * page.
   */
  public static final String UNUSER_TYPE = "0";
  public static final String HISTORY_TYPE = "1";

  /**
   * Page titles by position; index 0 labels the unused page and index 1 the history page, matching
   * the order of mFragment.
   */
  List<String> title = new ArrayList<>();
  List<Fragment> mFragment;

  @Override
  protected BasePresenter initPresenter() {
    return null;
  }

  @Override
  protected void initData() {
    title.add("未使用");
    title.add("历史优惠券");

    // These two tabs are built by hand; once the pager is linked and the adapter is set, TabLayout
    // rebuilds its tabs from getPageTitle, which yields the same two labels.
    tabLayout.addTab(tabLayout.newTab().setText(title.get(0)));
    tabLayout.addTab(tabLayout.newTab().setText(title.get(1)));

    mFragment = new ArrayList<>();
    mFragment.add(CouponsFragment.newInstance(UNUSER_TYPE));
    mFragment.add(CouponsFragment.newInstance(HISTORY_TYPE));
    // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs recreates
    // neither.
    vpView.setOffscreenPageLimit(2);
  }

  @Override
  protected void initListener() {
    titleBar.setLeftImageOnClickListener(v -> {
      finish();
    });
    titleBar.getRightText().setTextColor(getResources().getColor(R.color.color333333));
    titleBar.setRightTextOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The right-hand title text opens the web view screen with type "5".
        startActivity(new Intent(CouponslListActivity.this, MyWebViewActivity.class).putExtra("type", "5"));
      }
    });
    // Linking before the adapter is set works because TabLayout listens for the pager's adapter
    // change and fills the tabs when the adapter arrives.
    tabLayout.setupWithViewPager(vpView);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    // getItem returns the prebuilt instances by position, so position 0 is unused coupons and
    // position 1 is history; getCount follows mFragment, giving two pages.
    vpView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return mFragment.get(position);
      }

      @Override
      public int getCount() {
        return mFragment.size();
      }

      @Nullable
      @Override
      public CharSequence getPageTitle(int position) {
        return title.get(position);
      }
    });
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_coupons;
  }

  @Override
  public void showError(String msg) {

  }

  @Override
  public void showDialog() {
    displayDialog();
  }

  @Override
  public void hideDialog() {
    dissmissDialog();
  }
}
