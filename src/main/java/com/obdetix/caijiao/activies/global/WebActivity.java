/*
 * Shows a web page whose URL and action-bar title come from the launching Intent's pageUrl and
 * pageTitle extras, and mirrors load progress into a progress bar.
 */
package com.obdetix.caijiao.activies.global;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityWebBinding;

public class WebActivity extends BaseActivity {
    ActivityWebBinding binding;

    public static final String EXTRA_PAGE_URL = "pageUrl";
    public static final String EXTRA_TITLE = "pageTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        initActionBar(getIntent().getStringExtra(EXTRA_TITLE), null, null, true);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebChromeClient reports progress from 0 to 100, which is copied to the bar
                // unchanged.
                binding.progressBar.setProgress(newProgress);
            }
        });
        binding.webView.loadUrl(getIntent().getStringExtra(EXTRA_PAGE_URL));
    }
}
