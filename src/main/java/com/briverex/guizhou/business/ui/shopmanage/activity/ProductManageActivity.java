/*
 * Product management screen with two tabs in a ViewPager: a food list fragment first and a
 * category fragment second. titles is built in initView and sets both the page count and the tab
 * labels, so it must exist before the adapter is first queried. The TabLayout is tied to the
 * pager, so swiping and tab taps stay in step.
 */
package com.briverex.guizhou.business.ui.shopmanage.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.teldalin.code.base.BaseActivity;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductManageActivityContract;
import com.briverex.guizhou.business.ui.shopmanage.fragment.ProductManageCategoryFragment;
import com.briverex.guizhou.business.ui.shopmanage.fragment.ProductManageFoodFragment;
import com.briverex.guizhou.business.ui.shopmanage.model.ProductManageActivityModel;
import com.briverex.guizhou.business.ui.shopmanage.presenter.ProductManageActivityPresenter;
import com.briverex.guizhou.business.view.AutoTabLayout;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

/**
 * Description:   商品管理
 * <br/>
 *
 */
public class ProductManageActivity extends BaseActivity<ProductManageActivityModel, ProductManageActivityPresenter> implements ProductManageActivityContract.ProductManageActivityView {

    private ToolbarUtil toolbarUtil;
    private String[] titles;
    private AutoTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        titles = new String[]{getString(R.string.product_manage_food_title), getString(R.string.product_manage_category_title)};
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        // The offscreen limit equals the page count, which keeps both fragments alive instead of
        // recreating them on each switch.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tab labels come from the adapter's getPageTitle, meaning from titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setIndicator(60, 60);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.product_manage_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_manage;
    }

    /**
     * This screen shows no loading of its own, so both loading hooks do nothing.
     */
    @Override
    public void stopLoading() {
    }

    @Override
    public void showAnimationLoading() {
    }

    /**
     * 装填Viewpager适配器
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 match the order of titles. Any other position returns null, which
            // getCount keeps from being asked for while titles has two entries.
            Fragment fragment = null;
            switch (position) {
                case 0:// 商品管理 -> 菜品管理
                    fragment = new ProductManageFoodFragment();
                    break;
                case 1:// 商品管理 -> 分类管理
                    fragment = new ProductManageCategoryFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
