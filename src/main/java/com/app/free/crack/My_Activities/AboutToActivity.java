package com.app.free.crack.My_Activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.e;

import com.a.a.a.n;
import com.a.a.o;
import com.a.a.p;
import com.a.a.u;
import com.app.free.crack.R;

public class AboutToActivity extends e
{
TextView versionView;


    public void irpolitica(android.view.View view) {
        o requestQueue = com.a.a.a.o.a(this);
        String url = getString(R.string.urlServer) + "politicaapp";
        // method 0 = GET
        com.a.a.a.n sr = new com.a.a.a.n(0,url,
                new p.b<String>() {
                    @Override
                    public void a(String response) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response));
                        startActivity(intent);
                    }
                },
                new p.a_2() {
                    @Override
                    public void a(u error) {

                    }
                });
        requestQueue.a(sr);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca_de);
        versionView = (TextView) findViewById(R.id.version);
        try
        {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int verCode = pInfo.versionCode;
            String verName = pInfo.versionName;
            versionView.setText("Versión: "+verName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
       androidx.appcompat.app.a_2 actionBar = b();
        actionBar.a(true);
        actionBar.a(R.string.informacion);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
