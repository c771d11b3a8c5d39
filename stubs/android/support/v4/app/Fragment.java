// Stand-in for the support library's Fragment, which ARouter's route processor and router look up by
// name (a Gradle build's Jetifier maps it to androidx's): it is androidx's Fragment.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
