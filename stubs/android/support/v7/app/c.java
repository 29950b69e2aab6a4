// Stand-in for the support library's AppCompatActivity (shortened name c): an activity base built
// on the framework Activity, its action bar and its fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.a.m;
import android.support.v7.widget.Toolbar;

public class c extends Activity {

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a_2 g() {
        return new a_2(getActionBar());
    }

    public m f() {
        return new m(getFragmentManager());
    }
}
