/*
 * Shows one web page in a progress web view under an action bar. The URL and title arrive as
 * intent extras, set by the static start helpers. Back presses step back through the page history
 * before closing the activity. The web view is destroyed together with the activity.
 */
package com.zaltabex.module_host.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltabex.libbasecoreui.mvp.BaseActivity;
import com.zaltabex.libbasecoreui.widget.MyActionBar;
import com.zaltabex.libbasecoreui.widget.ProgressWebview;
import com.zaltabex.module_host.R;

public class SimpleWebActivity extends BaseActivity {

    private static final String EX_TITLE = "ex_title";
    private static final String EX_URL = "ex_url";
    private ProgressWebview webView;
    private MyActionBar myActionBar;

    /**
     * Builds an explicit intent carrying both extras. The two-argument overload passes an empty
     * title.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra(EX_TITLE, title);
        intent.putExtra(EX_URL, url);
        context.startActivity(intent);
    }

    public static void start(Context context, String url) {
        start(context,url,"");
    }

    /**
     * These empty defaults are replaced in onCreate by the extras. getStringExtra returns null for
     * any extra that was not supplied.
     */
    private String mUrl="";
    private String mTitle="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);
        webView = findViewById(R.id.webView);
        myActionBar = findViewById(R.id.myActionBar);
        mUrl = getIntent().getStringExtra(EX_URL);
        mTitle = getIntent().getStringExtra(EX_TITLE);
        myActionBar.setTitle(mTitle);
        webView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page's history first, and leaves the activity only once there is
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the web view to release its resources, then clears the field so the activity no
        // longer holds a reference to it.
        webView.destroy();
        webView = null;
    }
}
