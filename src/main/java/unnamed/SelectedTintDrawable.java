/*
 * Shows one drawable in every state and tints it with a fixed color while the selected state is
 * present. Both state entries hold the same drawable, so only the color filter changes. isStateful
 * returns true so that views pass state changes to onStateChange.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectedTintDrawable extends StateListDrawable {

    public int selectedColor;

    public SelectedTintDrawable(Drawable drawable, int color) {
        this.selectedColor = color;
        addState(new int[]{android.R.attr.state_selected}, drawable);
        addState(new int[0], drawable);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean selected = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_selected) {
                selected = true;
            }
        }
        if (selected) {
            // SRC_ATOP paints the color only over the drawable's existing pixels, keeping its
            // transparent areas clear.
            super.setColorFilter(this.selectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            super.clearColorFilter();
        }

        return super.onStateChange(stateSet);
    }



}
