// Stand-in for the support library's ActivityCompat, the two calls ARouter makes to start an activity.
// ARouter 1.5.2 is built on the support library; a Gradle build's Jetifier points it at androidx, and
// the support AARs' resources clash with androidx's under aapt 1, so these hand on to androidx.core.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.app.ActivityCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
