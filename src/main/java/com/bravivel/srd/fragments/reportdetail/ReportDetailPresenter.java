/*
 * Presenter for the report-detail screen that only keeps the view it was created with.
 */
package com.bravivel.srd.fragments.reportdetail;

import com.bravivel.srd.fragments.BasePresenter;

public class ReportDetailPresenter extends BasePresenter {

    private ReportDetailContractor.View view;

    ReportDetailPresenter(ReportDetailContractor.View view){
        this.view = view;
    }
}
