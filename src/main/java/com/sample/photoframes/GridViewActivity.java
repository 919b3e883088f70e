/*
 * Shows the frame thumbnails in a grid with a banner ad. Tapping a cell starts SelectImage with
 * the cell's position as the "id" extra and finishes this activity, so Back does not return to the
 * grid.
 */
package com.sample.photoframes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.oxigenkeyline.peacockphotoframes.R;

import app.frames.BaseActivity;
import app.frames.ThumbnailImageAdapter;

/**
 * Activity that shows the frame thumbnails in a grid.
 */
public class GridViewActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gridview);

		loadBannerAd();
		setTitle("Frames");
		// getSupportActionBar returns null when the theme has no action bar, so this line needs a
		// theme that provides one.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		GridView gridView = findViewById(R.id.grid_view);
		gridView.setAdapter(new ThumbnailImageAdapter(this));
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	Intent intent = new Intent(getApplicationContext(),SelectImage.class);
		    	intent.putExtra("id", position);
		    	startActivity(intent);
		    	finish();
		    }
		});
	}

}
