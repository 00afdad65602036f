/*
 * Response wrapper for the shop profile edited in settings. DataBean holds name, picture, address,
 * description, opening hours, phone, contact person, verification state and map coordinates.
 * Everything except the int categoryId is kept as a String.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

/**
 * 店铺资料；categoryId 从 1 开始，certificationState 0-未认证 1-已认证 其他-处理中
 */
public class QueryFShopInfoBean extends ApiResult<QueryFShopInfoBean.DataBean> {

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * As an int it reads 0 when never set, which falls outside the 1-based range of valid
         * categories.
         */
        private int categoryId;
        private String shopName;
        private String picUrl;
        private String address;
        private String description;
        /**
         * Opening and closing times are strings in whatever format the server sends; nothing here
         * parses them.
         */
        private String businessHoursStart;
        private String businessHoursEnd;
        private String telephone;
        private String businessPerson;
        private String certificationState;
        /**
         * Coordinates stay strings, so callers must parse them before any numeric use.
         */
        private String coordinateX;
        private String coordinateY;

        public int getCategoryId() {
            return categoryId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getAddress() {
            return address;
        }

        public String getDescription() {
            return description;
        }

        public String getBusinessHoursStart() {
            return businessHoursStart;
        }

        public String getBusinessHoursEnd() {
            return businessHoursEnd;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getBusinessPerson() {
            return businessPerson;
        }

        public String getCertificationState() {
            return certificationState;
        }

        public String getCoordinateX() {
            return coordinateX;
        }

        public String getCoordinateY() {
            return coordinateY;
        }
    }
}
