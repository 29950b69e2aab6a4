/*
 * Drives the app's launch path under Robolectric as a launcher would. It resolves the launcher
 * activity from the manifest and checks that it is SplashActivity. It then builds the splash
 * screen, polls the main looper until the splash starts another activity, and builds MainActivity
 * from that exact intent. The dump helper flattens every visible text view into bracketed lines,
 * so assertions can check which tab labels and list entries are shown and in what order. The
 * second test checks that a tap on the splash content starts MainActivity at once, without any
 * waiting.
 */
package com.caltabex.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltabex.file.activity.MainActivity;
import com.caltabex.file.activity.SplashActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does: the manifest's launcher screen, then the screen it opens.
 * Run alone (see README) it prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWaitsThenOpensMainScreenWithTwoTabs() throws Exception {
        // setPackage limits resolution to this app's own package, so a launcher activity from
        // another installed package cannot match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // If no activity matches, resolveActivity returns null and this line throws instead of
        // reporting a failed assertion.
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // Polls for up to 5000 ms of wall-clock time. Each round sleeps 50 ms, runs the
        // main-looper tasks that are due, and checks whether the splash has started an activity,
        // so it makes roughly 100 rounds at most.
        long end = System.currentTimeMillis() + 5000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the splash's own intent means any extras the splash set reach
        // it unchanged.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder screen = new StringBuilder();
        dump(main.getWindow().getDecorView(), screen);
        System.out.println("Screen reached: " + main.getClass().getSimpleName() + "\n" + screen);
        assertEquals("Duplicate File Finder", main.getActionBar().getTitle().toString());
        // The newline inside the expected text requires Cleaner and Discover to be consecutive
        // visible text views in tree order, with nothing visible between the two tab labels.
        assertTrue(screen.toString().contains("[Cleaner]\n[Discover]\n"));
        assertTrue(screen.toString().contains("[All files]"));
        assertFalse(screen.toString().contains("[Empty folder cleaner]"));

        ArrayList<View> tabs = new ArrayList<>();
        // The match is by contained text. get(0) takes the first match in tree order and throws if
        // nothing carries "Discover".
        main.getWindow().getDecorView().findViewsWithText(tabs, "Discover", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        // Lets the tab switch that the click posted run before the screen is dumped again.
        shadowOf(Looper.getMainLooper()).idle();
        screen.setLength(0);
        dump(main.getWindow().getDecorView(), screen);
        assertTrue(screen.toString().contains("[Empty folder cleaner]"));
        assertFalse(screen.toString().contains("[All files]"));
    }

    @Test
    public void tapOnSplashOpensMainAtOnce() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // No looper idling happens here, so the click itself must start MainActivity
        // synchronously.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Writes the shown texts, one per line, indented by depth. */
    static void dump(View view, StringBuilder out) {
        // Views that are invisible or gone are skipped together with their whole subtree, so the
        // content of a hidden tab never appears in the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text add no line. Subclasses such as buttons are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("[").append(((TextView) view).getText()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the output is a depth-first walk whose
            // ordering the tab-label assertion relies on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
