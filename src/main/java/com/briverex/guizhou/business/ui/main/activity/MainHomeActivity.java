/*
 * Hosts the main screen after login: a bottom bar of three tabs drives a ViewPager whose pages are
 * order processing, order query and shop management. Selecting or reselecting a tab moves the
 * pager to that tab's index. The adapter takes its page count from the bar, so the bar must be
 * filled before the adapter is set. On creation the activity checks six runtime permissions and
 * requests them if any is missing; AndPermission passes the result to the methods annotated with
 * the matching request code, and a permanent denial brings up a dialog that leads to the system
 * settings.
 */
package com.briverex.guizhou.business.ui.main.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.teldalin.code.base.BaseActivity;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.main.contract.MainActivityContract;
import com.briverex.guizhou.business.ui.main.fragment.MainHomeOrderProcessingFragment;
import com.briverex.guizhou.business.ui.main.fragment.MainHomeOrderQueryFragment;
import com.briverex.guizhou.business.ui.main.fragment.MainHomeShopManageFragment;
import com.briverex.guizhou.business.ui.main.model.MainActivityModel;
import com.briverex.guizhou.business.ui.main.presenter.MainActivityPresenter;
import com.briverex.guizhou.business.view.BottomBar;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

import wxc.android.logwriter.L;

public class MainHomeActivity extends BaseActivity<MainActivityModel, MainActivityPresenter>
        implements MainActivityContract.MainActivityView, TabLayout.OnTabSelectedListener {

    private ViewPager mVpMain;
    private BottomBar mMainBottomBar;
    /**
     * Request code of the permission request, which ties applyPermission to the annotated result
     * methods below.
     */
    private static final int DYNAMIC_PREMISSION = 551;
    /**
     * Request code given to the settings dialog shown after a permanent denial.
     */
    private static final int CHECK_PREMISSION = 553;

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mVpMain = (ViewPager) findViewById(R.id.vp_order_foot_main);

        mMainBottomBar = (BottomBar) findViewById(R.id.order_foot_main_bottom_bar);
        mMainBottomBar.addOnTabSelectedListener(this);
        // The order of the items fixes tab positions 0, 1 and 2, which must match the cases in
        // MainPagerAdapter.getItem.
        mMainBottomBar.addItem(R.drawable.icon_main_home_order_processing, R.string.main_home_button_order_processing);
        mMainBottomBar.addItem(R.drawable.icon_main_home_order_query, R.string.main_home_button_order_query);
        mMainBottomBar.addItem(R.drawable.icon_main_home_shop_processing, R.string.main_home_button_shop_processing);

        // An offscreen limit equal to the tab count (3) keeps all three page fragments alive while
        // the user switches tabs.
        mVpMain.setOffscreenPageLimit(mMainBottomBar.getTabCount());
        mVpMain.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mMainBottomBar.getTabCount()));
        mVpMain.setCurrentItem(0);

    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initToolBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main_home;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission check runs after the base setup in super.onCreate.
        applyPermission();

    }

    private void applyPermission() {
        // hasPermission is true only when all six are granted; otherwise the full list is
        // requested again, not just the missing ones.
        if (AndPermission.hasPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE
        )) {
            L.e("有权限");
        } else {
            L.e("无权限");
            // callback(this) makes the library call back into this activity's methods annotated
            // with DYNAMIC_PREMISSION.
            AndPermission.with(this).requestCode(DYNAMIC_PREMISSION).permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE
            ).callback(this).start();
        }
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    @Override
    public void showAnimationLoading() {
        showLoading();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        mVpMain.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab applies its position again, keeping the pager and the bar in step.
        mVpMain.setCurrentItem(tab.getPosition());
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {

        private int mCount;

        public MainPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            mCount = count;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to the pages in the order the bottom-bar items were added.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new MainHomeOrderProcessingFragment();
                    break;
                case 1:
                    fragment = new MainHomeOrderQueryFragment();
                    break;
                case 2:
                    fragment = new MainHomeShopManageFragment();
                    break;
                default:
                    break;
            }
            return fragment;

        }

        @Override
        public int getCount() {
            return mCount;
        }
    }

    @PermissionYes(DYNAMIC_PREMISSION)
    private void getPermissionYes(List<String> grantedPermissions) {
        // Receives the list of granted permissions and only logs.
        L.e("申请权限成功");
    }

    @PermissionNo(DYNAMIC_PREMISSION)
    private void getPermissionNo(List<String> deniedPermissions) {
        L.e("申请权限失败");
        // The settings dialog appears only when a denied permission was refused for good; an
        // ordinary denial only logs. Its positive button leads to the settings, and its negative
        // button just closes the dialog.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, CHECK_PREMISSION)
                    .setTitle("权限申请失败")
                    .setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！")
                    .setPositiveButton("好，去设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
        }
    }
}
