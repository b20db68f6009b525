/*
 * Shows a title and a page whose choice rests only on the shared Constants.webPageTitle string,
 * which must be set before this screen starts. The text is shown as it stands, and an exact,
 * case-sensitive match on "Help" picks the bundled asset page. Any other value, null included,
 * loads the privacy page.
 */
package com.bravirix.videosongstatus.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.utils.Constants;

/**
 * Shows the page named by Constants.webPageTitle: "Help", a page shipped with the app, or
 * "Privacy Policy", the terms page that the sign-in screen links to.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * An asset URL, so the help page loads from inside the app's package with no network.
     */
    private static final String HELP_PAGE = "file:///android_asset/help.html";
    private static final String PRIVACY_PAGE = "http://privacy.example/utu/terms.html";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        txtTitle.setText(Constants.webPageTitle);
        // "Help".equals(...) rather than the reverse, so a null title simply falls through to the
        // privacy page instead of throwing.
        webView.loadUrl("Help".equals(Constants.webPageTitle) ? HELP_PAGE : PRIVACY_PAGE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
