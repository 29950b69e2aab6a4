// Stand-in for the support library's AlertDialog: only its Builder, which is the framework
// AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    /**
     * Its create and show give the framework AlertDialog; the library's give its own AlertDialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }
    }
}
