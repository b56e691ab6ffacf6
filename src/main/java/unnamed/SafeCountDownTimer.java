package unnamed;

import android.os.CountDownTimer;

/**
 * A one-shot timer: only {@link #onFinish()} is given; the ticks (one a second) do nothing.
 */
public abstract class SafeCountDownTimer extends CountDownTimer {

    public SafeCountDownTimer(long millisInFuture) {
        super(millisInFuture, 1000L);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
