/*
 * Stand-in for the old support library's Fragment (Maven Central does not serve it). Glide 3's
 * with(...) overloads name it, so javac and Glide's instanceof checks need the type to exist;
 * nothing in the app creates one.
 */
package android.support.v4.app;

public class Fragment {
}
