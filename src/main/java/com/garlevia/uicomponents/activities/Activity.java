package com.garlevia.uicomponents.activities;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.garlevia.uicomponents.annotations.SmartActivity;
import com.garlevia.uicomponents.utils.EventBusUtil;
import com.garlevia.uicomponents.views.ContentLoadErrorView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the library's activities. It reads the type's {@link SmartActivity}, lets the subclass
 * lay out the screen in {@link #setupActivityLayout()}, makes the toolbar the action bar and
 * manages the toolbar, its content holder and the content load/error overlay for the fragments.
 */
public abstract class Activity extends AppCompatActivity {

    protected ContentLoadErrorView contentLoadErrorView;
    protected CoordinatorLayout coordinatorLayout;
    protected RelativeLayout rlToolbarContent;
    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected SmartActivity smartActivity;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout, which takes layoutResId from it.
        smartActivity = getClass().getAnnotation(SmartActivity.class);

        setupActivityLayout();
        setSupportActionBar(toolbar);

        if (smartActivity.enableButterKnife()) {
            unbinder = ButterKnife.bind(this);
        }
        if (smartActivity.enableEventBus()) {
            EventBusUtil.getInstance().getEventBus().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (smartActivity.enableEventBus()) {
            EventBusUtil.getInstance().getEventBus().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Sets the content view and fills the view fields of this class.
     */
    protected abstract void setupActivityLayout();

    public Toolbar getToolBar() {
        return toolbar;
    }

    public AppBarLayout getAppBar() {
        return appBarLayout;
    }

    public ContentLoadErrorView getContentLoadErrorView() {
        return contentLoadErrorView;
    }

    /**
     * Clears what the previous screen put on the toolbar: title, subtitle, logo and added views.
     */
    public void resetToolbar() {
        // Setting the title through the action bar marks it as set, so the window title does not
        // replace a screen's title later.
        getSupportActionBar().setTitle(null);
        toolbar.setSubtitle(null);
        toolbar.setLogo(null);
        clearToolbarViews();
    }

    public void enableToolbarViews() {
        setToolbarViewsEnabled(true);
    }

    public void disableToolbarViews() {
        setToolbarViewsEnabled(false);
    }

    /**
     * Enables or disables the toolbar's own views (such as the navigation button) and the views
     * added to its content holder.
     */
    private void setToolbarViewsEnabled(boolean enabled) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            toolbar.getChildAt(i).setEnabled(enabled);
        }
        for (int i = 0; i < rlToolbarContent.getChildCount(); i++) {
            rlToolbarContent.getChildAt(i).setEnabled(enabled);
        }
    }

    public void addViewToToolbar(View view) {
        rlToolbarContent.addView(view);
    }

    public void clearToolbarViews() {
        rlToolbarContent.removeAllViews();
    }

    public RelativeLayout getToolbarContentHolder() {
        return rlToolbarContent;
    }
}
