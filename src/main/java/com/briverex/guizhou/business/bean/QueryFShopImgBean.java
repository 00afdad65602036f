/*
 * Response wrapper holding the four image strings of a shop's verification: business license,
 * hand-held ID photo, and ID card front and back. Each getter returns its field as stored, null
 * when the response left it out.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

/**
 * 店铺认证图片
 */
public class QueryFShopImgBean extends ApiResult<QueryFShopImgBean.DataBean> {

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String businessLicense;
        private String idcardHandheldPic;
        private String identityCardFront;
        private String identityCardBack;

        public String getBusinessLicense() {
            return businessLicense;
        }

        public String getIdcardHandheldPic() {
            return idcardHandheldPic;
        }

        public String getIdentityCardFront() {
            return identityCardFront;
        }

        public String getIdentityCardBack() {
            return identityCardBack;
        }
    }
}
