package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's bill-account API (UrlConfig.convergeBillUrl: the cards, their bills and
 * the summaries) and for what its operator configures, which can't be had. {@link LocalBackend}
 * hands it the requests of those paths.
 *
 * <ul>
 * <li>A card (1 credit card, 2 loan, 3 life bill) is kept as the form card/save sent, for the user of
 * the request's session (the header's token, a session {@link AccountServer} issued); a request
 * without one is refused with code {@value #NO_SESSION}.</li>
 * <li>Its bills are worked out from the form against today's date: a credit card's periods from its
 * bill day and repay day (from the period issued when it was added), a loan's instalments from its
 * amount, term, repay method and first repay date, a life bill's from its repay date and cycle.
 * A period due before the day the card was added counts as repaid. bill/update keeps what it
 * changes of a bill (its amount, a repayment, repaid or not, a repay date put off by
 * {@value #EXTEND_DAYS} days).</li>
 * <li>The operator's configuration and the example cards come from the data files beside this
 * class (operator.json, demo-cards.json); the example cards count as added today.</li>
 * </ul>
 */
public final class BillAccountServer {

    static final String API = "/converge-bill-account-api/api/";

    private static final int NO_SESSION = 65280;
    private static final int CARD_DELETED = 999995;
    private static final int EXTEND_DAYS = 3;
    private static final String[] SESSION_CALLS = {"card/save", "card/info", "card/delete", "card/deleted/list",
            "card/restore", "card/list", "loan/list", "card/hasCard", "card/month", "card/detail", "bill/list",
            "bill/trans", "bill/update", "loan/summary", "credit/freePeriod/list"};

    private static final class Card {
        final long id;
        final String uid;
        final int type;
        JsonObject form;
        final long added;
        boolean deleted;
        /** bill id -> what bill/update changed of it */
        final Map<Long, JsonObject> kept = new HashMap<>();

        Card(long id, String uid, int type, JsonObject form, long added) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.form = form;
            this.added = added;
        }
    }

    private static final class Bill {
        long id;
        int index;
        Long billDate;
        long due;
        BigDecimal amount;
        BigDecimal paid;
        boolean repaid;

        BigDecimal balance() {
            return repaid ? BigDecimal.ZERO : amount == null ? null : amount.subtract(paid).max(BigDecimal.ZERO);
        }
    }

    private final AccountServer accounts;
    private final JsonObject operator = load("operator.json").getAsJsonObject();
    private final JsonArray demo = load("demo-cards.json").getAsJsonArray();
    private final List<Card> cards = new ArrayList<>();
    private long nextId = 1;

    BillAccountServer(AccountServer accounts) {
        this.accounts = accounts;
    }

    /**
     * Adds a card for a user from the fields card/save takes (cardType and its creditCardReqVo,
     * loanCardReqVo or lifeCardReqVo), as an import does; answers the new card's id.
     */
    public synchronized long addCard(String uid, JsonObject save) {
        int type = save.get("cardType").getAsInt();
        Card card = new Card(nextId++, uid, type, save.getAsJsonObject(formName(type)), today());
        cards.add(card);
        return card.id;
    }

    synchronized void reset() {
        cards.clear();
        nextId = 1;
    }

    /** The answer for a request of its paths, or null when the path isn't one of them. */
    synchronized AccountServer.Reply handle(String method, String path, byte[] body) {
        if ("GET".equals(method) && (path.equals("/config") || path.equals("/mine/pageConfig"))) {
            return new AccountServer.Reply(200, operator.get(path.substring(1)).toString());
        }
        if (!path.startsWith(API)) {
            return null;
        }
        String call = path.substring(API.length());
        JsonObject request = new JsonObject();
        try {
            JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                request = parsed.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // not JSON: answered as a request without header and body
        }
        JsonObject req = request.has("body") && request.get("body").isJsonObject() ? request.getAsJsonObject("body") : new JsonObject();
        long today = today();
        switch (call) {
            case "bill/home/list":
            case "terminal/resource":
            case "home/background":
            case "home/actionCards":
                return ok(operator.get(call));
            case "organization/list":
                JsonElement kind = operator.getAsJsonObject(call).get(text(req, "type"));
                return ok(kind == null ? new JsonArray() : kind);
            case "card/demo/detail":
            case "bill/demo/list":
                Card example = find(demoCards(), num(req, "cardId", -1));
                if (example == null) {
                    return fail(CARD_DELETED, "该卡片已删除");
                }
                return ok(call.startsWith("card") ? cardVo(example, today) : billsVo(example, today));
            case "card/month/cache":
                return ok(month(demoCards(), req, today));
            case "loan/list/cache":
                return ok(cardVos(demoCards(), 2, today));
            case "loan/summary/cache":
                return ok(summary(demoCards(), today));
            default:
                break;
        }
        if (!Arrays.asList(SESSION_CALLS).contains(call)) {
            return null;
        }
        String uid = sessionUid(request.has("header") ? text(request.getAsJsonObject("header"), "token") : "");
        if (uid == null) {
            return fail(NO_SESSION, "登录已失效，请重新登录");
        }
        List<Card> mine = new ArrayList<>();
        List<Card> deleted = new ArrayList<>();
        for (Card c : cards) {
            if (c.uid.equals(uid)) {
                (c.deleted ? deleted : mine).add(c);
            }
        }
        Card card = find(mine, num(req, "cardId", -1));
        switch (call) {
            case "card/save":
                return save(uid, card, req);
            case "card/info":
                return card == null ? fail(CARD_DELETED, "该卡片已删除") : ok(cardInfo(card, today));
            case "card/delete":
                if (card == null) {
                    return fail(CARD_DELETED, "该卡片已删除");
                }
                card.deleted = true;
                return ok(new JsonPrimitive(true));
            case "card/deleted/list":
                JsonArray list = new JsonArray();
                for (Card c : deleted) {
                    if (c.type == 1) {
                        String name = shortBank(text(c.form, "bankName"));
                        JsonObject vo = new JsonObject();
                        vo.addProperty("cardId", c.id);
                        vo.addProperty("bankName", text(c.form, "bankName"));
                        vo.addProperty("cardTitle", name + "信用卡");
                        vo.addProperty("cardTail", text(c.form, "cardNo"));
                        list.add(vo);
                    }
                }
                return ok(list);
            case "card/restore":
                Card gone = find(deleted, num(req, "cardId", -1));
                if (gone == null) {
                    return fail(1, "卡片不存在");
                }
                gone.deleted = false;
                return ok(JsonNull.INSTANCE);
            case "card/list":
                return ok(cardVos(mine, 0, today));
            case "loan/list":
                return ok(cardVos(mine, 2, today));
            case "card/hasCard":
                return ok(new JsonPrimitive(!mine.isEmpty()));
            case "card/month":
                return ok(month(mine, req, today));
            case "card/detail":
                return card == null ? fail(CARD_DELETED, "该卡片已删除") : ok(cardVo(card, today));
            case "bill/list":
                return card == null ? fail(CARD_DELETED, "该卡片已删除") : ok(billsVo(card, today));
            case "bill/trans":
                // the cards kept here (added by hand or by an import) carry no transactions
                return card == null ? fail(CARD_DELETED, "该卡片已删除") : ok(new JsonArray());
            case "bill/update":
                return update(find(mine, num(req, "billId", -1) / 1000), req);
            case "loan/summary":
                return ok(summary(mine, today));
            default:
                return ok(freePeriods(mine, today));
        }
    }

    private AccountServer.Reply save(String uid, Card card, JsonObject req) {
        int type = (int) num(req, "cardType", 0);
        JsonElement form = req.get(formName(type));
        if (form == null || !form.isJsonObject()) {
            return fail(1, "参数错误");
        }
        long id;
        if (req.has("cardId") && !req.get("cardId").isJsonNull()) {
            if (card == null) {
                return fail(CARD_DELETED, "该卡片已删除");
            }
            card.form = form.getAsJsonObject();
            id = card.id;
        } else {
            JsonObject add = new JsonObject();
            add.addProperty("cardType", type);
            add.add(formName(type), form);
            id = addCard(uid, add);
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("cardId", id);
        return ok(saved);
    }

    /** Sets this period's amount, adds a repayment, marks it repaid (or, when it is, unpaid) or puts it off. */
    private AccountServer.Reply update(Card card, JsonObject req) {
        long billId = num(req, "billId", -1);
        Bill bill = null;
        if (card != null) {
            for (Bill b : bills(card, Long.MAX_VALUE)) {
                bill = b.id == billId ? b : bill;
            }
        }
        if (bill == null) {
            return fail(1, "账单不存在");
        }
        JsonObject kept = card.kept.computeIfAbsent(billId, k -> new JsonObject());
        if (req.has("billAmount")) {
            BigDecimal amount = req.get("billAmount").getAsBigDecimal();
            kept.addProperty("amount", amount);
            kept.addProperty("paid", bill.paid);
            kept.addProperty("repaid", bill.paid.signum() > 0 && bill.paid.compareTo(amount) >= 0);
        } else if (req.has("repayAmount")) {
            BigDecimal paid = bill.paid.add(req.get("repayAmount").getAsBigDecimal());
            kept.addProperty("paid", paid);
            kept.addProperty("repaid", bill.amount != null && paid.compareTo(bill.amount) >= 0);
        } else if (num(req, "repayFinishFlag", 0) == 1) {
            kept.addProperty("paid", bill.repaid || bill.amount == null ? BigDecimal.ZERO : bill.amount);
            kept.addProperty("repaid", !bill.repaid);
        } else {
            kept.addProperty("due", shift(bill.due, EXTEND_DAYS, 0));
        }
        return ok(JsonNull.INSTANCE);
    }

    // ---- bills worked out from a card's form

    /**
     * The card's periods in order: a loan's every instalment; a credit card's or life bill's up to the
     * first that starts (credit card: its bill date, life bill: its repay date) after until.
     */
    private List<Bill> bills(Card c, long until) {
        List<Bill> list = new ArrayList<>();
        JsonObject f = c.form;
        if (c.type == 1) {
            int billDay = (int) num(f, "billDay", 0);
            Calendar month = calendar(c.added);
            if (dayOf(month.get(Calendar.YEAR), month.get(Calendar.MONTH), billDay) > c.added) {
                month.add(Calendar.MONTH, -1);
            }
            boolean charged = false;
            for (int k = 0; k < 1000; k++) {
                int y = month.get(Calendar.YEAR);
                int m = month.get(Calendar.MONTH) + k;
                long billDate = dayOf(y, m, billDay);
                int dueDay = (int) num(f, "paymentDueDay", 0);
                long due = num(f, "paymentType", 1) == 2 ? shift(billDate, dueDay, 0)
                        : dayOf(y, dayOf(y, m, dueDay) > billDate ? m : m + 1, dueDay);
                BigDecimal amount = !charged && due >= c.added ? decimal(f, "newCharges") : null;
                charged |= due >= c.added;
                list.add(bill(c, k, billDate, due, amount));
                if (billDate > until) {
                    break;
                }
            }
        } else if (c.type == 2) {
            int repayType = (int) num(f, "repayType", 1);
            long first = repayType == 4 ? date(f, "repayDate", date(f, "firstRepayDate", c.added))
                    : date(f, "firstRepayDate", date(f, "repayDate", c.added));
            int n = repayType == 4 ? 1 : (int) Math.max(1, num(f, "exceed", 1));
            BigDecimal each = decimal(f, "monthlyAmount");
            BigDecimal principal = principal(f);
            for (int k = 0; k < n; k++) {
                BigDecimal amount = each;
                if (each != null && principal != null && repayType == 2) {
                    // equal principal: the interest in the first amount falls with what is left to repay
                    BigDecimal part = principal.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
                    amount = part.add(each.subtract(part).multiply(BigDecimal.valueOf(n - k))
                            .divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP));
                } else if (each != null && principal != null && repayType == 3 && k == n - 1) {
                    amount = each.add(principal);
                }
                list.add(bill(c, k + 1, null, shift(first, k, (int) num(f, "remindType", 3)), amount));
            }
        } else {
            long first = date(f, "repayDate", c.added);
            int cycle = (int) num(f, "remindType", 1);
            for (int k = 0; k < 1000; k++) {
                Bill b = bill(c, k, null, shift(first, k, cycle), decimal(f, "loanAmount"));
                list.add(b);
                if (cycle == 1 || b.due > until) {
                    break;
                }
            }
        }
        return list;
    }

    private static Bill bill(Card c, int index, Long billDate, long due, BigDecimal amount) {
        Bill b = new Bill();
        b.id = c.id * 1000 + index;
        b.index = index;
        b.billDate = billDate;
        JsonObject kept = c.kept.get(b.id);
        b.due = kept != null && kept.has("due") ? kept.get("due").getAsLong() : due;
        b.amount = kept != null && kept.has("amount") ? kept.get("amount").getAsBigDecimal() : amount;
        b.repaid = kept != null && kept.has("repaid") ? kept.get("repaid").getAsBoolean() : due < c.added;
        b.paid = kept != null && kept.has("paid") ? kept.get("paid").getAsBigDecimal()
                : b.repaid && b.amount != null ? b.amount : BigDecimal.ZERO;
        return b;
    }

    /** The bill a card shows now, its kind (MyCardBillVo.BILL_TYPE_*) and the issued bill before it, if shown. */
    private Object[] current(Card c, List<Bill> list, long today) {
        if (c.type == 1) {
            Bill issued = list.get(0);
            Bill next = list.get(list.size() - 1);
            for (int i = 0; i < list.size() - 1; i++) {
                if (list.get(i).billDate <= today) {
                    issued = list.get(i);
                    next = list.get(i + 1);
                }
            }
            if (!issued.repaid) {
                return new Object[]{issued, issued.due < today ? 1 : 2, null};
            }
            return issued.due >= today ? new Object[]{issued, 6, null} : new Object[]{next, 5, issued};
        }
        for (Bill b : list) {
            if (!b.repaid) {
                return new Object[]{b, b.due < today ? 1 : 2, null};
            }
        }
        return new Object[]{list.get(list.size() - 1), 6, null};
    }

    // ---- the shapes the app reads

    /** A NewCardVo with its current bill (myCardBillRespVo). */
    private JsonObject cardVo(Card c, long today) {
        JsonObject f = c.form;
        JsonObject vo = new JsonObject();
        vo.addProperty("cardId", c.id);
        vo.addProperty("cardType", c.type);
        List<Bill> list = bills(c, today);
        if (c.type == 1) {
            vo.addProperty("code", text(f, "bankCode"));
            vo.addProperty("logo", text(f, "bankLogo"));
            vo.add("color", f.get("color"));
            vo.addProperty("name", shortBank(text(f, "bankName")));
            vo.addProperty("houseHolder", text(f, "houseHolder"));
            vo.addProperty("cardNo", text(f, "cardNo"));
            vo.add("billDay", f.get("billDay"));
            vo.add("paymentDueDay", f.get("paymentDueDay"));
        } else {
            vo.add("loanType", f.get("loanType"));
            vo.addProperty("name", text(f, "cardName"));
            vo.add("remindType", f.get("remindType"));
            vo.add("loanAmount", c.type == 2 ? json(principal(f)) : f.get("loanAmount"));
        }
        Object[] now = current(c, list, today);
        Bill bill = (Bill) now[0];
        if (c.type == 2) {
            int repaid = 0;
            for (Bill b : list) {
                repaid += b.repaid ? 1 : 0;
            }
            vo.addProperty("code", text(f, "loanCode"));
            vo.addProperty("loanName", text(f, "loanName"));
            vo.addProperty("firstRepayDate", String.valueOf(list.get(0).due));
            vo.addProperty("currentPeriod", bill.index);
            vo.addProperty("repayPeriod", repaid);
            vo.addProperty("exceed", list.size());
            vo.addProperty("leftLoanAmount", left(list));
        }
        JsonObject current = billVo(c, bill);
        current.addProperty("billDataType", (Integer) now[1]);
        Bill last = (Bill) now[2];
        if (last != null) {
            JsonObject lastVo = new JsonObject();
            lastVo.addProperty("lastBillId", last.id);
            lastVo.addProperty("repaidFlag", last.repaid ? 1 : 0);
            lastVo.add("lastNewBalance", json(last.balance()));
            lastVo.add("lastNewCharges", json(last.amount));
            lastVo.addProperty("lastPaymentBalance", last.paid);
            lastVo.addProperty("lastBillDate", String.valueOf(last.billDate));
            lastVo.addProperty("lastPaymentDueDate", String.valueOf(last.due));
            current.add("lastBillRespVo", lastVo);
        }
        vo.add("myCardBillRespVo", current);
        return vo;
    }

    /** A bill as MyCardBillVo and MainCardBillVo read it. */
    private static JsonObject billVo(Card c, Bill b) {
        JsonObject vo = new JsonObject();
        vo.addProperty("billId", b.id);
        vo.addProperty("bankAccountId", c.id);
        vo.addProperty("repaidFlag", b.repaid ? 1 : 0);
        vo.addProperty("paymentDueDate", String.valueOf(b.due));
        if (b.billDate != null) {
            vo.addProperty("billDate", String.valueOf(b.billDate));
        }
        vo.add("newBalance", json(b.balance()));
        vo.add("newCharges", json(b.amount));
        vo.addProperty("paymentBalance", b.paid);
        return vo;
    }

    /** The cards of a kind (0: all), the soonest due first. */
    private JsonArray cardVos(List<Card> list, int type, long today) {
        List<JsonObject> vos = new ArrayList<>();
        for (Card c : list) {
            if (type == 0 || c.type == type) {
                vos.add(cardVo(c, today));
            }
        }
        vos.sort(Comparator.comparingLong(vo -> vo.getAsJsonObject("myCardBillRespVo").get("paymentDueDate").getAsLong()));
        JsonArray array = new JsonArray();
        vos.forEach(array::add);
        return array;
    }

    /** The cards with a bill whose repay date (or bill date) falls in [startTime, endTime], with those bills. */
    private JsonArray month(List<Card> list, JsonObject req, long today) {
        long start = num(req, "startTime", 0);
        long end = num(req, "endTime", 0);
        JsonArray array = new JsonArray();
        for (Card c : list) {
            JsonArray bills = new JsonArray();
            for (Bill b : bills(c, end)) {
                if ((b.due >= start && b.due <= end) || (b.billDate != null && b.billDate >= start && b.billDate <= end)) {
                    bills.add(billVo(c, b));
                }
            }
            if (bills.size() > 0) {
                JsonObject vo = cardVo(c, today);
                vo.add("billList", bills);
                array.add(vo);
            }
        }
        return array;
    }

    /** BillsVo: a credit card's issued periods, newest first; a loan's or life bill's periods in order. */
    private JsonObject billsVo(Card c, long today) {
        List<Bill> list = bills(c, today);
        Bill now = (Bill) current(c, list, today)[0];
        JsonArray infos = new JsonArray();
        boolean firstOpen = true;
        for (int i = 0; i < list.size(); i++) {
            Bill b = list.get(i);
            int flag = b == now ? 0 : !b.repaid && b.due < today ? -1 : b.due > now.due ? 2 : 1;
            JsonObject info = new JsonObject();
            info.addProperty("id", b.id);
            info.addProperty("cardId", c.id);
            info.addProperty("repayDate", String.valueOf(b.due));
            info.addProperty("isRepaid", b.repaid ? 1 : 0);
            info.addProperty("billFlag", flag);
            info.add("outcome", json(b.amount));
            if (c.type == 1) {
                if (b.billDate <= today) {
                    info.addProperty("billDate", String.valueOf(b.billDate));
                    info.addProperty("month", calendar(b.billDate).get(Calendar.MONTH) + 1);
                    infos.add(info);
                }
                continue;
            }
            long begin = i == 0 ? b.due : shift(list.get(i - 1).due, 1, 0);
            info.addProperty("statementCycleBeginDate", String.valueOf(begin));
            info.addProperty("statementCycleEndDate", String.valueOf(b.due));
            info.addProperty("income", b.paid);
            info.addProperty("period", c.type == 2 ? b.index : b.index + 1);
            info.addProperty("showRepay", !b.repaid);
            info.addProperty("canRepay", !b.repaid && firstOpen);
            firstOpen &= b.repaid;
            infos.add(info);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = infos.size() - 1; i >= 0; i--) {
            newestFirst.add(infos.get(i));
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("id", c.id);
        vo.addProperty("cardType", c.type);
        vo.add(c.type == 1 ? "creditCardBillInfoList" : "loanOrLifeCardBillInfoList", c.type == 1 ? newestFirst : infos);
        return vo;
    }

    /** CardDetailVo: the card's form as it was saved. */
    private JsonObject cardInfo(Card c, long today) {
        JsonObject form = c.form.deepCopy();
        if (c.type == 2) {
            form.addProperty("leftLoanAmount", left(bills(c, today)));
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("cardId", String.valueOf(c.id));
        vo.addProperty("cardType", c.type);
        vo.add(formName(c.type).replace("Req", "Resp"), form);
        return vo;
    }

    /** LoanProjectListState: what is left and repaid of the loans, what falls due this month, the periods repaid. */
    private JsonObject summary(List<Card> list, long today) {
        BigDecimal left = BigDecimal.ZERO;
        BigDecimal repaid = BigDecimal.ZERO;
        BigDecimal monthRepay = BigDecimal.ZERO;
        BigDecimal monthLeft = BigDecimal.ZERO;
        int periods = 0;
        int repaidPeriods = 0;
        Calendar now = calendar(today);
        for (Card c : list) {
            if (c.type != 2) {
                continue;
            }
            for (Bill b : bills(c, today)) {
                BigDecimal balance = b.balance() == null ? BigDecimal.ZERO : b.balance();
                left = left.add(balance);
                repaid = repaid.add(b.paid);
                periods++;
                repaidPeriods += b.repaid ? 1 : 0;
                Calendar due = calendar(b.due);
                if (due.get(Calendar.YEAR) == now.get(Calendar.YEAR) && due.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                    monthRepay = monthRepay.add(b.amount == null ? BigDecimal.ZERO : b.amount);
                    monthLeft = monthLeft.add(balance);
                }
            }
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("leftRepay", left);
        vo.addProperty("repaid", repaid);
        vo.addProperty("monthRepay", monthRepay);
        vo.addProperty("monthLeftRepay", monthLeft);
        BigDecimal total = left.add(repaid);
        vo.addProperty("repaidProgress", total.signum() == 0 ? 0f : repaid.divide(total, 4, RoundingMode.HALF_UP).floatValue());
        vo.addProperty("progressText", periods == 0 ? "" : "已还" + repaidPeriods + "/" + periods + "期");
        return vo;
    }

    /** CreditVo of each credit card: the days from today to the repay date of the bill a purchase today goes into. */
    private JsonArray freePeriods(List<Card> list, long today) {
        JsonArray array = new JsonArray();
        for (Card c : list) {
            if (c.type != 1) {
                continue;
            }
            Bill into = null;
            for (Bill b : bills(c, today)) {
                into = into == null && b.billDate >= today ? b : into;
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("cardId", c.id);
            vo.addProperty("cardOrg", text(c.form, "bankCode"));
            vo.addProperty("name", shortBank(text(c.form, "bankName")));
            vo.addProperty("icon", text(c.form, "bankLogo"));
            vo.addProperty("repayDay", String.valueOf(calendar(into.due).get(Calendar.DAY_OF_MONTH)));
            vo.addProperty("freeDays", Math.round((into.due - today) / 86_400_000d));
            array.add(vo);
        }
        return array;
    }

    // ---- helpers

    /** The uid of the user whose session the token ("Bearer ...", as the header carries it) is, or null. */
    String sessionUid(String token) {
        AccountServer.Reply profile = accounts.handle("GET", "/v1/profile", null, token, new byte[0]);
        if (profile == null || profile.status != 200) {
            return null;
        }
        return JsonParser.parseString(new String(profile.body, StandardCharsets.UTF_8)).getAsJsonObject().get("uid").getAsString();
    }

    /** What is left to repay of the bills (an unknown amount counts nothing). */
    private static BigDecimal left(List<Bill> list) {
        BigDecimal left = BigDecimal.ZERO;
        for (Bill b : list) {
            left = left.add(b.balance() == null ? BigDecimal.ZERO : b.balance());
        }
        return left;
    }

    private List<Card> demoCards() {
        List<Card> list = new ArrayList<>();
        for (JsonElement e : demo) {
            JsonObject o = e.getAsJsonObject();
            int type = o.get("cardType").getAsInt();
            list.add(new Card(o.get("cardId").getAsLong(), "", type, o.getAsJsonObject(formName(type)), today()));
        }
        return list;
    }

    private static Card find(List<Card> list, long id) {
        for (Card c : list) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private static String formName(int type) {
        return type == 1 ? "creditCardReqVo" : type == 2 ? "loanCardReqVo" : "lifeCardReqVo";
    }

    /** What a loan lends: a consumer loan's total (its loanAmount is the credit line), else its loan amount. */
    private static BigDecimal principal(JsonObject f) {
        BigDecimal total = decimal(f, "totalRepayAmount");
        return num(f, "loanType", 1) == 1 || decimal(f, "loanAmount") == null ? total : decimal(f, "loanAmount");
    }

    /** "招商银行" is shown as 招商 (the app adds 信用卡). */
    private static String shortBank(String bankName) {
        return bankName.endsWith("银行") && bankName.length() > 2 ? bankName.substring(0, bankName.length() - 2) : bankName;
    }

    private static long today() {
        return startOfDay(System.currentTimeMillis());
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    private static long startOfDay(long time) {
        Calendar c = calendar(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The day of a month (month may run past 11); 0 or a day past the month's end is its last day. */
    private static long dayOf(int year, int month, int day) {
        Calendar c = calendar(startOfDay(System.currentTimeMillis()));
        c.set(year, month, 1);
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, day <= 0 || day > last ? last : day);
        return c.getTimeInMillis();
    }

    /**
     * k repeats of a cycle (remindType: 2 weekly, 7 two weeks, 3 monthly, 8 two months, 4 a quarter,
     * 5 half a year, 6 yearly) after a date; cycle 0 counts k days.
     */
    private static long shift(long date, int k, int cycle) {
        Calendar c = calendar(date);
        switch (cycle) {
            case 0:
                c.add(Calendar.DAY_OF_MONTH, k);
                break;
            case 2:
                c.add(Calendar.DAY_OF_MONTH, 7 * k);
                break;
            case 7:
                c.add(Calendar.DAY_OF_MONTH, 14 * k);
                break;
            default:
                int months = cycle == 8 ? 2 : cycle == 4 ? 3 : cycle == 5 ? 6 : cycle == 6 ? 12 : 1;
                c.add(Calendar.MONTH, months * k);
        }
        return c.getTimeInMillis();
    }

    private static long date(JsonObject f, String key, long otherwise) {
        long value = num(f, key, -1);
        return value < 0 ? otherwise : startOfDay(value);
    }

    private static long num(JsonObject o, String key, long otherwise) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return otherwise;
        }
        try {
            return e.getAsBigDecimal().longValue();
        } catch (RuntimeException notANumber) {
            return otherwise;
        }
    }

    private static BigDecimal decimal(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsBigDecimal();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonElement json(BigDecimal value) {
        return value == null ? JsonNull.INSTANCE : new JsonPrimitive(value);
    }

    private static AccountServer.Reply ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", 0);
        answer.add("data", data);
        return new AccountServer.Reply(200, answer.toString());
    }

    private static AccountServer.Reply fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return new AccountServer.Reply(200, answer.toString());
    }

    private static JsonElement load(String name) {
        try (InputStream in = BillAccountServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("local backend: data file " + name + " is missing", e);
        }
    }
}
