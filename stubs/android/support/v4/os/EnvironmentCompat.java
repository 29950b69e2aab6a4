// Stand-in for the support library's EnvironmentCompat: hands on to the framework Environment.
package android.support.v4.os;

import android.os.Environment;

import java.io.File;

public class EnvironmentCompat {
    public static String getStorageState(File path) {
        return Environment.getExternalStorageState(path);
    }
}
