package cn.zalvovo.rhino.home;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.StandIn;
import cn.zalvovo.rhino.activity.MainActivity;
import cn.zalvovo.rhino.home.fragment.HomeFragment;
import cn.zalvovo.rhino.view.CustomGridView;
import cn.zalvovo.rhino.view.xlistview.XListView;


import static cn.zalvovo.rhino.StandIn.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Test helpers of the home area: the home tab once shown, host a fragment, log in. */
public final class Poll {
    private Poll() {
    }


    /** The home tab of the main screen, once its home data and first hot goods are shown. */
    public static HomeFragment home(final MainActivity main) throws Exception {
        // A one-slot array, because the lambda can assign only through an effectively final
        // reference.
        final HomeFragment[] home = new HomeFragment[1];
        until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Keeps the last HomeFragment found. Entries of any other type, or null, leave the
                // earlier match in place.
                home[0] = f instanceof HomeFragment ? (HomeFragment) f : home[0];
            }
            // Waits until the grid holds exactly 2 + 6 = 8 entries, so the screen is complete and
            // not still partly loaded.
            return home[0] != null && home[0].getView() != null && main.findViewById(R.id.txt_six_one_name) != null
                    && ((CustomGridView) home[0].getView().findViewById(R.id.gridView)).getAdapter().getCount() == 2 + 6;
        });
        return home[0];
    }


    public static void idle() {
        // Runs only tasks already due. Delayed posts wait for the clock to move.
        shadowOf(getMainLooper()).idle();
    }

    /** Shows the fragment in a bare activity; its onCreateView has run on return, nothing else has. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commit() is asynchronous, and executing the pending transactions is what makes getView()
        // non-null on return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    /** Taps the list's "load more" footer. */
    public static void loadMore(XListView list) {
        // The footer is the wrapped adapter's last position, and its first child is the tappable
        // view. This needs a list whose adapter is a HeaderViewListAdapter.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    /** Drags the list down past the refresh threshold and lets go. */
    public static void pullToRefresh(XListView list) {
        // All events share down time t. Nine moves run from y 60 to 460 in 50 px steps, one every
        // 50 ms, dragging 450 px from y 10 before the release at 500 ms.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 460, 0));
    }

    /** Types into a box the way a user does: the box takes the focus first. */
    public static void type(Activity activity, TextView box, String text) {
        box.requestFocus();
        // The shadow's current focus is set as well, so activity.getCurrentFocus() returns the
        // box.
        shadowOf(activity).setCurrentFocus(box);
        box.setText(text);
    }

    /** The first view under root showing exactly this text, or null. */
    public static TextView text(View root, String text) {
        // Matches the whole text only, searching depth-first in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows of a list's own adapter (without the list's header and footer). */
    public static ListAdapter rows(XListView list) {
        // Positions here count from the first real row. The list's own positions are shifted by
        // its header.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    public static void login(Context ctx) {
        // commit() writes synchronously, so the user id is stored before the next tap reads it.
        ctx.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("userid", "10001").commit();
    }
}
