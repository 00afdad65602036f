package com.briverex.guizhou.business.bean;

/**
 * 店铺认证图片
 */
public class QueryFShopImgBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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
