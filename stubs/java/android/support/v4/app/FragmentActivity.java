// Stands in for the support-library FragmentActivity that Glide 3's overloads name (javac needs the type; the app uses androidx).
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
