// Stand-in for the support library's ContextCompat: hands on to the framework Context.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

import java.io.File;

public class ContextCompat {
    public static File[] getExternalFilesDirs(Context context, String type) {
        return context.getExternalFilesDirs(type);
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        // A null permission is not rejected here; the library throws IllegalArgumentException for
        // it.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
