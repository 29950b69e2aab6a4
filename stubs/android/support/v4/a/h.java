// Stand-in for the support library's Fragment (shortened name h): the framework Fragment with the
// support hooks the app uses.
package android.support.v4.a;

import android.app.Fragment;
import android.content.Context;

public class h extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        o();
    }

    /** Called each time the fragment resumes. */
    public void o() {
    }

    public Context d() {
        return getContext();
    }
}
