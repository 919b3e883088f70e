/*
 * Builds a fresh ImageView per position, sized by itemLayoutParams and filled by showImage. Those
 * two hooks plus getCount are the overridable parts, while getView, getItem and getItemId stay
 * fixed.
 */
package app.frames;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.sample.photoframes.WeddingFrameActivity;

/**
 * One thumbnail per frame of WeddingFrameActivity.frameDrawables, in a grid. Subclasses change the
 * item size or the images shown.
 */
public class ThumbnailImageAdapter extends BaseAdapter {
    public final Context context;

    public ThumbnailImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // showImage indexes the same static array, so a subclass that changes one of them changes
        // both.
        return WeddingFrameActivity.frameDrawables.length;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every bind allocates a new view and loads its image
        // again.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(itemLayoutParams(context.getResources().getDisplayMetrics().density));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        showImage(imageView, position);
        return imageView;
    }

    public ViewGroup.LayoutParams itemLayoutParams(float density) {
        // Full cell width and 160 dp tall: at density 1.5 that is (int) 240.0 = 240 px.
        return new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, (int) (160 * density));
    }

    public void showImage(ImageView imageView, int position) {
        imageView.setImageResource(WeddingFrameActivity.frameDrawables[position]);
    }
}
