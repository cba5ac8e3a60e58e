/*
 * Shows a web page whose address arrives in the "url" intent extra, with a progress bar until a
 * page finishes loading. Links with network schemes stay inside the same WebView, while any other
 * scheme is passed to the system as an ACTION_VIEW intent.
 */
package com.app.free.crack_new.NewActivities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.app.free.crack.R;

public class BanActivity extends AppCompatActivity {
    WebView webView;
    ProgressBar progressBar;

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baneada);

        getSupportActionBar().hide();
        progressBar =(ProgressBar) findViewById(R.id.pb);
        // The bar starts visible and is hidden only by onPageFinished, so it covers the whole
        // first load.
        progressBar.setVisibility(View.VISIBLE);
        url = getIntent().getStringExtra("url");

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient () {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(URLUtil.isNetworkUrl(url)){
                    System.out.println("es una url valida");
                    webView.loadUrl (url);
                    return true;
                }else{
                    System.out.println("es una url no valida");
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // ninguna app abre este enlace: la página sigue
                    }
                    return true;
                }

            }
        });
        System.out.println("la url es: "+url);
        // Only a non-empty extra is loaded; with an empty one no page is requested.
        if(!url.isEmpty()){
            System.out.println("entro al if");
            webView.loadUrl(url);
        }
    }
}
