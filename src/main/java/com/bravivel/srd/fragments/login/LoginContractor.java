/*
 * Pairs the login view's navigation callback with its single user action.
 */
package com.bravivel.srd.fragments.login;

public interface LoginContractor {

    interface View {

        void showHomeFragment();
    }

    interface UserAction {

        void onLoginButtonClicked();
    }
}
