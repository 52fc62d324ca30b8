/*
 * Stand-in for CircleIndicator2 of me.relex:circleindicator 2.x, which is served only for androidx:
 * a page indicator for a support-library RecyclerView, with the members StockCarousel calls. One
 * dot per item; the dot of the page that shows is marked.
 */
package me.relex.circleindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class CircleIndicator2 extends LinearLayout {
    private static final int DOT_SIZE_DP = 8;

    private RecyclerView recyclerView;
    private SnapHelper snapHelper;

    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            createDots();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            createDots();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            createDots();
        }
    };

    /**
     * Unlike the library's indicator, this one does not read the ci_ XML attributes in attrs (dot
     * size, margin, drawables, animator, orientation, gravity); its dots are fixed 8 dp grey
     * ovals.
     */
    public CircleIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void attachToRecyclerView(RecyclerView recyclerView, SnapHelper snapHelper) {
        this.recyclerView = recyclerView;
        this.snapHelper = snapHelper;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /** Follows swipes and jumps, as to page 1 after the data changes. */
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                selectDot(getSnapPosition());
            }
        });
        createDots();
    }

    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return adapterDataObserver;
    }

    private int getSnapPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View snapView = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        return snapView == null ? 0 : layoutManager.getPosition(snapView);
    }

    private void createDots() {
        removeAllViews();
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int size = Math.round(DOT_SIZE_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFF757575);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
        if (count > 0) {
            selectDot(getSnapPosition());
        }
    }

    /**
     * The library animates selected and unselected dots with its animators; here the change is
     * immediate, through setSelected and alpha 1 or 0.4.
     */
    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
