// Stand-in for the support library's AlertDialog: only its Builder, which is the framework
// AlertDialog.Builder with the short names the app calls.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }

        public Builder a(int titleId) {
            setTitle(titleId);
            return this;
        }

        public Builder b(int messageId) {
            setMessage(messageId);
            return this;
        }

        public Builder a(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        public Builder b(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        public android.app.AlertDialog c() {
            return show();
        }
    }
}
