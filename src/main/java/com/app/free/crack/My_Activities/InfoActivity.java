/*
 * Shows the text passed in the "info" extra and loads an interstitial ad that appears as soon as
 * it loads. The ad unit id is compared with two fixed strings. On a mismatch a message dialog
 * appears and the listener is never attached, so the ad is not shown.
 */
package com.app.free.crack.My_Activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.free.crack.R;
import com.app.free.crack.config.PrefsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class InfoActivity extends AppCompatActivity {

    InterstitialAd interstitialAd ;
    TextView infoText;

    /**
     * Sets the ad unit before loadAd and attaches the listener only after the unit id check
     * passes.
     */
    public void loadInterstitialAd(final Context context) {
        MobileAds.initialize(context,
                PrefsHelper.getEncryptedPref("2", InfoActivity.this));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Create an InterstitialAd object.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(PrefsHelper.getEncryptedPref("2", InfoActivity.this));
        interstitialAd.loadAd(adRequest);
        // Validate the ad unit ID.

        if (!interstitialAd.getAdUnitId().equals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX") && !interstitialAd.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712")){
            // Returning here skips attaching the listener, so onAdLoaded never runs and the ad is
            // not shown.
            HomeActivityUtil.showMessageDialog(context,"La aplicación fue modificada, por lo cual no puede ser usada. \n Si tienes dudas contáctanos en nuestro grupo de Telegram");
            return;
        }

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {

                // A network error shows a connection message, no-fill and invalid-request codes
                // are silently ignored, and any other code asks the user to update Play services.
                if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    HomeActivityUtil.showMessageDialog(context, "Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");


                        } else if (i == AdRequest.ERROR_CODE_NO_FILL || i == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    return;

                } else {
                    HomeActivityUtil.showMessageDialog(context, "Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos");

                }
            }
            @Override
            public void onAdLoaded() {


                // Checks isLoaded again before showing, so show is only called on a loaded ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }


        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        infoText = (TextView) findViewById(R.id.info);
        infoText.setText(getIntent().getStringExtra("info"));

        loadInterstitialAd(InfoActivity.this);
    }
}
