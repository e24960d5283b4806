// Stands in for the support-library Fragment that Glide 3's overloads name (javac needs the type; the app uses androidx).
package android.support.v4.app;

public class Fragment {
}
