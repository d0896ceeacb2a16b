package com.garlevia.uicomponents.fragments;

/**
 * A {@link Fragment} that works "inside" a ViewPager.
 */
public abstract class ViewPagerFragment extends Fragment {

    /**
     * Delegates to the base class's callSuperStart() instead of its regular onStart handling.
     */
    @Override
    public void onStart() {
        // Skips the parent's regular onStart handling. Only callSuperStart runs when this page
        // starts.
        super.callSuperStart();
    }

    /**
     * Title of ViewPager Fragment.
     *
     * @return The title.
     */
    public abstract String getTitle();

}
