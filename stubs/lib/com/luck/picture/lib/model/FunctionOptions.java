/*
 * Stand-in for the com.luck PictureSelector library: the picker's options. The stand-in picker
 * only lists picture files, so it reads the select mode and whether GIFs are shown; the camera,
 * crop, compression, preview, video and look options are accepted and not rebuilt.
 */
package com.luck.picture.lib.model;

public class FunctionOptions {

    /**
     * 单选
     */
    public static final int MODE_SINGLE = 2;

    private int selectMode = MODE_SINGLE;
    private boolean isGif;

    public int getSelectMode() {
        return selectMode;
    }

    public boolean isGif() {
        return isGif;
    }

    public static class Builder {

        private final FunctionOptions options = new FunctionOptions();

        public Builder setSelectMode(int selectMode) {
            options.selectMode = selectMode;
            return this;
        }

        public Builder setGif(boolean isGif) {
            options.isGif = isGif;
            return this;
        }

        /**
         * The type is ignored, so only pictures are listed even when video picking is asked for.
         * The library's builder uses the type to choose between image and video picking.
         */
        public Builder setType(int type) {
            return this;
        }

        public Builder setCropMode(int cropMode) {
            return this;
        }

        public Builder setCompress(boolean compress) {
            return this;
        }

        public Builder setEnablePixelCompress(boolean enablePixelCompress) {
            return this;
        }

        public Builder setEnableQualityCompress(boolean enableQualityCompress) {
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            return this;
        }

        public Builder setVideoS(long videoS) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            return this;
        }

        public Builder setPreviewVideo(boolean previewVideo) {
            return this;
        }

        public Builder setRecordVideoDefinition(int definition) {
            return this;
        }

        public Builder setCompleteColor(int completeColor) {
            return this;
        }

        public Builder setImageSpanCount(int imageSpanCount) {
            return this;
        }

        public Builder setCompressFlag(int compressFlag) {
            return this;
        }

        public Builder setImmersive(boolean immersive) {
            return this;
        }

        public Builder setNumComplete(boolean numComplete) {
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
