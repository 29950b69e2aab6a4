// Stand-in for the support library's ViewPager: a frame that holds every page fragment of its
// adapter (added through the activity's fragment manager) and shows one of them at a time.
package android.support.v4.view;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private FragmentPagerAdapter adapter;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        FragmentTransaction transaction = beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            transaction.add(getId(), adapter.getItem(i));
            if (i != current) {
                transaction.hide(adapter.getItem(i));
            }
        }
        transaction.commit();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    /** Every page stays added, so there is no limit to keep. */
    public void setOffscreenPageLimit(int limit) {
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        // The item is not clamped here; the library clamps it to the adapter's range and tells
        // page change listeners.
        beginTransaction().hide(adapter.getItem(current)).show(adapter.getItem(item)).commit();
        current = item;
    }

    private FragmentTransaction beginTransaction() {
        return ((Activity) getContext()).getFragmentManager().beginTransaction();
    }
}
