package unnamed;

/**
 * Whether the loan entry of this build is the app's own loan page (route /app/applyloan): the
 * loan marketing builds ("applyloan..." channels) open it on the first launch, so leaving the
 * loan home page there goes back to it instead of closing the app.
 */
public final class NativeLoanSwitch {

    private NativeLoanSwitch() {
    }

    public static boolean isEnabled() {
        return AppUtils.isApplyLoanChannel();
    }
}
