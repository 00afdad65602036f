/*
 * Response wrapper for one page of goods categories. Each DataBean carries an int id and a name
 * and is Parcelable, so it can travel inside an Intent. The Parcel constructor reads the id and
 * then the name, in the same order writeToParcel writes them.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商品分类列表（分页）
 */
public class QueryFCategoryListBean extends ApiResult<List<QueryFCategoryListBean.DataBean>> {

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Parcelable: 随 Intent 传给分类编辑界面
     */
    public static class DataBean implements Parcelable {
        private int id;
        private String categoryName;

        public DataBean() {
        }

        /**
         * Reads the int first and the string second; swapping the order here or in writeToParcel
         * shifts the bytes and corrupts both fields.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            categoryName = in.readString();
        }

        public int getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(categoryName);
        }

        /**
         * Rebuilds an entry through the protected Parcel constructor; newArray only allocates null
         * slots.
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
