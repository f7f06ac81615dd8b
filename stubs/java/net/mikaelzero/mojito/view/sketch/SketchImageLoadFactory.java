/*
 * Stand-in for the mojito image viewer (net.mikaelzero.mojito): creates the image view of a
 * viewer page (whole picture fitted to the screen).
 */
package net.mikaelzero.mojito.view.sketch;

import android.content.Context;
import android.widget.ImageView;

public class SketchImageLoadFactory {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
