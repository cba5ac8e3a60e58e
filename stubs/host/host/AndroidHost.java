/*
 * Stand-in for the Android host (the device and its launcher), run under Robolectric. It starts
 * the backend stand-in, gives the device an ANDROID_ID, starts the manifest's launcher activity and
 * each activity the app asks the host to start, runs the main looper, and prints what each screen
 * shows and saves it as a PNG in target/. Its start() is the README's start command
 * (mvn test -Dtest=AndroidHost); the tests drive the app through the same calls.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidHost {

    /** Starts the backend stand-in with its data as shipped and names the device. */
    public static void boot(String androidId) {
        newImageLoader();
        BackendServer.start();
        BackendServer.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, androidId);
    }

    /**
     * A booted device runs a new process, so Glide starts anew. Robolectric keeps Glide's singletons
     * from test to test but drops the main looper's messages between tests: a load still running
     * when a test ended would never answer, and every later load of the same image would wait on it.
     */
    private static void newImageLoader() {
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            Field applicationManager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
            applicationManager.setAccessible(true);
            applicationManager.set(RequestManagerRetriever.get(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity an intent names, as the host does, through onResume. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    public static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        ResolveInfo info = found.get(0);
        return start(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Runs the main looper until done says so or the time runs out; tells which. */
    public static boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits for the next activity the app asks the host to start and hands its intent back. */
    public static Intent nextStarted(long millis) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** The texts, titles and page addresses a screen shows, one a line. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            out.append("[page ").append(((WebView) view).getUrl()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Prints what a screen shows and writes it to target/screen-NAME.png. */
    public static void show(String name, View root) throws Exception {
        System.out.println("== " + name + " ==\n" + describe(root));
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File("target", "screen-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    @Test
    public void start() throws Exception {
        boot("5f2b8c1d9e7a3b46");
        Activity splash = launch();
        show("splash", splash.getWindow().getDecorView());
        Activity home = start(nextStarted(30000));
        if (runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000)) {
            AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
            show("policy", policy.getWindow().getDecorView());
            policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        runUntil(() -> describe(home.getWindow().getDecorView()).contains("[page "), 30000);
        show("home", home.getWindow().getDecorView());
    }
}
