package com.bravivel.srd.recyclerview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravivel.srd.R;

/**
 * Stands in place of a list while it has nothing to show: a message when the list is empty, a
 * spinner while it loads, and nothing (hidden) in the normal state.
 */
public class RecyclerStateView extends FrameLayout {

    private TextView tvEmpty;
    private ProgressBar progressBar;

    public RecyclerStateView(Context context) {
        super(context);
        init();
    }

    public RecyclerStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tvEmpty = new TextView(getContext());
        tvEmpty.setText(R.string.recycler_state_empty);
        addView(tvEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(getContext());
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setState(States state) {
        setVisibility(state == States.NORMAL ? GONE : VISIBLE);
        tvEmpty.setVisibility(state == States.EMPTY ? VISIBLE : GONE);
        progressBar.setVisibility(state == States.LOADING ? VISIBLE : GONE);
    }

    public enum States {
        NORMAL,
        EMPTY,
        LOADING
    }
}
