/*
 * Describes one site: an enabled flag, a site code, an HTML-collection flag, an int version, a
 * site URL, a string-to-string map of named URLs and a list of SitePage entries. Accessors keep
 * and return the given objects, with no checks or defaults beyond Java's own.
 */
package com.cymevik.aRepayment.core.model.loanjs;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class SiteData {
    /**
     * Like htmlCollectEnabled, this reads false on a fresh instance until set.
     */
    private boolean enabled;
    private String siteCode;
    private boolean htmlCollectEnabled;
    /**
     * Reads 0 until set.
     */
    private int version;
    private String siteUrl;
    /**
     * The getter returns the stored map itself, so changes made through it show up in this object;
     * pages behaves the same way.
     */
    private Map<String, String> urls;
    private List<SitePage> pages;

    public List<SitePage> getPages() {
        return pages;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public Map<String, String> getUrls() {
        return urls;
    }

    public int getVersion() {
        return version;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHtmlCollectEnabled() {
        return htmlCollectEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHtmlCollectEnabled(boolean htmlCollectEnabled) {
        this.htmlCollectEnabled = htmlCollectEnabled;
    }

    public void setPages(List<SitePage> pages) {
        this.pages = pages;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setUrls(Map<String, String> urls) {
        this.urls = urls;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
