/*
 * Records the gallery's selected position in GalleryActivity.selectedPosition; when nothing is
 * selected, the last position stays in place.
 */
package com.sample.photoframes;

import android.view.View;
import android.widget.AdapterView;

public final class ItemSelectedListener implements
		android.widget.AdapterView.OnItemSelectedListener {
	public final void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {
		GalleryActivity.selectedPosition = position;
	}

	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
