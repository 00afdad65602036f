/*
 * Response wrapper for a shop's bank cards: getData returns the inherited list of DataBean
 * entries. Each entry holds three strings and can be written to a Parcel and rebuilt from one.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * is what the platform calls to rebuild entries and arrays of them.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 店铺绑定的银行卡列表
 */
public class QueryBankCardInfoListBean extends ApiResult<List<QueryBankCardInfoListBean.DataBean>> {

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Parcelable: 选卡界面把选中的卡放进结果 Intent 返回
     */
    public static class DataBean implements Parcelable {
        private String bankId;
        private String bankName;
        private String bankEndNumber;

        public DataBean() {
        }

        /**
         * Reads bankId, bankName and bankEndNumber in exactly the order writeToParcel writes them;
         * a new field must be added at the same position in both methods.
         */
        protected DataBean(Parcel in) {
            bankId = in.readString();
            bankName = in.readString();
            bankEndNumber = in.readString();
        }

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankEndNumber() {
            return bankEndNumber;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankId);
            dest.writeString(bankName);
            dest.writeString(bankEndNumber);
        }

        /**
         * newArray returns an array of the requested size with every slot null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
