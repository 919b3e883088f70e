/*
 * Stores the gallery's highlighted position in WeddingFrameActivity's static selectedFrame; when
 * nothing is selected, the stored value stays as it was.
 */
package com.sample.photoframes;

import android.view.View;
import android.widget.AdapterView;

public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        WeddingFrameActivity.selectedFrame = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
