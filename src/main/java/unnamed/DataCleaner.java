/*
 * Wipes the app's local data behind a non-cancelable progress dialog. start shows the dialog and
 * runs clearDatabase through ThreadUtils.runAsync. When the result arrives, finishClean dismisses
 * the dialog, clears caches and files, broadcasts a clear-all event and hands the context to
 * DataResetHandler.
 */
package unnamed;

import android.content.Context;

public class DataCleaner {

    public static void clearAllData(Context context) {

        new CleanTask(context).start();
    }

    public static class CleanTask {
        public Context context;
        public ProgressDialog2 progressDialog;

        public CleanTask(Context context) {
            this.context = context;
        }

        /**
         * Returns a box holding null instead of null itself, so the observable still emits one
         * item; that item is what triggers finishClean.
         */
        private ValueBox cleanInBackground() throws Exception {
            clearDatabase();
            return ValueBox.of(null);
        }

        public final void clearDatabase() {
            DataManager.enabled.clear();
            UserSession.setCreatePresetCategory(false);
        }


        public void start() {
            // showProgress must run first because it assigns progressDialog, which finishClean
            // dismisses.
            showProgress();
            ThreadUtils.runAsync(() -> cleanInBackground()).subscribe(new SimpleObserver<Object>() {
                @Override
                public void onNext(Object result) {
                    finishClean();
                }
            });
        }

        public final void finishClean() {
            // A failed dismiss is only logged, so cache, file and state cleanup still runs
            // afterwards.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                TLogger.logErrorThrowable("其他", "MyMoneySms", "SettingHelper", e);
            }
            CleanUtil.clearCache();
            CleanUtil.clearFiles(context);
            DataCenter.Companion.getInstance().clearCache();
            TLogger.logDebug("SettingHelper", "clean all data successful");
            EventBus.INSTANCE.sendEvent("com.cymevik.aRepayment.clearAllData");

            DataResetHandler.INSTANCE.onReset(context);

        }

        public final void showProgress() {
            TLogger.logDebug("SettingHelper", "clean all data begin");
            this.progressDialog = new ProgressDialog2(context);
            this.progressDialog.setTitle("");
            this.progressDialog.setMessage("正在清除...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();

        }

    }
}
