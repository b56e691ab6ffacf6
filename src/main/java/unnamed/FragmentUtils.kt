package unnamed

import androidx.fragment.app.Fragment

/** Closes the activity the fragment is in (nothing when it is no longer attached). */
fun Fragment.finishActivity() {
    activity?.finish()
}
