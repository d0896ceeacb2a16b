/*
 * Empty view and user-action contracts for the report detail screen.
 */
package com.bravivel.srd.fragments.reportdetail;

public interface ReportDetailContractor {

    interface View {


    }

    interface UserAction {

    }
}
