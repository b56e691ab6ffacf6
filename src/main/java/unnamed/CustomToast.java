package unnamed;

/**
 * The app's toasts ({@link ToastUtil}) as the activity tracker sees them: when the page in front
 * pauses, its toasts go.
 */
public final class CustomToast {

    public void cancel() {
        ToastUtil.cancel();
    }
}
