package com.zenvinia.ttxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvinia.ttxc.activity.StartActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchShowsPrivacyDialog() {
        StartActivity start = launch(StartActivity.class, null);
        settle();
        System.out.println("START: " + shownText(start));
        System.out.println("REQ: " + backend.requests());
    }
}
