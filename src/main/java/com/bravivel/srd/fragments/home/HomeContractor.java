/*
 * Pairs the home presenter's user actions with the view callbacks it drives: filling the report
 * list and opening add-report.
 */
package com.bravivel.srd.fragments.home;

import com.bravivel.srd.models.ReportInfo;

import java.util.List;

public interface HomeContractor {
    interface UserAction {
        void loadData();

        void addReportButtonClicked();
    }

    interface View {
        void loadAdapter(List<ReportInfo> reportInfos);

        void showAddReportFragment();
    }
}
