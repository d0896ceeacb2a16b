package com.bravivel.srd.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's own edit text, an AppCompat edit text that layouts name by its full class name.
 */
public class AppEditTextView extends AppCompatEditText {

    public AppEditTextView(Context context) {
        super(context);
    }

    public AppEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
