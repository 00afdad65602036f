/*
 * Stand-in for the com.luck PictureSelector library: its picker screen, here a plain list of the
 * picture files in the device's Pictures folder and the app's own. A tap returns that file.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {

    private final List<File> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        FunctionOptions options = PictureConfig.getInstance().getOptions();
        // Files are found by walking these two folders, where the library's picker reads the
        // device's media store, so pictures kept elsewhere on the device are not offered here.
        addPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), options.isGif());
        addPictures(getExternalFilesDir(Environment.DIRECTORY_PICTURES), options.isGif());
        if (mFiles.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText("相册中没有图片");
            setContentView(empty);
            return;
        }
        List<String> names = new ArrayList<>();
        for (File file : mFiles) {
            names.add(file.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(new LocalMedia(mFiles.get(position).getAbsolutePath()));
            }
        });
        setContentView(listView);
    }

    /**
     * Adds the pictures under dir, sub folders included, in name order.
     */
    private void addPictures(File dir, boolean withGif) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        List<File> sorted = new ArrayList<>();
        Collections.addAll(sorted, files);
        Collections.sort(sorted);
        for (File file : sorted) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                addPictures(file, withGif);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || (withGif && name.endsWith(".gif"))) {
                mFiles.add(file);
            }
        }
    }

    private void select(LocalMedia media) {
        PictureConfig.OnSelectResultCallback callback = PictureConfig.takeResultCallback();
        if (callback != null) {
            if (PictureConfig.getInstance().getOptions().getSelectMode() == FunctionOptions.MODE_SINGLE) {
                callback.onSelectSuccess(media);
            } else {
                // In multiple-select mode a single tap still ends the pick with a one-item list,
                // where the library lets several pictures be ticked before the choice is
                // confirmed.
                List<LocalMedia> result = new ArrayList<>();
                result.add(media);
                callback.onSelectSuccess(result);
            }
        }
        finish();
    }
}
