// Stand-in for the progress dialog library (shortened name): a Dialog showing a spinning ProgressBar.
package com.d.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class a_2 extends Dialog {
    public a_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
