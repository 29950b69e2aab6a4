// Stand-in for the support library's AlertDialog under its shortened name b: its builder a_2 is
// the AlertDialog.Builder stand-in with a few more short names.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class b {

    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }

        public a_2 b(String message) {
            setMessage(message);
            return this;
        }

        public a_2 b(View view) {
            setView(view);
            return this;
        }

        public a_2 c(int layoutId) {
            setView(layoutId);
            return this;
        }

        @Override
        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            super.a(textId, listener);
            return this;
        }

        @Override
        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            super.b(textId, listener);
            return this;
        }

        public android.app.AlertDialog b() {
            return create();
        }
    }
}
