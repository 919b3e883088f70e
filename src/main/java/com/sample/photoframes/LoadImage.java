/*
 * Lists the folder once in onCreate, keeps the result in savedFiles and feeds a
 * ThumbnailImageAdapter whose count and images come from that array instead of the frame array.
 * The grid and the click handler index the same array, so positions match files. The list isn't
 * read again later, so an image saved meanwhile appears only when the activity is created again.
 */
package com.sample.photoframes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.oxigenkeyline.peacockphotoframes.R;

import app.frames.BaseActivity;
import app.frames.ThumbnailImageAdapter;

import java.io.File;

/**
 * "My creations": a grid of the images that the editor saved under Pictures/<app_name>/. A tap
 * opens one in FullImageActivity.
 */
public class LoadImage extends BaseActivity {
    public File[] savedFiles;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);
        loadBannerAd();
        // app_name also serves as the folder name. The suffix test below is case-sensitive, and
        // listFiles gives no fixed order, so the grid order may differ from the save order.
        File savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
        // listFiles returns null when the folder does not exist yet.
        File[] files = savePath.listFiles((dir, name) -> name.endsWith(".jpg"));
        savedFiles = files != null ? files : new File[0];

        GridView gridView = findViewById(R.id.grid_view);
        gridView.setAdapter(new ThumbnailImageAdapter(this) {
            @Override
            public int getCount() {
                return savedFiles.length;
            }

            @Override
            public void showImage(ImageView imageView, int position) {
                // Each bind decodes the whole file through its URI.
                imageView.setImageURI(Uri.fromFile(savedFiles[position]));
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // FullImageActivity reads the file path from "position".
                Intent intent = new Intent(LoadImage.this, FullImageActivity.class);
                intent.putExtra("position", savedFiles[position].getAbsolutePath());
                startActivity(intent);
            }
        });
    }
}
