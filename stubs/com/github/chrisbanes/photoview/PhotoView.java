// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView): the app uses it only as an ImageView in
// layouts (found by id, shown or hidden, loaded by Glide), so it is a plain ImageView without pinch-zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
