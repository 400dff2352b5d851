/*
 * EditText for entering a fixed-length code. init centres the text, applies theme colours and
 * reads android:maxLength from the XML attributes. A TextWatcher then widens the letter spacing
 * while any text is present and, when a listener is set, reports each change and the moment the
 * length reaches maxLength.
 */
package com.valnonix.mobilebankingkit.ui.customview;

import app.resources.StringIds;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

public class CodeView extends AsterEditText {

    /**
     * Stays 0 until init runs, and becomes -1 when the XML has no maxLength; then onCodeComplete
     * can never fire, because a length is never -1.
     */
    private int maxLength = 0;
    private CodeViewListener listener;

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public interface CodeViewListener {
        void onCodeComplete();

        void onCodeChanged();
    }

    public void setCodeViewListener(CodeViewListener codeViewListener) {
        this.listener = codeViewListener;
    }

    public void init(Context context, AttributeSet attrs) {
        setPrimaryColor(ContextCompat.getColor(context, StringIds.primaryColor));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setTextColor(ContextCompat.getColor(context, StringIds.textColor));
        // Reads the raw android namespace attribute, so attrs must be non-null here.
        maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Letter spacing is in ems: 0 while the field is empty and 0.5 as soon as it holds
                // any character.
                if (s.length() == 0) {
                    CodeView.this.setLetterSpacing(0f);
                } else {
                    CodeView.this.setLetterSpacing(0.5f);
                }

                if (listener != null) {
                    // Fires every time the length equals maxLength, and before onCodeChanged. For
                    // example, with maxLength 6 it fires on the sixth character, and again if one
                    // is deleted and retyped.
                    if (s.length() == maxLength) {
                        listener.onCodeComplete();
                    }
                    listener.onCodeChanged();
                }
            }
        });
    }

}
