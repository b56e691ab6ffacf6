package unnamed;

/**
 * One bill of a card as the card-detail page lists it: a credit-card bill
 * ({@link CreditCardBillInfo}) or a loan or life bill ({@link LoanOrLifeCardBillInfo}).
 */
public abstract class BillInfo {

    /**
     * 账单 id
     */
    public abstract Long getBillId();

    /**
     * 钱数文本
     */
    public abstract String formatAmount();

    /**
     * 副标题
     */
    public abstract String getSubtitle();

    /**
     * 还款日期文本
     */
    public abstract String getRepayDateText();

    /**
     * 月份文本
     */
    public abstract String getMonthText();

    /**
     * 账单标识, 0-本期
     */
    public abstract Integer getBillFlag();
}
