// Stand-in for the support library's FragmentPagerAdapter: the pages and titles the ViewPager
// stand-in shows. The pager adds the pages through its activity's fragment manager.
package android.support.v4.app;

public abstract class FragmentPagerAdapter {

    /**
     * The manager is ignored here; the library adds the pages through it.
     */
    public FragmentPagerAdapter(FragmentManager fragmentManager) {
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
