/*
 * Singleton that sends images to Glide with crop or fit scaling, or with center-crop followed by a
 * rounded-corner transformation. source keeps a path that names an existing local file and
 * otherwise expands it through ImageUtils.getFullPath. RoundTransformation paints the bitmap
 * through a shader onto a new bitmap with rounded corners, and its id includes the radius so each
 * radius is cached separately.
 */
package com.teldalin.code.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.teldalin.code.utils.ImageUtils;

import java.io.File;

/**
 * Loads pictures into image views with Glide. A path may be a picked local file or a server
 * picture (full URL or relative path, see ImageUtils.getFullPath).
 */
public class ImageLoader {

    private static ImageLoader sInstance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        // Created on first use; the loader holds no state of its own.
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    public void load(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(source(path)).centerCrop().into(imageView);
    }

    public void loadFitCenter(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(source(path)).fitCenter().into(imageView);
    }

    /**
     * Center-cropped with rounded corners; radius is in dp.
     */
    public void loadWithRound(ImageView imageView, String path, int radius) {
        Context context = imageView.getContext();
        // CenterCrop runs first, so the corners are rounded on the already cropped bitmap.
        Glide.with(context).load(source(path))
                .transform(new CenterCrop(context), new RoundTransformation(context, radius))
                .into(imageView);
    }

    private static String source(String path) {
        // A null path, or one that is not an existing file, goes to getFullPath; e.g. a
        // server-relative picture path.
        return path != null && new File(path).exists() ? path : ImageUtils.getFullPath(path);
    }

    private static class RoundTransformation extends BitmapTransformation {

        private final float mRadius;

        RoundTransformation(Context context, int radiusDp) {
            super(context);
            // dp becomes pixels once here: radius 8 at density 2.0 gives 16px.
            mRadius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A new ARGB_8888 bitmap of the input's size, so the cut-off corners can stay
            // transparent.
            Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The CLAMP shader maps source pixels one to one onto the rectangle below, which
            // covers the whole bitmap.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF rect = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
            new Canvas(result).drawRoundRect(rect, mRadius, mRadius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so results with e.g. 16px and 24px radii are
            // cached apart.
            return "base_round_" + mRadius;
        }
    }
}
