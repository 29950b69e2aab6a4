// Stand-in for the support library's FragmentManager (shortened name m): wraps the framework
// FragmentManager.
package android.support.v4.a;

import android.app.FragmentManager;

public class m {

    private final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    public h a(int id) {
        return (h) manager.findFragmentById(id);
    }
}
