package com.neusmart.common;

import android.app.Application;

import com.neusmart.common.util.ImageLoaderUtil;

/**
 * Base Application of the common library (com.neusmart.common, written from the app's callers).
 * Sets up the shared image loader that ImageLoaderUtil displays through.
 */
public class CMApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoaderUtil.init(this);
    }
}
