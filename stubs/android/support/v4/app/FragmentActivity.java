/*
 * Stand-in for the old support library's FragmentActivity (Maven Central does not serve it).
 * Glide 3's with(...) overloads name it, so javac and Glide's instanceof checks need the type to
 * exist; the app's activities are androidx ones and never this type.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
