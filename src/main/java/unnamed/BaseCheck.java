package unnamed;

import android.content.Context;

/**
 * One device safety check. run() does the check and records whether the app is safe, how serious
 * a finding is (level) and that the check ran; describe() reports the outcome.
 */
public abstract class BaseCheck {
    public final Context context;
    public boolean safe;
    public boolean checked;
    public int level;

    public BaseCheck(Context context) {
        this.context = context;
    }

    public abstract void run();

    public abstract String describe();

    public boolean isSafe() {
        return safe;
    }

    public void setSafe(boolean safe) {
        this.safe = safe;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setState(int level) {
        this.level = level;
    }
}
