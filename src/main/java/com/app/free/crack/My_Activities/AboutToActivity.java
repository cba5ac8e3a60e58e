/*
 * Shows the about screen. onCreate puts the installed version name into the version label and
 * turns on the up arrow in the action bar, and onOptionsItemSelected answers that arrow by
 * finishing the activity. irpolitica takes a View parameter so a layout can bind it as a click
 * handler. It asks the server for a link and opens whatever string comes back with an ACTION_VIEW
 * intent.
 */
package com.app.free.crack.My_Activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.free.crack.R;

public class AboutToActivity extends AppCompatActivity
{
TextView versionView;


    /**
     * The URL is the urlServer resource with "politicaapp" appended. The whole response body is
     * parsed as a Uri, so the text the server returns is the link handed to the system. A new
     * request queue is built on every tap.
     */
    public void irpolitica(android.view.View view) {
        RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        String url = getString(R.string.urlServer) + "politicaapp";
        com.android.volley.toolbox.StringRequest sr = new com.android.volley.toolbox.StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response));
                        startActivity(intent);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only shows a toast, and no link is opened.
                        android.widget.Toast.makeText(AboutToActivity.this, "Ocurrió un error", android.widget.Toast.LENGTH_LONG).show();
                    }
                });
        requestQueue.add(sr);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca_de);
        versionView = (TextView) findViewById(R.id.version);
        // A missing package throws NameNotFoundException. The catch only logs it, so the label
        // keeps its layout text.
        try
        {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String verName = pInfo.versionName;
            versionView.setText("Versión: "+verName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
       // This assumes the theme supplies an action bar, because getSupportActionBar returns null
       // when it does not.
       androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.informacion);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home id belongs to the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
