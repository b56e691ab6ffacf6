/*
 * Builds analytics events through a fluent Builder and hands them to Count.addLogEvent as a
 * LoanEvent. The factories of, click and get create a builder with a title and, for click and get,
 * an event type; log then sends the event only if a title was set.
 */
package unnamed;

import android.text.TextUtils;

import com.cymevik.repayment.base.analytis.count.Count;
import com.cymevik.repayment.base.analytis.count.dataevent.LoanEvent;

public class EventReport {
    /**
     * Every field starts as an empty string, so any value that is never set still reaches the
     * event as "" rather than null.
     */
    public static class Builder {
        public String url = "";
        public String eType = "";
        public String title = "";
        public String position = "";
        public String productId = "";
        public String innerMedia = "";
        public String outerMedia = "";
        public String pNav = "";

        public final boolean isValid() {
            return !TextUtils.isEmpty(title);
        }

        /**
         * Copies all eight fields into a new LoanEvent; a builder with an empty title is silently
         * dropped.
         */
        public void log() {
            if (isValid()) {
                LoanEvent event = new LoanEvent();
                event.setUrl(url);
                event.seteType(eType);
                event.setTitle(title);
                event.setPosition(position);
                event.setProductId(productId);
                event.setInnerMedia(innerMedia);
                event.setOuterMedia(outerMedia);
                event.setpNav(pNav);
                Count.addLogEvent(event);
            }
        }

        /**
         * Null or empty arguments are ignored, keeping the previous value, so the setters never
         * clear a field.
         */
        public Builder setUrl(String url) {
            if (TextUtils.isEmpty(url))
                return this;
            this.url = url;
            return this;
        }

        public Builder setEType(String eType) {
            if (TextUtils.isEmpty(eType))
                return this;
            this.eType = eType;
            return this;
        }

        public Builder setTitle(String title) {
            if (TextUtils.isEmpty(title))
                return this;
            this.title = title;
            return this;
        }
    }

    public static Builder click(String name) {
        return of(name).setEType("click");
    }

    public static Builder of(String title) {
        return new EventReport.Builder().setTitle(title);
    }

    public static Builder get(String apiName) {
        return of(apiName).setEType("get");
    }

    /**
     * An empty apiName leaves the title empty, so nothing is logged.
     */
    public static void send(String apiName) {
        get(apiName).log();
    }
}
