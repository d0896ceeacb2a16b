package com.garlevia.uicomponents.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lemonade.widgets.slidesidemenu.SlideSideMenuTransitionLayout;
import com.garlevia.uicomponents.R;
import com.garlevia.uicomponents.views.ContentLoadErrorView;

/**
 * This class is responsible for all the side menu.
 * User need not create and manage all side menu. This class
 * handle all the drawer functions on the activity.
 */

public abstract class DrawerActivity extends Activity {

    /**
     * Set in setupActivityLayout; until then every drawer method except onBackPressed throws
     * NullPointerException.
     */
    private SlideSideMenuTransitionLayout drawer;
    private LinearLayout menu_layout;

    // whether the drawer is locked against opening
    public boolean isDrawerLocked = false;

    /*******************************************************************************/
    /***************************** INITIALIZATION **********************************/
    /*******************************************************************************/
    @Override
    protected void setupActivityLayout() {
        // pull out the views
        setContentView(R.layout.a_intellicode_drawer);

        contentLoadErrorView = findViewById(R.id.a_intellicode_drawer_clev);
        coordinatorLayout = findViewById(R.id.a_intellicode_drawer_coordinator_layout);
        rlToolbarContent = findViewById(R.id.a_intellicode_drawer_rl_toolbar_content);
        appBarLayout = findViewById(R.id.a_intellicode_drawer_app_bar);
        toolbar = findViewById(R.id.a_intellicode_drawer_tool_bar);
        drawer = findViewById(R.id.drawer);
        menu_layout = findViewById(R.id.menu_layout);

        // replace content view
        final ViewStub contentViewStub = findViewById(R.id.a_intellicode_drawer_content);
        // The layout must be set on the stub before inflate(), and it comes from layoutResId on
        // smartActivity, so subclasses must supply that value.
        contentViewStub.setLayoutResource(getLayoutId());
        contentViewStub.inflate();
    }

    protected void addMenuView(View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The view fills menu_layout, which exists only after setupActivityLayout has run.
        menu_layout.addView(view, layoutParams);
    }

    public SlideSideMenuTransitionLayout getDrawer() {
        return drawer;
    }

    private int getLayoutId() {
        return smartActivity.layoutResId();
    }


    /**
     * This function closes the drawer programmatically
     */
    public void closeDrawer() {
        drawer.closeSideMenu();
    }

    /**
     * This function opens/toggles the drawer programmatically
     */
    public void toggleDrawer(){
        drawer.toggle();
    }
    /**
     * This function opens the drawer programmatically
     */
    public void openDrawer() {
        // Opening is skipped while locked; lockDrawer and unlockDrawer keep this flag in step with
        // drawer.setLocked.
        if (!isDrawerLocked)
            drawer.openSideMenu();
    }

    /**
     * This function locks/disables the drawer programmatically
     */
    public void lockDrawer() {
        drawer.setLocked(true);
        isDrawerLocked = true;
    }

    /**
     * This function unlocks/enables the drawer programmatically
     */
    public void unlockDrawer() {
        isDrawerLocked = false;
        drawer.setLocked(false);
    }

    @Override
    public void onBackPressed() {
        // A true result from closeSideMenu consumes the back press; a null drawer or a false
        // result falls through to the default handling.
        if (drawer == null || !drawer.closeSideMenu()) {
            super.onBackPressed();
        }
    }

    /**
     * This function creates a custom view that is to be displayed in a drawer
     *
     * @return the custom drawer view, or null by default
     */
    public View createCustomDrawerView() {
        // Subclasses override this to supply drawer content.
        return null;
    }
}
