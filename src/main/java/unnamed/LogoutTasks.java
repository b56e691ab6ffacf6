/*
 * onLogout has the main provider run its after-logout tasks, and postEmptyTask posts an empty
 * runnable through TaskRunner. Both then call the empty noOp.
 */
package unnamed;

public class LogoutTasks {

    public static void noOp() {

    }

    public static void postEmptyTask() {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        noOp();
    }

    public static void onLogout() {
        ProviderRouter.getMainProvider().execTaskAfterLogout();
        noOp();
    }
}
