package styleable;

/**
 * Attribute arrays read with obtainStyledAttributes.
 */
public final class GalleryAttrs {
    /**
     * Index 0: the background of a gallery item.
     */
    public static final int[] itemBackgroundAttrs = {android.R.attr.galleryItemBackground};
}
