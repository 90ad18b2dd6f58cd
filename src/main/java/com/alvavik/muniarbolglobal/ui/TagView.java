/*
 * Custom view that inflates the tag_view layout into itself and shows a text taken from its XML
 * attributes.
 */
package com.alvavik.muniarbolglobal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvavik.muniarbolglobal.R;

public class TagView extends ConstraintLayout {
    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styled attributes must be recycled after reading; a missing attribute yields null,
        // which leaves the text view empty.
        TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.TagView,0,0);
        // primer atributo del styleable TagView: el texto a mostrar
        String text = attributes.getString(0);
        attributes.recycle();

        inflate(context,R.layout.tag_view,this);

        TextView tvText = findViewById(R.id.tvText);
        tvText.setText(text);
    }
}
