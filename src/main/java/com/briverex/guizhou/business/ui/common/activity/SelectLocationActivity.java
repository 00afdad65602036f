/*
 * Lets the user pick a location, either from the device's current position or from keyword search
 * suggestions. On start, AMap location requests fill the current address panel and the city label.
 * Pressing the keyboard's search action asks the presenter for input tips scoped to that city and
 * shows them in the list. Tapping a tip returns it to the caller with RESULT_OK. An intent flag
 * picks which of the list and the current-location panel is shown first, and any completed search
 * switches to the list.
 */
package com.briverex.guizhou.business.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.base.BaseViewHolder;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.location.AmapLocationManager;
import com.briverex.guizhou.business.ui.common.contract.SelectLocationActivityContract;
import com.briverex.guizhou.business.ui.common.model.SelectLocationActivityModel;
import com.briverex.guizhou.business.ui.common.presenter.SelectLocationActivityPresenter;
import com.briverex.guizhou.business.view.CommonLayout;
import com.briverex.guizhou.business.view.GreyLinearItemDecoration;

import java.util.List;

import wxc.android.logwriter.L;

public class SelectLocationActivity extends BaseActivity<SelectLocationActivityModel, SelectLocationActivityPresenter> implements SelectLocationActivityContract.SelectLocationActivityView ,TextView.OnEditorActionListener,View.OnClickListener{
    /**
     * Boolean extra choosing whether the result list (true) or the current-location panel (false)
     * is shown first; a missing extra means false.
     */
    private static final String KEY_UI_TYPE = "ui_type";
    /**
     * Result extra holding the chosen Tip.
     */
    public static final String KEY_LOCATION_DATA = "location_data";
    private FrameLayout mFlSearchBarLeft;
    private ImageView mIvMsearchBarIcon;
    private EditText mEtSearchBarKeyWord;
    private LinearLayout mLlSearchBar;
    private FrameLayout mFlSearchBarRight;
    private TextView mTvSelectLocationCurrentLocation;
    private LinearLayout mLlSelectLocationCurrent;
    private RecyclerView mRySelectLocation;
    private CommonLayout mCommonLayout;
    private LinearLayout mCommonContent;
    private TextView tv_city;
    private boolean uiSwitch;
    private int mRequestCode;

    /**
     * Starts the picker for a result; the chosen location arrives in the caller's onActivityResult
     * under KEY_LOCATION_DATA.
     */
    public static void goTo(Activity activity,boolean type,int requestCode){
        Intent intent = new Intent(activity,SelectLocationActivity.class);
        if(! (activity instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_UI_TYPE,type);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void goTo(Fragment fragment,boolean type,int requestCode){
        Intent intent = new Intent(fragment.getActivity(),SelectLocationActivity.class);
        intent.putExtra(KEY_UI_TYPE,type);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开始定位
        AmapLocationManager.getInstance(this).getLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                mTvSelectLocationCurrentLocation.setText(aMapLocation.getAddress());
                mCommonLayout.showContent();
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void initView() {
        tv_city = (TextView) findViewById(R.id.tv_city);
        // A separate request puts the fix's city into tv_city, and that text scopes every keyword
        // search, so a search made before the fix uses whatever the label held.
        AmapLocationManager.getInstance(this).getLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                L.e("城市名称 "+aMapLocation.getCity());
                tv_city.setText(aMapLocation.getCity());
            }
        });
        mAdapter = new LocationAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mFlSearchBarLeft = (FrameLayout) findViewById(R.id.fl_search_bar_left);
        mIvMsearchBarIcon = (ImageView) findViewById(R.id.iv_msearch_bar_icon);
        mEtSearchBarKeyWord = (EditText) findViewById(R.id.et_search_bar_key_word);
        mEtSearchBarKeyWord.setOnEditorActionListener(this);
        mLlSearchBar = (LinearLayout) findViewById(R.id.ll_search_bar);
        mFlSearchBarRight = (FrameLayout) findViewById(R.id.fl_search_bar_right);
        mFlSearchBarRight.setOnClickListener(this);
        mTvSelectLocationCurrentLocation = (TextView) findViewById(R.id.tv_select_location_current_location);
        mLlSelectLocationCurrent = (LinearLayout) findViewById(R.id.ll_select_location_current);
        mRySelectLocation = (RecyclerView) findViewById(R.id.ry_select_location);
        mRySelectLocation.setLayoutManager(new LinearLayoutManager(this));
        mRySelectLocation.addItemDecoration(new GreyLinearItemDecoration(this));
        mCommonContent = (LinearLayout) findViewById(R.id.common_content);
        mCommonLayout = (CommonLayout) findViewById(R.id.common_layout);
        // Applies the initial layout from the intent flag; a completed search later forces the
        // list view regardless of the flag.
        switchLocationListUi(uiSwitch);
        mCommonLayout.showLoading();

        mRySelectLocation.setAdapter(mAdapter);
    }

    /**
     * Keeps exactly one of the result list and the current-location panel visible.
     */
    private void switchLocationListUi(boolean hasList){
        if(hasList){
            mRySelectLocation.setVisibility(View.VISIBLE);
            mLlSelectLocationCurrent.setVisibility(View.GONE);
        }else {
            mRySelectLocation.setVisibility(View.GONE);
            mLlSelectLocationCurrent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initIntentData() {
        uiSwitch = getIntent().getBooleanExtra(KEY_UI_TYPE, false);
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_location;
    }

    /**
     * Presenter loading callbacks are ignored; loading feedback comes only from mCommonLayout.
     */
    @Override
    public void stopLoading() {

    }

    @Override
    public void showAnimationLoading() {

    }

    /**
     * Binds input tips to rows that show the name, then the district joined directly with the
     * address; tapping a row ends the picker.
     */
    private class LocationAdapter extends BaseQuickAdapter<Tip,BaseViewHolder>{

        public LocationAdapter() {
            super(R.layout.item_select_location);
        }

        @Override
        protected void convert(BaseViewHolder helper,final Tip item) {
            TextView name = (TextView) helper.getView(R.id.tv_item_select_location_name);
            name.setText(item.getName());
            TextView detailed = (TextView) helper.getView(R.id.tv_item_select_location_detailed);
            detailed.setText(item.getDistrict() + item.getAddress());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh intent carries only the tapped Tip, which is Parcelable, as the
                    // result.
                    Intent intent = new Intent();
                    intent.putExtra(KEY_LOCATION_DATA, item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
    private LocationAdapter mAdapter;


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 回车键按下后要执行的行为
            // Keywords that are empty after trimming are ignored, but the presenter receives the
            // untrimmed text together with the city from tv_city.
            String keyword = v.getText().toString().trim();
            if(!keyword.equals("")){
                mPresenter.getLocationList(v.getText().toString(), tv_city.getText().toString(), new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> list, int rCode) {
                        // Each response replaces the whole list rather than adding to it, and
                        // switches to the list view even when the intent flag had hidden it.
                        mAdapter.setNewData(list);
                        switchLocationListUi(true);
                    }
                });
            }

        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The right search bar button closes the picker without setting a result, so the
            // caller sees RESULT_CANCELED.
            case R.id.fl_search_bar_right:
                finish();
                break;
        }
    }
}
