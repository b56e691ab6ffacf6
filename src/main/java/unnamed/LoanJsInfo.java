/*
 * Plain holder for two public strings, jsCode and pageCode, whose getters and setters read and
 * write the fields directly. toString wraps each value in single quotes, so a null field prints as
 * 'null', e.g. LoanJsInfo{jsCode='a', pageCode='null'}.
 */
package unnamed;

public class LoanJsInfo {
    public String jsCode;
    public String pageCode;

    public String getJsCode() {
        return jsCode;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setJsCode(String jsCode) {
        this.jsCode = jsCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    @Override
    public String toString() {
        return "LoanJsInfo{" +
                "jsCode='" + jsCode + '\'' +
                ", pageCode='" + pageCode + '\'' +
                '}';
    }
}
