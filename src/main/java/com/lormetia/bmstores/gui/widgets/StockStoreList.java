/*
 * A card that slides vertically like a bottom sheet and lists stock information through a
 * StockStoreAdapter. Its position is its translationY: 0 means fully expanded, and getClosedVal
 * (height minus peekAmount) means collapsed with only the peek strip showing.
 * onInterceptTouchEvent records the gesture start, tracks movement and decides whether to take the
 * gesture away from the nested scroll view. onTouchEvent then drags the card and, on release,
 * snaps it open or shut. Both touch handlers share dragDelta and lastTouchY.
 */
package com.lormetia.bmstores.gui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.utils.ActivityUtils;

import java.util.List;

public final class StockStoreList extends CardView {
    private DisplayMetrics metrics;
    private float dragDelta;
    private float peekAmount;
    private float lastTouchY;
    private RecyclerView recyclerView;
    private NestedScrollView scrollView;
    private StockListListener listener;
    private List<StockInfo> stockInfo;
    private StockStoreAdapter adapter;

    public StockStoreList(Context context) {
        super(context);
        initViews(context);
    }

    public StockStoreList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StockStoreList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        // getClosedVal subtracts this value from the view height, so it sets how much of the
        // collapsed card stays visible.
        peekAmount = ActivityUtils.dpToPx(120, this.metrics);
        LayoutInflater.from(context).inflate(R.layout.view_stock_store_list, this, true);
        recyclerView = findViewById(R.id.stockStoreList);
        scrollView = findViewById(R.id.stockNestedScroller);
        adapter = new StockStoreAdapter(new ToggleListener(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Animates over 100 ms to 0 when out is true, or to the collapsed position when it is false.
     */
    private final void animateTranslation(boolean out) {
        ViewPropertyAnimator animate = animate();
        animate.setDuration(100);
        animate = animate.translationY(out ? 0.0f : getClosedVal());

        animate.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Exact comparison, so any partly dragged position counts as not expanded.
     */
    private final boolean isExpanded() {
        return getTranslationY() == 0.0f;
    }

    /**
     * Example: a height of 800 px with a peek of 240 px gives 560. While the height is still 0 the
     * result is negative.
     */
    private final float getClosedVal() {
        return getHeight() - peekAmount;
    }

    public final void collapse(boolean animated) {
        if (animated) {
            animateTranslation(false);
        } else {
            setTranslationY(getClosedVal());
        }
    }

    public final List<StockInfo> getStockInfo() {
        return stockInfo;
    }

    public final StockListListener getListener() {
        return listener;
    }

    public final float getPeekAmount() {
        return peekAmount;
    }

    public final void setStockInfo(List<StockInfo> stockInfo) {
        this.stockInfo = stockInfo;
        this.adapter.setStockInfo(stockInfo);
    }

    public final void expand(boolean animated) {
        if(animated) this.animateTranslation(true);
        else this.setTranslationY(0.0F);

    }

    // Default-argument form of collapse: bit 0 of the mask means "animated" was omitted.
    public static void collapse$default(StockStoreList list, boolean animated, int mask, Object marker) {
        if((mask & 1) != 0) {
            animated = false;
        }

        list.collapse(animated);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {

        // Only UP and MOVE are handled here. Returning true for every event, including DOWN, keeps
        // the rest of the gesture coming to this view.
        switch(event.getAction()) {
            case MotionEvent.ACTION_UP:
                // An upward last movement expands the card. With no last movement, it expands if
                // it sits at or above half the height (integer division; height 800 and
                // translation 300 expand). Otherwise it collapses.
                if(this.dragDelta < 0.0F) {
                    this.expand(true);
                } else {
                    if(this.dragDelta <= 0.0F && this.getTranslationY() <= this.getHeight() / 2) {
                        this.expand(true);
                    } else {
                        this.collapse(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.dragDelta = event.getRawY() - this.lastTouchY;
                this.lastTouchY = event.getRawY();
                // Clamped so dragging never goes above 0 or below the collapsed position.
                this.setTranslationY(Math.min(Math.max(this.getTranslationY() + this.dragDelta, 0.0F), this.getClosedVal()));
                break;

        }
        return true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean shouldIntercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.dragDelta = 0.0f;
                this.lastTouchY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                this.dragDelta = event.getRawY() - this.lastTouchY;
                this.lastTouchY = event.getRawY();
                break;
            }
            // A release is kept from the children unless the card is fully expanded.
            case MotionEvent.ACTION_UP: {
                return !this.isExpanded();
            }
        }

        // When expanded, only take over a downward drag once the inner list is scrolled to the top.
        if (this.isExpanded()) {
            if (this.dragDelta > 0) {
                shouldIntercept =  this.scrollView.getScrollY() <= 0;
            }
        } else {
            // While the card is not fully expanded, every event, including DOWN, is taken from the
            // children.
            shouldIntercept =  true;
        }
        return shouldIntercept;
    }


    public final void setListener(StockListListener listener) {
        this.listener = listener;
    }

    /**
     * Only affects later collapse and drag positions; the card is not moved now.
     */
    public final void setPeekAmount(float peekAmount) {
        this.peekAmount = peekAmount;
    }
}
