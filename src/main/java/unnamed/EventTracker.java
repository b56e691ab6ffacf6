package unnamed;

import com.cymevik.repayment.base.analytis.count.Count;
import com.cymevik.repayment.base.analytis.count.NavInstance;
import com.cymevik.repayment.base.analytis.count.dataevent.ActionEvent;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Page views, clicks and other user actions, recorded as ActionEvents in the statistics database
 * (Count), which uploads them. An event carries its kind (etype), its name (newAction), the page it
 * happened on (tp), the navigation source (pNav) and its details as JSON (custom1).
 * The calls that take only a name record at once; the others give an Event to fill in and send.
 */
public final class EventTracker {

    private static volatile String pageName = "";

    private EventTracker() {
    }

    /**
     * One action being described; send() (or report(), record(), track()) records it.
     */
    public static final class Event {
        private final String kind;
        private final String name;
        private final JSONObject details = new JSONObject();
        private String page = pageName;

        Event(String kind, String name) {
            this.kind = kind;
            this.name = name;
        }

        private Event put(String key, Object value) {
            try {
                details.put(key, value == null ? "" : value);
            } catch (JSONException e) {
                TLogger.logErrorThrowable("其他", "base", "EventTracker", e);
            }
            return this;
        }

        public Event duration(long millis) {
            return put("duration", millis);
        }

        public Event setDuration(long millis) {
            return duration(millis);
        }

        public Event withDuration(long millis) {
            return duration(millis);
        }

        public Event durationMillis(long millis) {
            return duration(millis);
        }

        public Event setMessage(Object message) {
            return put("message", message);
        }

        public Event page(String page) {
            this.page = page;
            return this;
        }

        public Event label(Object label) {
            return put("label", label);
        }

        public Event setLabel(Object label) {
            return label(label);
        }

        public Event value(Object value) {
            return put("value", value);
        }

        public Event withValue(Object value) {
            return value(value);
        }

        public Event put(Object value) {
            return value(value);
        }

        public Event category(Object category) {
            return put("category", category);
        }

        public Event withType(Object type) {
            return category(type);
        }

        public Event param(Object param) {
            return put("param", param);
        }

        public Event setParam(Object param) {
            return param(param);
        }

        public Event withParam(Object param) {
            return param(param);
        }

        public Event setCustomParam(Object param) {
            return param(param);
        }

        public Event extra(Object extra) {
            return put("extra", extra);
        }

        public Event setExtra(Object extra) {
            return extra(extra);
        }

        public Event attribute(Object attribute) {
            return put("attribute", attribute);
        }

        /** Details given as JSON text are kept as that JSON where they parse. */
        public Event data(String json) {
            try {
                return put("data", new JSONObject(json));
            } catch (JSONException e) {
                return put("data", json);
            }
        }

        public Event withParams(String json) {
            return data(json);
        }

        public Event withTips(Object tips) {
            return put("tips", tips);
        }

        public Event withTitle(Object title) {
            return put("title", title);
        }

        public Event source(Object from) {
            return put("from", from);
        }

        public Event withFrom(Object from) {
            return source(from);
        }

        public Event setCardName(Object cardName) {
            return put("cardName", cardName);
        }

        public Event withNetwork(Object network) {
            return put("network", network);
        }

        public Event withVersion(Object version) {
            return put("version", version);
        }

        public void send() {
            ActionEvent event = new ActionEvent();
            event.setEtype(kind);
            event.setNewAction(name);
            event.setTp(page);
            event.setpNav(NavInstance.getInstance().getpNav());
            event.setCustom1(details.length() == 0 ? "" : details.toString());
            Count.addLogEvent(event);
        }

        public void report() {
            send();
        }

        public void record() {
            send();
        }

        public void track() {
            send();
        }
    }

    /** The page later events are recorded on. */
    public static void setPageName(String name) {
        pageName = name == null ? "" : name;
    }

    /** Sends the recorded events now, whatever their number. */
    public static void report() {
        Count.sendEventReport(true);
    }

    // clicks
    public static Event click(String name) {
        return new Event("click", name);
    }

    public static Event clickBuilder(String name) {
        return click(name);
    }

    public static Event ackEvent(String name) {
        return click(name);
    }

    public static Event create(String name) {
        return click(name);
    }

    public static void clickEvent(String name) {
        click(name).send();
    }

    public static void trackClick(String name) {
        click(name).send();
    }

    public static void trackClickEvent(String name) {
        click(name).send();
    }

    // views and exposures
    public static Event view(String name) {
        return new Event("view", name);
    }

    public static Event viewBuilder(String name) {
        return view(name);
    }

    public static Event browseEvent(String name) {
        return view(name);
    }

    public static Event pageView(String name) {
        return view(name);
    }

    public static void trackView(String name) {
        view(name).send();
    }

    public static void trackPageView(String name) {
        view(name).send();
    }

    public static void logPageView(String name) {
        view(name).send();
    }

    public static void trackScreen(String name) {
        view(name).send();
    }

    /** A page shown: it becomes the page of later events too. */
    public static void page(String name) {
        setPageName(name);
        view(name).send();
    }

    public static void trackPage(String name) {
        page(name);
    }

    public static Event expose(String name) {
        return new Event("expose", name);
    }

    public static Event exposure(String name) {
        return expose(name);
    }

    public static void trackExposure(String name) {
        expose(name).send();
    }

    // other actions
    public static Event event(String name) {
        return new Event("event", name);
    }

    public static Event custom(String name) {
        return event(name);
    }

    public static Event track(String name) {
        return event(name);
    }

    public static Event buildEvent(String name) {
        return event(name);
    }

    public static Event createEvent(String name) {
        return event(name);
    }

    public static Event newEvent(String name) {
        return event(name);
    }

    public static Event startEvent(String name) {
        return event(name);
    }

    public static void logEvent(String name) {
        event(name).send();
    }

    public static void trackEvent(String name) {
        event(name).send();
    }

    // leaving a page or the end of a timed action: the caller adds the duration
    public static Event trackLeave(String name) {
        return new Event("leave", name);
    }

    public static Event timedEvent(String name) {
        return trackLeave(name);
    }

    public static Event startTimedEvent(String name) {
        return trackLeave(name);
    }

    public static Event startTimer(String name) {
        return trackLeave(name);
    }

    public static Event trackPageStay(String name) {
        return trackLeave(name);
    }
}
