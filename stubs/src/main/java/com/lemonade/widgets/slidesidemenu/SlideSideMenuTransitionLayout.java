/*
 * Stand-in for com.lemonade.widgets:slidesidemenu, which was never published. Written from its
 * callers in this tree (DrawerActivity and the a_intellicode_drawer layout), not from the library.
 */
package com.lemonade.widgets.slidesidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A side menu layout: the first child is the menu, the second the content. While the menu is open
 * it is shown and the content slides aside by the menu's width; a locked menu does not open.
 */
public class SlideSideMenuTransitionLayout extends FrameLayout {

    private boolean open;
    private boolean locked;

    public SlideSideMenuTransitionLayout(Context context) {
        super(context);
    }

    public SlideSideMenuTransitionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyState();
    }

    public void toggle() {
        if (open) {
            closeSideMenu();
        } else {
            openSideMenu();
        }
    }

    public void openSideMenu() {
        if (locked) {
            return;
        }
        open = true;
        applyState();
    }

    /**
     * @return true only when an open menu was closed.
     */
    public boolean closeSideMenu() {
        if (!open) {
            return false;
        }
        open = false;
        applyState();
        return true;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private void applyState() {
        View menu = getChildAt(0);
        View content = getChildAt(1);
        menu.setVisibility(open ? VISIBLE : GONE);
        content.setTranslationX(open ? menu.getLayoutParams().width : 0);
    }
}
