/*
 * Static helpers let the institution screen tests reach pull-to-refresh lists, header rows, filter
 * popups and the backend's JSON state. rows, count and clickRow separate the header views that
 * ListView adds from the data rows, so tests address rows by data index. record reads the server's
 * current state through backend.
 */
package com.jaltezo.app.institution;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.AppTestBase;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by issue 9's screen tests: lists with headers, popups, the server's records. */
public abstract class ScreensBase extends AppTestBase {

    protected static ListView list(View root, int id) {
        // The layout holds a PullToRefreshListView; the ListView that carries the adapter and
        // headers is its refreshable view.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** The list's own adapter (without header rows), or null before one is set. */
    protected static ListAdapter rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // With header or footer views, ListView wraps the adapter in a HeaderViewListAdapter, so
        // unwrapping it leaves only the data rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    protected static int count(ListView lv) {
        // -1 means no adapter is set yet; it never equals an expected row count, so waits keep
        // polling.
        return rows(lv) == null ? -1 : rows(lv).getCount();
    }

    protected static void clickRow(ListView lv, int row) {
        // Header rows come first in the ListView's positions, so with two headers, data row 0 is
        // position 2.
        int pos = lv.getHeaderViewsCount() + row;
        lv.performItemClick(null, pos, lv.getAdapter().getItemId(pos));
    }

    /** A view inside one of the list's header rows. */
    protected static View inHeaders(ListView lv, int id) {
        for (int i = 0; i < lv.getHeaderViewsCount(); i++) {
            // For a position below the header count, HeaderViewListAdapter returns the header view
            // itself, so the view found belongs to the live header.
            View v = lv.getAdapter().getView(i, null, lv).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no header view " + id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a filter popup of the tab and picks an entry. */
    protected static void pick(View tab, int button, int entry) {
        tab.findViewById(button).performClick();
        // The popup opened by the click is the application's latest PopupWindow; after the pick it
        // must be dismissed.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        ListView l = w.getContentView().findViewById(R.id.listview);
        l.performItemClick(null, entry, entry);
        assertFalse(w.isShowing());
    }

    protected static JSONObject record(String collection, int id) {
        // Searches the collection linearly by its integer id field; an id that is absent fails the
        // test.
        for (Object o : backend.state().getJSONArray(collection)) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        throw new AssertionError(collection + " " + id);
    }

}
