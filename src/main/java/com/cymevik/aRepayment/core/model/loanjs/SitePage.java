/*
 * Describes one page of a site: a page code, its URL and a form string, all stored unvalidated and
 * possibly null.
 */
package com.cymevik.aRepayment.core.model.loanjs;

import androidx.annotation.Keep;

@Keep
public class SitePage {
    /**
     * Only stored and returned here; nothing in this class reads or parses it.
     */
    private String form;

    private String pageCode;

    private String url;

    public String getForm() {
        return form;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getUrl() {
        return url;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
