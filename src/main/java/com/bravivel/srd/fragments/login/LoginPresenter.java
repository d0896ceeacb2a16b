/*
 * Presenter for the login screen: a login click goes straight back to the view, which opens the
 * home screen.
 */
package com.bravivel.srd.fragments.login;

import com.bravivel.srd.fragments.BasePresenter;

public class LoginPresenter extends BasePresenter implements LoginContractor.UserAction {


    private LoginContractor.View view;

    LoginPresenter(LoginContractor.View view) {
        this.view = view;
    }

    @Override
    public void onLoginButtonClicked() {
        view.showHomeFragment();
    }
}
