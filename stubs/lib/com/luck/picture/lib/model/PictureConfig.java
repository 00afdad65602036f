/*
 * Stand-in for the com.luck PictureSelector library: holds the options and the pending result
 * callback, and opens the picker screen.
 */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelectorActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class PictureConfig {

    private static final PictureConfig sInstance = new PictureConfig();

    /**
     * Waits here while the picker screen is open.
     */
    private static OnSelectResultCallback sResultCallback;

    private FunctionOptions mOptions = new FunctionOptions.Builder().create();

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);

        void onSelectSuccess(LocalMedia media);
    }

    public static PictureConfig getInstance() {
        return sInstance;
    }

    public PictureConfig init(FunctionOptions options) {
        mOptions = options;
        return this;
    }

    public FunctionOptions getOptions() {
        return mOptions;
    }

    public void openPhoto(Activity activity, OnSelectResultCallback resultCallback) {
        sResultCallback = resultCallback;
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class));
    }

    /**
     * Hands the pending callback over once; later calls return null until the next openPhoto.
     */
    public static OnSelectResultCallback takeResultCallback() {
        OnSelectResultCallback callback = sResultCallback;
        sResultCallback = null;
        return callback;
    }
}
