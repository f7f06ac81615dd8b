/*
 * Stand-in for the mojito image viewer (net.mikaelzero.mojito): the view a viewer page shows
 * while its image is loading.
 */
package net.mikaelzero.mojito.interfaces;

import android.content.Context;
import android.view.View;

public interface IProgress {
    View getProgressView(Context context);
}
