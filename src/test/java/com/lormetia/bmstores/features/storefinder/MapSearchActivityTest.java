/*
 * Drives MapSearchActivity through its bound views: typing a query and sending the IME search
 * action, then checking the result list, empty view, clear and back buttons and the result the
 * activity finishes with. search waits until either results or the empty view appear. logged
 * checks Robolectric's captured log for the search line the activity writes.
 */
package com.lormetia.bmstores.features.storefinder;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lormetia.bmstores.ShopApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapSearchActivityTest {
    @Rule
    public ShopApi api = new ShopApi();

    private MapSearchActivity activity;

    /**
     * A fresh activity is created and resumed before each test.
     */
    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MapSearchActivity.class);
    }

    private void search(String text) {
        activity.binding.searchInput.setText(text);
        // The IME search action starts the lookup, as pressing search on the keyboard would.
        activity.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Either outcome ends the wait: a non-empty adapter for a match, or the visible empty view
        // for none.
        ShopApi.waitFor(() -> activity.storeListAdapter.getItemCount() > 0
                || activity.binding.emptyView.root.getVisibility() == View.VISIBLE);
    }

    private boolean logged(String text) {
        // Matches any log message containing "search: " followed by the query, so a query that was
        // never searched is absent.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("search: " + text));
    }

    @Test
    public void searchListsStoresAndTapReturnsLocation() {
        search("Liverpool");
        assertTrue(logged("Liverpool"));
        assertEquals(View.VISIBLE, activity.binding.resultsList.getVisibility());
        assertEquals(2, activity.storeListAdapter.getItemCount());
        // The list needs a measure and layout pass before it has child views to click; 1000 has no
        // mode bits, so it is an UNSPECIFIED spec.
        activity.binding.resultsList.measure(1000, 1000);
        activity.binding.resultsList.layout(0, 0, 1000, 1000);
        // Tapping the second store returns its coordinates with RESULT_OK and finishes the
        // activity.
        activity.binding.resultsList.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(53.487, shadowOf(activity).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(-3.018, shadowOf(activity).getResultIntent().getDoubleExtra("longitude", 0), 1e-9);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noMatchShowsEmptyViewAndBlankInputIsIgnored() {
        search("Nowhere");
        assertEquals(View.VISIBLE, activity.binding.emptyView.root.getVisibility());
        assertEquals(View.GONE, activity.binding.resultsList.getVisibility());

        // Whitespace-only input is not searched, so no log line is written for it.
        activity.binding.searchInput.setText("   ");
        activity.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(logged("   "));
    }

    @Test
    public void clearEmptiesTheInputAndBackCancels() {
        activity.binding.searchInput.setText("Speke");
        // The clear button shows while there is text and hides again once it has emptied the
        // input.
        assertEquals(View.VISIBLE, activity.binding.clearButton.getVisibility());
        activity.binding.clearButton.performClick();
        assertEquals("", activity.binding.searchInput.getText().toString());
        assertEquals(View.GONE, activity.binding.clearButton.getVisibility());

        // Back finishes with RESULT_CANCELED.
        activity.binding.backButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
