/*
 * Email input that rebuilds its drop-down after each edit. When the text has a name before an "@"
 * and that name changed, it makes one suggestion per entry in DOMAINS, installs them as the
 * adapter and filters them by the text typed so far.
 */
package com.alnovia.recoverlostfiles.helpers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Email field: once a name and "@" are typed, it suggests the name completed with common mail
 * domains.
 */
public class EmailAutoCompleteEditText extends AppCompatAutoCompleteTextView {
    private static final String[] DOMAINS = {"gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "icloud.com", "aol.com"};
    /**
     * The name the current adapter was built for. An edit that keeps it does not rebuild the list.
     */
    private String suggestedName = "";

    public EmailAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drop-down may appear after one typed character.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                suggest(s.toString());
            }
        });
    }

    private void suggest(String text) {
        int at = text.indexOf('@');
        // at is -1 without "@" and 0 when "@" comes first; both show nothing. Typing "ann@g" after
        // "ann@" keeps the name "ann", so the adapter from "ann@" stays.
        if (at < 1 || text.substring(0, at).equals(suggestedName)) return;
        suggestedName = text.substring(0, at);
        List<String> emails = new ArrayList<>();
        for (String domain : DOMAINS) {
            emails.add(suggestedName + "@" + domain);
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, emails));
        performFiltering(text, 0);
    }
}
