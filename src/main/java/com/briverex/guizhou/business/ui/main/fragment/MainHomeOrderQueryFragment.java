/*
 * Hosts the order lists as five tabs over a ViewPager, and each page is an OrderCategoryFragment
 * built from its tab position. initView fills pageTitle before it attaches the adapter, and the
 * adapter takes both its page count and its titles from that array, so adding a title adds a page.
 * Apart from binding the presenter, the model, view and data hooks are empty.
 */
package com.briverex.guizhou.business.ui.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.teldalin.code.base.BaseFragment;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.main.contract.MainHomeOrderQueryFragmentContract;
import com.briverex.guizhou.business.ui.main.model.MainHomeOrderQueryFragmentModel;
import com.briverex.guizhou.business.ui.main.presenter.MainHomeOrderQueryFragmentPresenter;
import com.briverex.guizhou.business.view.AutoTabLayout;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

public class MainHomeOrderQueryFragment extends BaseFragment<MainHomeOrderQueryFragmentModel, MainHomeOrderQueryFragmentPresenter> implements MainHomeOrderQueryFragmentContract.MainHomeOrderQueryFragmentView {

    /**
     * Tab titles in page order; index i is also the position passed to
     * OrderCategoryFragment.newInstance.
     */
    private String[] pageTitle;
    private ToolbarUtil toolbarUtil;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mian_home_order_query;
    }


    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    private AutoTabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void initView() {
        pageTitle = new String[]{
                getResources().getString(R.string.main_home_order_query_category_all),
                getResources().getString(R.string.main_home_order_query_category_have_in_hand),
                getResources().getString(R.string.main_home_order_query_category_completed),
                getResources().getString(R.string.common_receipt),
                getResources().getString(R.string.common_history)
        };
        mTabLayout = (AutoTabLayout) mRootView.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.view_pager);
        // A limit equal to the page count keeps every page's fragment alive, so switching tabs
        // does not rebuild any list.
        mViewPager.setOffscreenPageLimit(pageTitle.length);
        // Uses the child fragment manager because the pages are nested in this fragment. This must
        // run after pageTitle is filled, since getCount reads it.
        mViewPager.setAdapter(new OrderListViewPagerAdapter(getChildFragmentManager()));
        // Fixed mode with fill gravity spreads the tabs across the full width instead of letting
        // them scroll.
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs take their labels from the adapter's getPageTitle and follow the pager as it is
        // swiped.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(mRootView);
        toolbarUtil.setLightBackTheme(R.string.main_home_button_order_query);
        toolbarUtil.setLeftVisibility(View.INVISIBLE);
    }

    @Override
    protected void initArgumentsData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showAnimationLoading() {

    }

    /**
     * FragmentPagerAdapter keeps each page fragment it creates in the fragment manager and reuses
     * it, so getItem runs only when a position has no fragment yet.
     */
    private class OrderListViewPagerAdapter extends FragmentPagerAdapter {

        public OrderListViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ////  这里是 此页面中有一个tab viewpointer布局 点击后显示的页面
            return OrderCategoryFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //针对点击  的tab viewpointer布局 返回对应标题
            return pageTitle[position];
        }

        @Override
        public int getCount() {
            //tab viewpointer 显示个数
            return pageTitle.length;
        }
    }
}
