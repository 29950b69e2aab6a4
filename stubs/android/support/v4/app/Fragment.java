// Stand-in for the support library's Fragment: the framework Fragment.
package android.support.v4.app;

/**
 * The library's Fragment does not extend the framework Fragment; this one does.
 */
public class Fragment extends android.app.Fragment {
}
