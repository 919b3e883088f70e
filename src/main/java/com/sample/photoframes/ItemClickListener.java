/*
 * Records the clicked gallery position in GalleryActivity.selectedPosition, which the frame button
 * later sends on.
 */
package com.sample.photoframes;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		GalleryActivity.selectedPosition = position;
	}
}
