package com.teldalin.code.base;

import android.view.View;

/**
 * The holder type every list adapter of the app names; it adds nothing to the library holder.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
