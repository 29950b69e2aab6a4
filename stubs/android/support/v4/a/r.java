// Stand-in for the support library's FragmentPagerAdapter (shortened name r): the pages and titles
// the ViewPager stand-in shows. The pager adds the pages through its activity's fragment manager.
package android.support.v4.a;

public abstract class r {

    public r(m fragmentManager) {
    }

    public abstract h a(int position);

    public abstract int b();

    public CharSequence b(int position) {
        return null;
    }
}
