package unnamed;

import android.content.Intent;

/**
 * A function the app offers to web pages; the page's activity forwards its lifecycle and results.
 */
public interface WebFunction {
    void onResume();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
