/*
 * Binds the login fragment's button and IMEI edit-text fields to views found in the inflated
 * layout, and clears them again on unbind.
 */
package com.bravivel.srd.fragments.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivel.srd.R;
import com.bravivel.srd.views.AppButton;
import com.bravivel.srd.views.AppEditTextView;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    @UiThread
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        target.btLogin = Utils.findRequiredViewAsType(source, R.id.f_login_bt_login, "field 'btLogin'", AppButton.class);
        target.etImeiNumnber = Utils.findRequiredViewAsType(source, R.id.f_login_et_imei_numnber, "field 'etImeiNumnber'", AppEditTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind throws here, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference here means this binding no longer holds the fragment once unbind
        // returns.
        this.target = null;

        target.btLogin = null;
        target.etImeiNumnber = null;
    }
}
