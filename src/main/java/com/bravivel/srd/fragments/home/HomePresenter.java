/*
 * Home presenter: it pulls the report list from the shared ReportController and hands it to its
 * view, and it forwards the add-report tap to that view.
 */
package com.bravivel.srd.fragments.home;

import com.bravivel.srd.fragments.BasePresenter;
import com.bravivel.srd.utill.ReportController;

public class HomePresenter extends BasePresenter implements HomeContractor.UserAction {
    private HomeContractor.View view;

    HomePresenter(HomeContractor.View view){
        this.view = view;
    }

    @Override
    public void loadData() {
        // Runs synchronously, so the view's adapter must exist before this is called.
        view.loadAdapter(ReportController.getInstance().getReportInfos());
    }

    @Override
    public void addReportButtonClicked() {
        view.showAddReportFragment();
    }
}
