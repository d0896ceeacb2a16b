/*
 * Binds HomeFragment's annotated view fields to views looked up by id in a root view, and clears
 * them on unbind.
 */
package com.bravivel.srd.fragments.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivel.srd.R;
import com.bravivel.srd.recyclerview.views.SmartRecyclerView;
import com.bravivel.srd.views.AppButton;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards, which marks the bindings as cleared.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and of that type under source, or it throws;
        // the quoted field name appears only in that error message.
        target.f_home_rv_report = Utils.findRequiredViewAsType(source, R.id.f_home_rv_report, "field 'f_home_rv_report'", SmartRecyclerView.class);
        target.btAddReport = Utils.findRequiredViewAsType(source, R.id.f_home_bt_add_report, "field 'btAddReport'", FloatingActionButton.class);
        target.f_pickup_btn_open_settings = Utils.findRequiredViewAsType(source, R.id.f_pickup_btn_open_settings, "field 'f_pickup_btn_open_settings'", AppButton.class);
        target.f_pickup_btn_try_again = Utils.findRequiredViewAsType(source, R.id.f_pickup_btn_try_again, "field 'f_pickup_btn_try_again'", AppButton.class);
        target.f_pick_up_ll_permissions_denied = Utils.findRequiredViewAsType(source, R.id.f_pick_up_ll_permissions_denied, "field 'f_pick_up_ll_permissions_denied'", LinearLayout.class);
        target.f_pick_up_ll_enable_gps = Utils.findRequiredViewAsType(source, R.id.f_pick_up_ll_enable_gps, "field 'f_pick_up_ll_enable_gps'", LinearLayout.class);
        target.f_pick_up_btn_enable_gps = Utils.findRequiredViewAsType(source, R.id.f_pick_up_btn_enable_gps, "field 'f_pick_up_btn_enable_gps'", AppButton.class);
        target.f_home_rl_rv_container = Utils.findRequiredViewAsType(source, R.id.f_home_rl_rv_container, "field 'f_home_rl_rv_container'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind call fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binder no longer holds
        // the fragment.
        this.target = null;

        // Nulling each field stops the fragment from keeping views after they are gone; the fields
        // must not be used after unbind.
        target.f_home_rv_report = null;
        target.btAddReport = null;
        target.f_pickup_btn_open_settings = null;
        target.f_pickup_btn_try_again = null;
        target.f_pick_up_ll_permissions_denied = null;
        target.f_pick_up_ll_enable_gps = null;
        target.f_pick_up_btn_enable_gps = null;
        target.f_home_rl_rv_container = null;
    }
}
