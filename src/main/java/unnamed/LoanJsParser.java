/*
 * Plain holder for two public strings, siteCode and jsParser, with getters, setters and a toString
 * that prints both values in single quotes, showing null for unset fields.
 */
package unnamed;

public class LoanJsParser {
    /**
     * 网贷平台码
     */
    public String siteCode;

    /**
     * 网贷平台解析代码
     */
    public String jsParser;

    public String getJsParser() {
        return jsParser;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setJsParser(String jsParser) {
        this.jsParser = jsParser;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    @Override
    public String toString() {
        return "LoanJsParser{siteCode='" + siteCode + '\'' +
                ", jsParser='" + jsParser + '\'' +
                '}';
    }
}
