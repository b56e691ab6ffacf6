/*
 * Combines an EditText and a clear button in one layout, configures the EditText from custom XML
 * attributes and can drive a submit button's enabled state. The constructors read the attributes,
 * inflate the layout and install the focus, text and clear-click handlers. After bindSubmitButton,
 * each edit enables the bound button when this field is non-blank and no linked field is empty
 * after trim, and disables it when this field is blank. Before that call the watcher only toggles
 * the clear button.
 */
package com.cymevik.repayment.usercenter.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ButtonUtils;
import unnamed.EditableUtil;
import unnamed.LayoutIds;
import unnamed.StringUtils;
import unnamed.StyleIds;
import unnamed.ViewIds;
import unnamed.ViewUtils;

public class EditTextClear extends RelativeLayout {

    public EditText editText;
    public ImageView clearButton;
    /**
     * Fields that must be non-empty after trim before this field's edits enable submitButton; null
     * until bindSubmitButton.
     */
    public List<EditText> linkedEditTexts;
    /**
     * Button toggled by this field's watcher; while null the watcher only toggles the clear
     * button.
     */
    public Button submitButton;

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    /**
     * defStyleAttr reaches obtainStyledAttributes but not the superclass constructor.
     */
    public EditTextClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every attribute is read before recycle. A padding or size of -1 when absent means the
        // EditText keeps its own value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleIds.EditTextClear, defStyleAttr, 0);
        Drawable drawableLeft = typedArray.getDrawable(StyleIds.EditTextClear_drawableLeftClear);//drawableLeft
        float drawablePadding = typedArray.getDimension(StyleIds.EditTextClear_drawablePaddingClear, -1);//drawablePadding
        String hint = typedArray.getString(StyleIds.EditTextClear_hintClear);//hint
        String text = typedArray.getString(StyleIds.EditTextClear_textClear);//text
        String inputType = typedArray.getString(StyleIds.EditTextClear_inputTypeClear);//inputType
        int maxLength = typedArray.getInteger(StyleIds.EditTextClear_maxLengthClear, 0);//input max length
        int textColor = typedArray.getColor(StyleIds.EditTextClear_textColorClear, Color.parseColor("#373737"));
        int textColorHint = typedArray.getColor(StyleIds.EditTextClear_textColorHintClear, Color.parseColor("#aaaaaa"));
        float textSize = typedArray.getDimension(StyleIds.EditTextClear_textSizeClear, -1);
        typedArray.recycle();

        // Inflates into this layout, so the ids below resolve among its children; editText and
        // clearButton are unusable before this.
        LayoutInflater.from(context).inflate(LayoutIds.edittext_clear, this);
        editText = findViewById(ViewIds.edittext);
        clearButton = findViewById(ViewIds.clear_text_btn);

        if (drawableLeft != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            editText.setCompoundDrawables(drawableLeft, null, null, null);
        }
        if (drawablePadding > 0) {
            editText.setCompoundDrawablePadding((int) drawablePadding);
        }
        if (StringUtils.isNotEmpty(hint)) {
            editText.setHint(hint);
        }
        // Only the value password gives a masked field; any other value gives plain text, and a
        // missing attribute keeps the layout's input type.
        if (null != inputType) {
            if ("password".equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
        //maxLength
        if (maxLength == 0) {
            // A maxLength of 0, which is also the default when unset, means a 100-character cap;
            // setFilters replaces any filters set in the layout.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        if (StringUtils.isNotEmpty(text)) {
            editText.setText(text);
        }
        editText.setTextColor(textColor);
        editText.setHintTextColor(textColorHint);
        if (textSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        editText.setOnFocusChangeListener((v, hasFocus) -> onEditFocusChanged(v, hasFocus));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (EditableUtil.isNotBlank(s)) {
                    clearButton.setVisibility(View.VISIBLE);//just show
                    // the submit button is enabled only when no linked field is empty
                    boolean anyEmpty = false;
                    // A linked field that is empty after trim, e.g. only spaces, leaves the button
                    // in its current state instead of disabling it.
                    if (linkedEditTexts != null && linkedEditTexts.size() != 0) {
                        for (EditText editText : linkedEditTexts) {
                            String input = editText.getText().toString().trim();
                            if (StringUtils.isEmpty(input)) {
                                anyEmpty = true;
                                break;
                            }
                        }
                    }
                    if (!anyEmpty && submitButton != null) {
                        ButtonUtils.setButtonEnabled(submitButton, true);
                    }
                } else {//gone
                    // Blank text, including only whitespace as EditableUtil judges it, hides the
                    // clear button and disables any bound button.
                    clearButton.setVisibility(View.GONE);
                    if (submitButton != null) {
                        ButtonUtils.setButtonEnabled(submitButton, false);
                    }
                }
            }
        });
        clearButton.setOnClickListener(v->onClearClicked(v));
    }

    /**
     * The text is not trimmed here, so a field of spaces still shows the clear button while
     * focused.
     */
    private void onEditFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            String s = getText();
            if (StringUtils.isNotEmpty(s)) {
                ViewUtils.show(clearButton);
            } else {
                ViewUtils.makeInvisible(clearButton);
            }
        } else {
            ViewUtils.makeInvisible(clearButton);
        }
    }

    /**
     * Setting null text runs the watcher, which also disables submitButton when one is bound.
     */
    private void onClearClicked(View v) {
        editText.setText(null);
        clearButton.setVisibility(GONE);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        // Returns the untrimmed text; callers such as the login fragment trim it themselves.
        return editText == null ? null : editText.getText().toString();
    }

    /**
     * Each call replaces the previous button and list; a null array leaves the list empty, so only
     * this field's text decides enabling.
     */
    public void bindSubmitButton(Button button, EditText... linkedEditTexts) {
        this.linkedEditTexts = new ArrayList<>();
        this.submitButton = button;
        if (linkedEditTexts != null) {
            Collections.addAll(this.linkedEditTexts, linkedEditTexts);
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
