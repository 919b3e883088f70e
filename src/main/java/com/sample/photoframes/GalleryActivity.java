/*
 * Lets the user pick one of twelve frame drawables for the image path received in the "imgpath"
 * extra, using a horizontal Gallery. Clicking or selecting an item stores its position in the
 * static selectedPosition through ItemClickListener and ItemSelectedListener. Tapping the
 * selected-frame view then starts WeddingFrameActivity with the image path and that index, and
 * finishes this activity.
 */
package com.sample.photoframes;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.oxigenkeyline.peacockphotoframes.R;

import androidx.appcompat.app.AppCompatActivity;

public class GalleryActivity extends AppCompatActivity {
	/**
	 * Gallery positions index this array, and that index is what is passed on as the "id" extra,
	 * so reordering the array changes which frame is chosen.
	 */
	public static Integer[] frameDrawables = { R.drawable.bg01, R.drawable.bg02,
			R.drawable.bg03, R.drawable.bg04, R.drawable.bg05, R.drawable.bg06,
			R.drawable.bg07, R.drawable.bg08, R.drawable.bg09, R.drawable.bg10,
			R.drawable.bg11, R.drawable.bg12, };
	public ImageView selectedFrame;
	/**
	 * Static, so ItemClickListener and ItemSelectedListener can write it. onCreate does not reset
	 * it, so a later instance starts from the last chosen position.
	 */
	public static int selectedPosition = 0;
	/**
	 * Static; it is set from the "imgpath" extra in each onCreate and forwarded unchanged.
	 */
	public static String imgPath;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery);
		Intent intent = getIntent();
		imgPath = intent.getStringExtra("imgpath");

		selectedFrame = findViewById(R.id.selframe);
		Gallery gallery = findViewById(R.id.gallery1);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemClickListener(new ItemClickListener());
		gallery.setOnItemSelectedListener(new ItemSelectedListener());
		selectedFrame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GalleryActivity.this,
						WeddingFrameActivity.class);
				// "id" is an index into frameDrawables, not a resource id.
				intent.putExtra("imgpath", imgPath).putExtra("id",
						selectedPosition);
				GalleryActivity.this.startActivity(intent);
				GalleryActivity.this.finish();
			}
		});
	}

	public final class ImageAdapter extends BaseAdapter {
		public Context myContext;
		public int itemBackground;

		public ImageAdapter(Context context) {
			myContext = context;
			// Reads the item background from the activity's theme. A result of 0 means no background,
			// and the array must be recycled.
			TypedArray a = obtainStyledAttributes(R.styleable.GalleryAttrs);
			itemBackground = a.getResourceId(R.styleable.GalleryAttrs_android_galleryItemBackground, 0);
			a.recycle();
		}

		public final int getCount() {
			return frameDrawables.length;
		}

		public final Object getItem(int position) {
			return position;
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// Builds a new ImageView on each call without reusing convertView. The 30 px of
			// padding keeps the theme's item background visible around the frame.
			ImageView imageview = new ImageView(myContext);
			imageview.setImageResource(frameDrawables[position]);
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
			imageview.setPadding(30, 30, 30, 30);
			imageview.setBackgroundResource(itemBackground);
			return imageview;
		}
	}
}
