/*
 * Holds the four strings of a credit-card application entry: a title and three URLs. The class
 * extends SaveableModel and is tagged with its own fully qualified name, and @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.cymevik.aRepayment.core.model;

import androidx.annotation.Keep;

import unnamed.SaveableModel;
import unnamed.ServiceTag;
import unnamed.StringUtils;

@ServiceTag("com.cymevik.aRepayment.core.model.ApplyCreditCardEntryInfo")
@Keep
public class ApplyCreditCardEntryInfo  extends SaveableModel {

    private static final long serialVersionUID = 3657758560289620854L;
    private String entryTitle;
    private String entryUrl;
    private String quickUrl;
    private String tabUrl;

    public String getEntryTitle() {
        return entryTitle;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

    public String getQuickUrl() {
        return quickUrl;
    }

    public String getTabUrl() {
        return tabUrl;
    }

    /**
     * Treats the entry as empty when StringUtils.isEmpty holds for any one field, not only when
     * all four do, so a partly filled entry counts the same as a missing one.
     */
    public boolean isEmpty() {
        return StringUtils.isEmpty(entryTitle)
                ||  StringUtils.isEmpty(entryUrl)
                ||  StringUtils.isEmpty(quickUrl)
                ||  StringUtils.isEmpty(tabUrl);
    }

    public void setEntryTitle(String entryTitle) {
        this.entryTitle = entryTitle;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public void setQuickUrl(String quickUrl) {
        this.quickUrl = quickUrl;
    }

    public void setTabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }

}
