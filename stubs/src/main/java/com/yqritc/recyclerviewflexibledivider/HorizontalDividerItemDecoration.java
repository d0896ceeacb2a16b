/*
 * Stand-in for com.yqritc:recyclerview-flexibledivider, which is not published for the
 * android.support RecyclerView (the forks served are AndroidX ones). Written from its caller in
 * this tree (HomeFragment: Builder(Context).build()), not from the library.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1px grey line below every row except the last one.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_HEIGHT = 1;

    private final Paint paint = new Paint();

    private HorizontalDividerItemDecoration() {
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, DIVIDER_HEIGHT);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + DIVIDER_HEIGHT, paint);
        }
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration();
        }
    }
}
