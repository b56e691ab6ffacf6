/*
 * Mutable holder for one site's loan JS settings: twelve public fields, a setter for each of them,
 * getters for six, and a toString that prints them. Fields can be read and written directly as
 * well as through the accessors, and nothing here validates or copies the values.
 */
package unnamed;

import java.util.Map;

 public class LoanJsConfig {

    public String userId;

    public String siteCode;

    public String siteUrl;

    public int version;

    /**
     * Stored as one raw String; this class does not parse it.
     */
    public String formControlConfigList;

    public String submitControlConfig;

    public boolean enable;

    public long createdTime;

     public String pageCode;

     public String siteUrlPattern;

     public boolean htmlCollectEnabled;

     public Map<String,String> extras;



     /**
      * Leaves every field at its Java default: strings and extras null, version and createdTime 0,
      * and both booleans false.
      */
     public LoanJsConfig() {}

    public String getFormControlConfigList() {
        return formControlConfigList;
    }

     public String getPageCode() {
         return pageCode;
     }

     public String getSiteUrl() {
        return siteUrl;
    }

     public String getSiteUrlPattern() {
         return siteUrlPattern;
     }

     /**
      * Returns the stored map itself, so changes the caller makes to it show up in this object.
      */
     public Map<String, String> getExtras() {
         return extras;
     }

     public boolean isEnable() {
        return enable;
    }


     public boolean isHtmlCollectEnabled() {
         return htmlCollectEnabled;
     }

     public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFormControlConfigList(String formControlConfigList) {
        this.formControlConfigList = formControlConfigList;
    }

     public void setHtmlCollectEnabled(boolean htmlCollectEnabled) {
         this.htmlCollectEnabled = htmlCollectEnabled;
     }

     public void setPageCode(String pageCode) {
         this.pageCode = pageCode;
     }

     public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

     public void setSiteUrlPattern(String siteUrlPattern) {
         this.siteUrlPattern = siteUrlPattern;
     }

     public void setSubmitControlConfig(String submitControlConfig) {
        this.submitControlConfig = submitControlConfig;
    }

     /**
      * Keeps the given map reference as is; null is accepted and makes getExtras return null.
      */
     public void setExtras(Map<String, String> extras) {
         this.extras = extras;
     }

     public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Prints eleven fields and leaves out extras; a freshly built object prints as
     * LoanJs{userId='null', siteCode='null', ..., version=0, ..., isEnable=false, createdTime=0,
     * ...}.
     */
    @Override
    public String toString() {
        return "LoanJs{" +
                "userId='" + userId + '\'' +
                ", siteCode='" + siteCode + '\'' +
                ", siteUrl='" + siteUrl + '\'' +
                ", version=" + version +
                ", formControlConfigList='" + formControlConfigList + '\'' +
                ", submitControlConfig='" + submitControlConfig + '\'' +
                ", isEnable=" + enable +
                ", createdTime=" + createdTime +
                ", pageCode='" + pageCode + '\'' +
                ", siteUrlPattern='" + siteUrlPattern + '\'' +
                ", htmlCollectEnabled=" + htmlCollectEnabled +
                '}';
    }
}
