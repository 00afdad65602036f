/*
 * Presenter for the settings screen. It measures and clears the image cache on AsyncTask
 * background threads and sends the quit request through the model. Each operation shows the view's
 * loading indicator first and stops it in its completion callback, where the view is also updated.
 * Cache sizing walks the directory tree and adds into the shared mSize field, which onPostExecute
 * formats for display.
 */
package com.briverex.guizhou.business.ui.setting.presenter;

import android.os.AsyncTask;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.ui.setting.contract.SettingActivityContract;

import java.io.File;
import java.text.DecimalFormat;

import okhttp3.Call;

public class SettingActivityPresenter extends SettingActivityContract.SettingActivityPresenter {

    /**
     * Byte total written by getFileSize on the background thread and read by onPostExecute after
     * the task ends.
     */
    private long mSize = 0;

    @Override
    public void getCacheSize(final String cachePath) {
        mView.showAnimationLoading();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                File file = new File(cachePath);
                getFileSize(file);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mView.setCacheSize(formatFileSize(mSize));
                mView.stopLoading();
            }
        }.execute();
    }

    @Override
    public void getClearCache(final String cachePath) {
        mView.showAnimationLoading();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                File file = new File(cachePath);
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    // Only direct children are deleted; File.delete fails on a non-empty
                    // subdirectory, so files nested inside one stay.
                    for (File f : files) {
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The view is told 0M without measuring again, which matches what formatFileSize
                // shows for an empty cache.
                mView.setClearCache("0M");
                mView.stopLoading();
            }
        }.execute();
    }

    @Override
    public void getSaveQuitShop(String takeoutShopId) {
        mView.showAnimationLoading();
        mModel.postSaveQuitShop(takeoutShopId).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String msg, int id) {
                // Sign-out happens only on a successful response; onError leaves the session
                // intact and just hides the loading indicator.
                mView.setSignOut();
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.stopLoading();
            }
        });
    }

    /**
     * 递归累加文件大小到 mSize
     *
     * @param f
     */
    public void getFileSize(File f) {
        // Missing paths add nothing. Directories recurse into every entry, and plain files add
        // their length; for example, a folder holding files of 300 and 700 bytes adds 1000.
        if (f.exists()) {
            if (f.isDirectory()) {
                File flist[] = f.listFiles();
                for (File file : flist) {
                    getFileSize(file);
                }
            } else {
                try {
                    mSize = mSize + f.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 转换文件大小
     *
     * @param fileS
     * @return B/K/M/G
     */
    public String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero returns 0M to match the cleared state. Otherwise the first threshold the size falls
        // below picks the unit: 1536 bytes is under 1048576, so it becomes 1536/1024 = 1.5, which
        // #.00 formats as 1.50K.
        if (fileS == 0) {
            fileSizeString = "0M";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }
}
