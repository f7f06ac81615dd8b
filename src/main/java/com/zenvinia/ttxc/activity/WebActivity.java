package com.zenvinia.ttxc.activity;

/**
 * Web page screen under the name its openers use. It is WebGeckoviewActivity, which reads the
 * same extras they put: link_title, link_url, Can_Share, the Share_* fields, Is_True and from.
 */
public class WebActivity extends WebGeckoviewActivity {
}
