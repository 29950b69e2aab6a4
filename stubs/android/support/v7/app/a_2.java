// Stand-in for the support library's ActionBar (shortened name a_2): wraps the framework ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a_2 {

    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
