/*
 * Inflates its layout into itself and wires the button and text field once, in the constructor.
 * The listener fields are read only when an event fires, so callers can set or replace them at any
 * time afterwards without wiring anything again.
 */
package com.alvavik.muniarbolglobal.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvavik.muniarbolglobal.R;

/**
 * Search bar of the selectors: a back button and a text field. Every change of the text goes to the
 * QueryListener, a press on the button to the BackButtonListener.
 */
public class SearchView extends LinearLayout {

    private QueryListener queryListener;
    private BackButtonListener backButtonListener;

    /**
     * This two-argument constructor is the one used when the view is declared in a layout XML.
     * inflate adds the contents of view_search as children of this LinearLayout.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_search, this);

        findViewById(R.id.btnBack).setOnClickListener(view -> {
            // The null check makes presses before a listener is set, or after it is set to null,
            // do nothing.
            if (backButtonListener != null)
                backButtonListener.onBackButtonPress();
        });

        EditText etQuery = findViewById(R.id.etQuery);
        etQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, including each typed character and text set from code,
                // and it passes the whole current text rather than only the change.
                if (queryListener != null)
                    queryListener.onQueryChange(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public QueryListener getQueryListener() {
        return queryListener;
    }

    public void setQueryListener(QueryListener queryListener) {
        this.queryListener = queryListener;
    }

    public BackButtonListener getBackButtonListener() {
        return backButtonListener;
    }

    public void setBackButtonListener(BackButtonListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    public interface QueryListener {
        void onQueryChange(CharSequence query);
    }

    public interface BackButtonListener {
        void onBackButtonPress();
    }
}
