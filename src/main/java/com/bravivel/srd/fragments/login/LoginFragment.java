/*
 * Login screen that hides the toolbar and forwards a login tap to its presenter. The presenter
 * answers by calling showHomeFragment on this view, which hands navigation to the main activity.
 */
package com.bravivel.srd.fragments.login;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.bravivel.srd.R;
import com.bravivel.srd.fragments.BaseFragment;
import com.bravivel.srd.views.AppButton;
import com.bravivel.srd.views.AppEditTextView;
import com.garlevia.uicomponents.annotations.SmartFragment;

@SmartFragment(layoutResId = R.layout.f_login)
public class LoginFragment extends BaseFragment implements LoginContractor.View {

    private LoginPresenter loginPresenter;
    @BindView(R.id.f_login_bt_login)
    AppButton btLogin;
    @BindView(R.id.f_login_et_imei_numnber)
    AppEditTextView etImeiNumnber;

    @Override
    public void setUpUI(Bundle savedInstanceState) {
        super.setUpUI(savedInstanceState);
        setToolbarTitle("Login");
        // The click handler calls this presenter directly, so it has to exist before any login tap
        // is handled.
        loginPresenter = new LoginPresenter(this);
        hideToolBar();

    }

    @Override
    public void onCreateViewSetupUI(Bundle savedInstanceState) {

    }

    @Override
    public void attachEventListeners() {
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            loginPresenter.onLoginButtonClicked();
            }
        });
    }

    @Override
    public void showHomeFragment() {
        // Navigation is left to the host activity rather than done by this fragment.
        getMainActivity().showHomeFragment();
    }
}
