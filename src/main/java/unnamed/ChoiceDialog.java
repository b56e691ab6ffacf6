package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen, under an optional title. Picking one closes the
 * sheet and reports the choice (its index, or its text) to the listeners that are set.
 */
public class ChoiceDialog extends Dialog {

    public interface OnChoiceListener {
        void onChoice(int index);
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String item);
    }

    public final String title;
    public final String[] items;
    public OnChoiceListener choiceListener;
    public OnItemClickListener itemClickListener;
    public OnItemSelectedListener itemSelectedListener;

    public ChoiceDialog(Context context, String title, String[] items) {
        super(context);
        this.title = title;
        this.items = items == null ? new String[0] : items;
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.choiceListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemClickListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /** The index of that choice, -1 when it is none of them. */
    public int selectedIndex(String item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(item)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            root.addView(row(title, 14, Color.parseColor("#999999")));
        }
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView row = row(items[i], 17, Color.parseColor("#333333"));
            row.setOnClickListener(v -> choose(index));
            root.addView(row);
        }
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(String text, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getContext().getResources().getDisplayMetrics());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    private void choose(int index) {
        dismiss();
        if (choiceListener != null) {
            choiceListener.onChoice(index);
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(index);
        }
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(items[index]);
        }
    }
}
