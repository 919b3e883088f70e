/*
 * Keeps the base adapter's frame images and count but gives each item Gallery layout params of 110
 * by 150 dp, e.g. 220 by 300 px at density 2; the int cast drops fractional pixels.
 */
package app.frames;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Gallery;

/**
 * The frames of WeddingFrameActivity.frameDrawables as items of the editor's frame gallery.
 */
public final class DrawableImageAdapter extends ThumbnailImageAdapter {
    public DrawableImageAdapter(Context context) {
        super(context);
    }

    @Override
    public final ViewGroup.LayoutParams itemLayoutParams(float density) {
        return new Gallery.LayoutParams((int) (110 * density), (int) (150 * density));
    }
}
