// Stand-in for the support library's ContextCompat permission check (shortened name):
// b(context, permission) gives PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int b(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
