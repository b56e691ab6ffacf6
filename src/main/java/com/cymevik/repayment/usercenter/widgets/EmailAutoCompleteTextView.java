package com.cymevik.repayment.usercenter.widgets;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SimpleTextWatcher;

/**
 * The account field of the login forms: while the user types the part before "@", it offers the
 * address completed with the common mail domains.
 */
public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private static final String[] DOMAINS = {"@qq.com", "@163.com", "@126.com", "@sina.com", "@gmail.com"};

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.autoCompleteTextViewStyle);
        setThreshold(1);
        addTextChangedListener(new SimpleTextWatcher() {
            // The base view filters its adapter in its own afterTextChanged, so the suggestions
            // for the new text are set here, before that.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showSuggestions(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showSuggestions(String text) {
        List<String> suggestions = new ArrayList<>();
        int at = text.indexOf('@');
        String name = at < 0 ? text : text.substring(0, at);
        String typedDomain = at < 0 ? "" : text.substring(at);
        // A phone number or an empty name gets no mail suggestions.
        if (!name.isEmpty() && !name.matches("\\d+")) {
            for (String domain : DOMAINS) {
                if (domain.startsWith(typedDomain) && !domain.equals(typedDomain)) {
                    suggestions.add(name + domain);
                }
            }
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
    }
}
