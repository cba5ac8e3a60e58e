/*
 * Opens a web page in a WebView with JavaScript enabled. The address comes from the "url" extra of
 * the launching intent, and the progress bar is hidden once the page finishes loading.
 */
package com.app.free.crack.My_Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.free.crack.R;

public class BanPubActivity extends AppCompatActivity
{

    String url,token;

    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban_publicidad);
        try
        {
            // getExtras returns null when the intent carries no extras. The NullPointerException
            // then lands in the catch below, and only the error toast is shown.
            this.url = getIntent().getExtras().getString("url");
            this.token = getIntent().getExtras().getString("tk");
            System.out.println("llega intent: "+url);
            setTitle("Restringido");
            webView= (WebView)findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            progressBar =(ProgressBar)findViewById(R.id.pb);

            // Installing a WebViewClient keeps link navigation inside this WebView. onPageFinished
            // is the only hook overridden, and it is used to hide the spinner.
            webView.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onPageFinished(WebView view, String url) {

                    // INVISIBLE keeps the bar's space in the layout, unlike GONE.
                    progressBar.setVisibility(View.INVISIBLE);
                    super.onPageFinished(view, url);

                }
            });

            webView.loadUrl(url);

        }
        catch (Exception e)
        {
            Toast.makeText(this, "Ocurrió un error, intenta nuevamente", Toast.LENGTH_LONG).show();
        }
    }
}
