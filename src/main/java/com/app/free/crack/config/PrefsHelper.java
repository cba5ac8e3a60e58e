package com.app.free.crack.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.app.free.crack.R;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Reads and writes the app's values in the default SharedPreferences: the encrypted config values
 * "1".."5" that NewSplashActivity stores, and the user's score.
 */
public class PrefsHelper {

    private static final String TAG = "PrefsHelper";

    /**
     * Decrypts config value {@code key} ("1" AdMob app id, "2" interstitial, "3" banner, "4"
     * rewarded ad unit, "5") with R.string.key. A value never stored, or one that does not
     * decrypt, gives "".
     */
    public static String getEncryptedPref(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Null and "" both count as never stored.
        String stored = prefs.getString(key, null);
        if (stored == null || stored.isEmpty()) {
            Log.w(TAG, "Sin valor de configuración " + key);
            return "";
        }
        try {
            return AesCipher.decrypt(context.getString(R.string.key), stored).getValue();
        } catch (IllegalStateException e) {
            Log.w(TAG, "No se pudo descifrar el valor de configuración " + key, e);
            return "";
        }
    }

    public static int getScore(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("score", 0);
    }

    public static void addScore(int points, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Adds to the stored total. A negative value lowers it.
        editor.putInt("score", getScore(context) + points);
        // commit writes synchronously and returns once the value is stored.
        editor.commit();
    }

    /**
     * Checks the interstitial against the configuration the server gave: its ad unit must be the
     * interstitial unit stored as config value "2". The callers compare the unit with the accepted
     * ids themselves; this reports an ad whose unit is not the configured one (config missing or
     * unreadable, or a unit set from elsewhere) and returns whether it is.
     */
    public static boolean checkAdUnit(InterstitialAd ad, Context context) {
        String configured = getEncryptedPref("2", context);
        String adUnit = ad.getAdUnitId();
        // An empty configured value never matches, even against an empty ad unit.
        boolean matches = !configured.isEmpty() && configured.equals(adUnit);
        if (!matches) {
            Log.w(TAG, "El anuncio usa el bloque \"" + adUnit + "\" y la configuración indica \""
                    + configured + "\"");
        }
        return matches;
    }

    /**
     * How many columns of at least {@code columnWidthDp} fit across the screen's current width, and
     * never fewer than one. Read again after a rotation it follows the new width, e.g. 100 gives 3
     * columns on a 360dp-wide phone and 6 in landscape at 640dp.
     */
    public static int getColumnCount(Context context, int columnWidthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts pixels to dp, e.g. 1080 px at density 3 gives 360dp.
        float widthDp = metrics.widthPixels / metrics.density;
        int columns = (int) (widthDp / columnWidthDp);
        // A column wider than the screen still yields one column.
        return Math.max(1, columns);
    }
}
