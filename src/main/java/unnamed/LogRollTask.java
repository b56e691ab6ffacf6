/*
 * Runnable that logs each attempt and rolls the log file over only when FileRoller reports that a
 * roll is due.
 */
package unnamed;

import android.content.Context;

public class LogRollTask implements Runnable {

    public final Context context;
    public final FileRoller logFile;

    public LogRollTask(Context context, FileRoller logFile) {
        this.context = context;
        this.logFile = logFile;
    }

    @Override
    public void run() {
        try {
            FileLogger.info(context, "Performing time based file roll over.");
            if (logFile.shouldRoll()) {
                logFile.roll();
            }
        } catch (Exception e) {
            FileLogger.error(context, "Failed to roll over file", e);
        }
    }
}
