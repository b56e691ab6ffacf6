/*
 * Wraps either an Activity or a Fragment so callers can accept one host type. The fragment
 * constructor also stores fragment.getActivity(), which is null if the fragment is not attached
 * then; the activity constructor leaves fragment null.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class ComponentHost {
    public Activity activity;
    public Fragment fragment;
    public ComponentHost(Activity activity) {
        this.activity = activity;
    }
    public ComponentHost(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public static ComponentHost ofActivity(Activity activity) {
        return new ComponentHost(activity);
    }
    public static ComponentHost ofFragment(Fragment fragment) {
        return new ComponentHost(fragment);
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

}
