/*
 * Grid layout manager that adapts its span count to the width of the RecyclerView it is attached
 * to. On attach it keeps a weak reference to the view and recomputes the span count. If the view
 * has no width yet, a one-shot global layout listener repeats the computation after layout. The
 * reference is cleared on detach so the manager does not keep the view alive.
 */
package com.mivorio.dev660523.app833443;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Mirrors the last value given to setSpanCount; because onAttachedToWindow stores the computed
     * result here, each later computation starts from the count chosen last time.
     */
    protected int spanCount;
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(final Context context, final int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        recyclerViewRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            // Runs only once: the listener removes itself before recomputing the span count
            //noinspection deprecation
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else { // 16+
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager)recyclerView.getLayoutManager()).
                    setSpanCount(computeSpanCount(spanCount));
        }
    }

    /**
     * Returns spans unchanged when no view is attached, when the view has no width yet (after
     * scheduling a retry), or when adaptive columns are off. Otherwise the target column width is
     * the base width divided by spans, and the count whose column width comes closest wins.
     * Example: view 1200, base 600, spans 2 gives target 300; n=2 diff 300, n=3 diff 100, n=4 diff
     * 0, n=5 diff 60 rises, so the loop stops and returns 4.
     */
    protected final int computeSpanCount(final int spans) {
        final RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return spans;
        }
        if (recyclerView.getWidth() == 0) {
            // A zero width means the view has not been laid out, so the result is deferred to the
            // listener.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
        }
        else {
            final Context context = recyclerView.getContext();
            if (LayoutUtils.useAdaptiveColumns(context)) {
                final int viewWidth = recyclerView.getWidth();
                final int targetItemWidth = LayoutUtils.getBaseWidth(context) / spans;
                int bestDiff = Integer.MAX_VALUE;
                int bestSpans = spans;
                int lastDiff = Integer.MAX_VALUE;
                // Tries at most nine counts, from spans up to spans+8, and never fewer columns
                // than spans.
                for (int i = 0; i < 9; i++) {
                    final int n = spans + i;
                    int diff = Math.abs(viewWidth / n - targetItemWidth);
                    if (diff < bestDiff) {
                        bestDiff = diff;
                        bestSpans = n;
                    } else if (diff > lastDiff) {
                        // difference is growing again
                        break;
                    }
                    lastDiff = diff;
                }

                return bestSpans;
            } else {
                return spans;
            }
        }

        return spans;
    }
}
