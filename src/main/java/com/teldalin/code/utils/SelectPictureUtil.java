/*
 * Opens the picture-selection library's photo picker with one fixed set of options, in either
 * single or multiple select mode. A lazily created shared instance holds the option values, and
 * nothing in this class changes them after construction. Both methods therefore build the same
 * FunctionOptions apart from the select mode, apply them to PictureConfig, and open the picker for
 * the given activity and callback.
 */
package com.teldalin.code.utils;

import android.app.Activity;

import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.teldalin.code.R;

public class SelectPictureUtil {

    private static SelectPictureUtil sInstance;

    private boolean isCompress = false;

    private int maxSelectNum = 9;

    private boolean isShow = true;

    private boolean enablePreview = false;

    private boolean isPreviewVideo = true;

    private boolean enableCrop = false;

    private int compressFlag = 1;

    private SelectPictureUtil(){

    }

    /**
     * The instance is created on the first call and reused afterwards, so every caller shares the
     * same option fields.
     */
    public static SelectPictureUtil getInstance(){
       if(sInstance == null){
           sInstance = new SelectPictureUtil();
       }
       return sInstance;
    }

    /**
     * The choice arrives through resultPicCallback rather than a return value. maxSelectNum of 9
     * is still passed, even though select mode 2 is single choice.
     */
    public void selectSinglePictyre(Activity activity, PictureConfig.OnSelectResultCallback resultPicCallback){
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1)
                .setCropMode(11)
                .setCompress(isCompress)
                .setEnablePixelCompress(true) //是否压缩像素 true or false
                .setEnableQualityCompress(true) //是否质量压缩
                .setMaxSelectNum(maxSelectNum)
                .setSelectMode(2) //单选
                .setVideoS(0L)
                .setShowCamera(isShow)
                .setEnablePreview(enablePreview)
                .setEnableCrop(enableCrop)
                .setPreviewVideo(isPreviewVideo)
                .setRecordVideoDefinition(1)
                .setGif(true) //显示gif
                .setCompleteColor(R.color.green_42bd56)
                .setImageSpanCount(4) //4列
                .setCompressFlag(compressFlag)
                .setImmersive(false) //沉浸式
                .setNumComplete(false)
                .create();

        // init applies the options to the shared PictureConfig first, and openPhoto then launches
        // the picker on this activity.
        PictureConfig.getInstance().init(options).openPhoto(activity,resultPicCallback);

    }

    /**
     * Same as selectSinglePictyre except for select mode 1, with maxSelectNum, nine by default,
     * passed as the selection limit.
     */
    public void selectMultiplePictyre(Activity activity,PictureConfig.OnSelectResultCallback resultPicCallback){
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1)
                .setCropMode(11)
                .setCompress(isCompress)
                .setEnablePixelCompress(true) //是否压缩像素 true or false
                .setEnableQualityCompress(true) //是否质量压缩
                .setMaxSelectNum(maxSelectNum)
                .setSelectMode(1) //多选
                .setVideoS(0L)
                .setShowCamera(isShow)
                .setEnablePreview(enablePreview)
                .setEnableCrop(enableCrop)
                .setPreviewVideo(isPreviewVideo)
                .setRecordVideoDefinition(1)
                .setGif(true) //显示gif
                .setCompleteColor(R.color.green_42bd56)
                .setImageSpanCount(4) //4列
                .setCompressFlag(compressFlag)
                .setImmersive(false) //沉浸式
                .setNumComplete(false)
                .create();

        PictureConfig.getInstance().init(options).openPhoto(activity,resultPicCallback);

    }

}
