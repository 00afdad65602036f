/*
 * Defines the MVP contract for one product's detail screen, covering three requests: loading a
 * product by id, putting it on or off the shelf, and inserting or updating it. Each presenter
 * method mirrors a model method with the same parameters, and each result comes back to the view
 * through its own setter; the two write requests report only a string.
 */
package com.briverex.guizhou.business.ui.shopmanage.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.briverex.guizhou.business.bean.QueryOneGoodsBean;
import com.zhy.http.okhttp.request.RequestCall;

public interface ProductDetailActivityContract {

    interface ProductDetailActivityView extends BaseViewInterface {
        //商品详情
        void setQueryOneGoods(QueryOneGoodsBean.DataBean goods);
        //商品上下架
        void setUpLowShelves(String result);
        //新增或更新商铺商品
        void setInsertGoods(String result);
    }

    interface ProductDetailActivityModel extends BaseModelInterface {

        //商品详情（ID）
        RequestCall postQueryOneGoods(String UserId, String id);
        //商品上下架
        RequestCall postUpLowShelves(String UserId, String goodsId, String status);
        //新增或更新商铺商品
        RequestCall postInsertGoods(String userId, String goodsId,
                                       String goodsName, String skuId, String price, String discountPrice,
                                       String description, String picUrl, String inventory);
    }

    abstract class ProductDetailActivityPresenter extends BasePresenter<ProductDetailActivityModel,ProductDetailActivityView>{
        public abstract void getQueryOneGoods(String UserId, String id);
        public abstract void getUpLowShelves(String UserId, String goodsId, String status);
        /**
         * Every field, including price, discountPrice and inventory, travels as a String, so
         * numeric values are handed over as text.
         */
        public abstract void getInsertGoods(String userId, String goodsId,
                                               String goodsName, String skuId, String price, String discountPrice,
                                               String description, String picUrl, String inventory);
    }
}
