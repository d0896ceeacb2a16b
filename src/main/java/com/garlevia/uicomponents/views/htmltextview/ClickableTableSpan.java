package com.garlevia.uicomponents.views.htmltextview;

import android.text.style.ClickableSpan;

/**
 * Clickable span class for table.
 *
 */
public abstract class ClickableTableSpan extends ClickableSpan {

    /**
     * Null until setTableHtml is called; getTableHtml returns whatever was last set.
     */
    protected String tableHtml = null;

    /**
     * Use this to set HTML String for the table
     *
     * @param tableHtml HTML String
     */
    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }

    /***
     * Instantiate your concrete span
     * @return instance of your concrete span class
     */
    abstract public ClickableTableSpan newInstance();

    public String getTableHtml() {
        return tableHtml;
    }
}
