/*
 * Defines the MVP contract for showing a shop's verified qualification images: the presenter is
 * asked with a shop id, the model builds the query call, and the view gets the parsed image data.
 */
package com.briverex.guizhou.business.ui.shopmanage.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryFShopImgBean;
import com.zhy.http.okhttp.request.RequestCall;

public interface CertificationInformationActivityContract {

    interface CertificationInformationActivityView extends BaseViewInterface {
        /**
         * Receives the inner DataBean of the query response rather than the whole bean.
         */
        void setQueryFShopImg(QueryFShopImgBean.DataBean imgs);
    }

    interface CertificationInformationActivityModel extends BaseModelInterface {
        //商家身份验证通过的图片资质显示
        RequestCall postQueryFShopImg(String shopId);
    }

    abstract class CertificationInformationActivityPresenter extends BasePresenter<CertificationInformationActivityModel,CertificationInformationActivityView>{
        public abstract void getQueryFShopImg(String shopId);
    }
}
