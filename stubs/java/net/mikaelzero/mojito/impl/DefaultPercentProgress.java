/*
 * Stand-in for the mojito image viewer (net.mikaelzero.mojito): a round progress spinner shown
 * while a page's image loads.
 */
package net.mikaelzero.mojito.impl;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import net.mikaelzero.mojito.interfaces.IProgress;

public class DefaultPercentProgress implements IProgress {

    @Override
    public View getProgressView(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        return bar;
    }
}
