/*
 * Shows the web page whose address is passed in the fragment arguments under "url", in a WebView
 * with JavaScript enabled. onCreateView reads the address and onViewCreated sets the title,
 * configures the WebView and loads it, hiding the progress bar when a page finishes. Links that
 * are followed load in the same WebView. A missing address ends in an error toast instead of a
 * load.
 */
package com.app.free.crack.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.free.crack.R;

public class InfoFragment extends androidx.fragment.app.Fragment {
    WebView webView;
    ProgressBar progressBar;
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // With no arguments the call throws; the catch shows a toast and url stays null, so
            // onViewCreated shows a second toast.
            url = getArguments().getString("url");
        } catch (Exception e) {
            Toast.makeText(getContext(), "Error, intenta nuevamente.", Toast.LENGTH_LONG).show();
        }
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Informaci\u00f3n");
        webView = (WebView) view.findViewById(R.id.webv);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        WebViewClient webViewClient;
        // API 21 and up gets the WebResourceRequest overload and older versions get the String
        // one; both branches behave the same way.
        if (Build.VERSION.SDK_INT >= 21) {
            webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Only ever hidden here; nothing in this class shows the bar again for later
                    // navigations.
                    progressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Loading the link here and returning true keeps navigation inside this
                    // WebView.
                    webView.loadUrl(request.getUrl().toString());
                    return true;
                }
            };
        } else {
            webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            };
        }
        webView.setWebViewClient(webViewClient);
        System.out.println("url a cargar: " + url);
        // A null url means the argument was missing; nothing is loaded.
        if (url != null)
        webView.loadUrl(url);
        else Toast.makeText(getContext(), "Error, intenta nuevamente.", Toast.LENGTH_LONG).show();

    }
}
