package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvavik.muniarbolglobal.R;

/**
 * STAND-IN for the ToggleSwitch of com.llollox:androidtoggleswitch (served by no reachable registry): a
 * row of selectable labels. The labels come from the layout as a string array:
 * {@code app:entries="@array/..."} (attrs_stubs.xml). Each label is a TextView child, in array order; a tap
 * on one (performClick on getChildAt(position) in tests) selects it, marks it selected and calls the
 * OnChangeListener with its position. Nothing is selected at first; tapping the selected label again
 * changes nothing.
 */
public class ToggleSwitch extends LinearLayout {

    public interface OnChangeListener {
        void onToggleSwitchChanged(int position);
    }

    private OnChangeListener onChangeListener;
    private int checkedPosition = -1;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ToggleSwitch);
        CharSequence[] entries = attributes.getTextArray(R.styleable.ToggleSwitch_entries);
        attributes.recycle();
        if (entries != null) {
            for (int position = 0; position < entries.length; position++) addLabel(entries[position], position);
        }
    }

    private void addLabel(CharSequence text, int position) {
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setPadding(2 * padding, padding, 2 * padding, padding);
        label.setOnClickListener(view -> select(position));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(padding / 4);
        addView(label, params);
        paint(label);
    }

    private void select(int position) {
        if (position == checkedPosition) return;
        checkedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            paint((TextView) getChildAt(i));
        }
        if (onChangeListener != null) onChangeListener.onToggleSwitchChanged(position);
    }

    private void paint(TextView label) {
        boolean checked = label.isSelected();
        label.setBackgroundColor(ContextCompat.getColor(getContext(),
                checked ? R.color.stub_toggle_checked : R.color.stub_toggle_unchecked));
        label.setTextColor(ContextCompat.getColor(getContext(),
                checked ? R.color.stub_toggle_checked_text : R.color.stub_toggle_unchecked_text));
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }
}
