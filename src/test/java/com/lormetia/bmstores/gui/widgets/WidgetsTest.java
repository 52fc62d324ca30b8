/*
 * Checks the custom widgets inside a MainActivity host: the stock carousel's view states and
 * listener calls, and the stock store list's drag and expand. It also covers the BM text views'
 * letter spacing and clear icon, the non-scrolling scroll view, the collapsible HTML text, and the
 * stock availability model's parceling and JSON. Listener callbacks go into heard so that one
 * assertion can check their order. The event, layout and shown helpers build touch events, lay a
 * widget out at 480 by 800, and read the carousel's four visibilities as digits.
 */
package com.lormetia.bmstores.gui.widgets;

import android.os.Parcel;
import android.util.AttributeSet;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lormetia.bmstores.R;
import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.gui.activities.MainActivity;
import com.lormetia.bmstores.models.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Proxy;
import java.util.*;

import static android.view.MotionEvent.*;
import static com.lormetia.bmstores.models.StoreAvailability.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * A new host and heard list come with each test instance.
     */
    private final MainActivity host = Robolectric.setupActivity(MainActivity.class);
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void stockCarousel() {
        StockCarousel c = new StockCarousel(host);
        // Before any data, only the store finder is shown.
        assertEquals("8088", shown(c));
        c.setLoading(true);
        c.setStockAvailability(asList(new StockAvailabilityModel("101", LIMITED)));
        // While loading, the spinner alone shows, even once availability is set.
        assertEquals("0888", shown(c));
        c.setLoading(false);
        // Once loading is done the check button shows, while the carousel still waits for stores.
        assertEquals("8808", shown(c));
        StoreAddress current = new StoreAddress("103", null, null, 0, 0), fav = new StoreAddress("101", null, null, 0, 0);
        AppComponent app = AppComponent.Companion.getInstance();
        // Saves 103 and 101 through the store API before the favourites are set; 103 then appears
        // tagged as recently viewed.
        app.getStoreApi().saveStores(app.getSessionStore(), asList(current, fav));
        c.setFavouriteStores(asList(fav));
        assertEquals("8880", shown(c));
        // Recently viewed comes before favourites; 103 has no availability entry and shows as out
        // of stock, while 101 keeps LIMITED.
        assertEquals(asList(new StockStoreItem(current, OUT_OF_STOCK, StoreTag.RECENTLY_VIEWED),
                new StockStoreItem(fav, LIMITED, StoreTag.FAVOURITE)), StockCarousel.getCarouselStores(c));
        // A proxy records each listener call as its method name plus its first argument, if any.
        c.setListener((CarouselListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CarouselListener.class}, (p, m, a) -> heard.add(m.getName() + (a == null ? "" : a[0]))));
        // Layout is needed so that the recycler view has a first page to click.
        layout(c);
        View page = c.recyclerView.getChildAt(0);
        // Clicks in this order must produce the calls below; the page and its favourite button
        // both report the first store, 103.
        for (View v : new View[]{c.viewAllStoresButton, c.checkAvailabilityButton,
                c.findViewById(R.id.buttonStoreFinder), page, page.findViewById(R.id.favouriteButton)}) {
            v.performClick();
        }
        assertEquals(asList("onViewAllStores", "onCheckAvailability", "onOpenStoreFinder",
                "onStoreSelected" + current, "onFavouriteSelected" + current), heard);
        // After scrolling to the second page and setting the favourites again, the first indicator
        // dot is the selected one.
        c.recyclerView.scrollToPosition(1);
        layout(c);
        c.setFavouriteStores(asList(fav));
        layout(c);
        assertTrue(c.storeCountIndicator.getChildAt(0).isSelected());
    }

    @Test
    public void stockStoreList() {
        StockStoreList list = new StockStoreList(host);
        StockInfo info = new StockInfo(new StoreAddress(), AVAILABLE, false);
        list.setStockInfo(asList(info));
        list.setListener(heard::add);
        layout(list);
        // Collapsed without animation, the list rests at 800 minus its peek height.
        list.collapse(false);
        // A drag to y -50 lifts it 50 above that resting place.
        list.onTouchEvent(event(ACTION_MOVE, -50));
        assertEquals(800 - list.getPeekAmount() - 50, list.getTranslationY(), 0);
        // A far drag downward is clamped at the collapsed position.
        list.onTouchEvent(event(ACTION_MOVE, 2000));
        assertEquals(800 - list.getPeekAmount(), list.getTranslationY(), 0);
        list.expand(false);
        assertEquals(0, list.getTranslationY(), 0);
        ((ViewGroup) list.findViewById(R.id.stockStoreList)).getChildAt(0).performClick();
        // The tap on the first row expanded its StockInfo and passed it to the listener.
        assertTrue(info.getExpanded());
        assertEquals(asList(info), heard);
    }

    @Test
    public void bmWidgets() {
        // An extraSpacing of 0.1 becomes the letter spacing of all three widgets.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.extraSpacing, "0.1").build();
        BMEditText edit = new BMEditText(host, attrs);
        for (TextView v : new TextView[]{new BMButton(host, attrs), new BMTextView(host, attrs), edit}) {
            assertEquals(0.1f, v.getLetterSpacing(), 0);
            assertSame(host, v.getContext());
        }
        edit.setOnFocusChangeListener((v, f) -> heard.add(f));
        edit.setOnTouchListener((v, e) -> heard.add(e.getAction()));
        host.setContentView(edit);
        edit.setText("abc");
        // With text but no focus there is no end drawable; focus brings the clear icon in at index
        // 2.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.requestFocus();
        assertNotNull(edit.getCompoundDrawables()[2]);
        // ACTION_UP at the right edge, over the icon, clears the text and does not reach the touch
        // listener; the DOWN that follows does.
        edit.dispatchTouchEvent(event(ACTION_UP, edit.getWidth()));
        assertEquals(0, edit.length());
        edit.dispatchTouchEvent(event(ACTION_DOWN, edit.getWidth()));
        WatchableTextView watch = new WatchableTextView(host);
        watch.setStateChangeListener(heard::add);
        watch.notifyStateChanged(false);
        // The focus listener heard true, the touch listener heard only ACTION_DOWN, and
        // notifyStateChanged passed false on.
        assertEquals(asList(true, ACTION_DOWN, false), heard);
        // Built without attributes, BMEditText still forwards focus changes to its listener.
        BMEditText plain = new BMEditText(host);
        plain.setOnFocusChangeListener((v, f) -> heard.add("plain " + f));
        host.setContentView(plain);
        plain.requestFocus();
        assertEquals("plain true", heard.get(heard.size() - 1));
    }

    @Test
    public void nonScrollingScrollView() {
        NonScrollingScrollView scroll = new NonScrollingScrollView(host);
        scroll.addView(new View(host));
        scroll.getChildAt(0).layout(0, 0, 480, 2000);
        // Although its child is taller than the view, it declines to intercept down and move, and
        // handles none of down, up or scroll.
        assertFalse(scroll.onInterceptTouchEvent(event(ACTION_DOWN, 400)) || scroll.onInterceptTouchEvent(event(ACTION_MOVE, 0)));
        for (int a : new int[]{ACTION_DOWN, ACTION_UP, ACTION_SCROLL}) {
            assertFalse(scroll.onTouchEvent(event(a, 0)));
        }
    }

    @Test
    public void collapsibleText() {
        CollapsibleText text = new CollapsibleText(host);
        text.bindContent("Details", "<p>Oak</p>");
        assertEquals("Details", ((TextView) text.findViewById(R.id.title)).getText());
        WebView web = text.findViewById(R.id.contentWebView);
        // Base URL and HTML are joined so that one pattern checks both: a base under
        // android_asset, a link to bm_styles.css, and the content inside body.
        String load = shadowOf(web).getLastLoadDataWithBaseURL().baseUrl + shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(load.matches("file:///android_asset/\\..*href=\"bm_styles.css\".*<body><p>Oak</p></body>.*"));
        // The first tap on the title shows the content and the second hides it.
        for (int shown : new int[]{View.VISIBLE, View.GONE}) {
            text.findViewById(R.id.title_wrapper).performClick();
            assertEquals(shown, web.getVisibility());
        }
    }

    @Test
    public void stockAvailability() {
        StockAvailabilityModel model = new StockAvailabilityModel("101", LIMITED);
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel starts past the written
        // data.
        parcel.setDataPosition(0);
        assertEquals(model, StockAvailabilityModel.CREATOR.createFromParcel(parcel));
        // stock_status values 1, 2 and 3 map to AVAILABLE, LIMITED and OUT_OF_STOCK; the middle
        // entry also reads store_id, so it equals model.
        StockAvailabilityModel[] read = new Gson().fromJson(
                "[{'stock_status':'1'},{'store_id':'101','stock_status':'2'},{'stock_status':'3'}]", StockAvailabilityModel[].class);
        assertEquals(asList(AVAILABLE, model, OUT_OF_STOCK), asList(read[0].getAvailability(), read[1], read[2].getAvailability()));
        String shown = "";
        // Each status's title, short title and colour as ARGB hex, in declaration order.
        for (StoreAvailability a : values()) {
            shown += host.getString(a.getTitle()) + "/" + host.getString(a.getShortTitle()) + "/"
                    + Integer.toHexString(host.getColor(a.getColor())) + ";";
        }
        assertEquals("Good availability/Good availability/ff2e7d32;Limited stock/Limited stock/ffef6c00;"
                + "Currently out of stock/Out of stock/ffc62828;", shown);
    }

    private static MotionEvent event(int action, float xy) {
        // Places the event at (xy, xy) with zero times and meta state; each test uses whichever
        // coordinate it needs.
        return MotionEvent.obtain(0, 0, action, xy, xy, 0);
    }

    private static void layout(View view) {
        // The size bits sit below the mode bits, so OR-ing in EXACTLY gives exact specs of 480 by
        // 800.
        view.measure(480 | View.MeasureSpec.EXACTLY, 800 | View.MeasureSpec.EXACTLY);
        view.layout(0, 0, 480, 800);
    }

    /** Spinner, store finder, check button and carousel: 0 shown, 8 gone. */
    private static String shown(StockCarousel c) {
        return "" + c.loadingSpinner.getVisibility() + c.storeFinderWrapper.getVisibility()
                + c.checkAvailabilityButton.getVisibility() + c.recyclerViewWrapper.getVisibility();
    }
}
