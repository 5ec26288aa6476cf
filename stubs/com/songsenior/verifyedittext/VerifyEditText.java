// Stand-in for VerifyEditText (com.songsenior.verifyedittext): a row of six one-digit boxes. Typing
// moves to the next box (text pasted into a box spreads over the following ones), delete in an empty
// box moves back, and once every box holds a digit the listeners get the whole code.
package com.songsenior.verifyedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class VerifyEditText extends LinearLayout {
    private static final int COUNT = 6;
    private final List<EditText> mBoxes = new ArrayList<>();
    private final List<InputCompleteListener> mListeners = new ArrayList<>();
    private String mReported;

    public interface InputCompleteListener {
        void complete(String content);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setGravity(Gravity.CENTER);
            box.setSingleLine();
            int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onBoxChanged(index, s);
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.length() == 0 && index > 0) {
                    EditText previous = mBoxes.get(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            });
            mBoxes.add(box);
            addView(box, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void onBoxChanged(int index, Editable s) {
        if (s.length() > 1) {
            String rest = s.subSequence(1, s.length()).toString();
            if (index + 1 < COUNT) mBoxes.get(index + 1).setText(rest);
            s.delete(1, s.length());
            return;
        }
        for (int j = index + 1; s.length() == 1 && j < COUNT; j++) {
            if (mBoxes.get(j).length() == 0) {
                mBoxes.get(j).requestFocus();
                break;
            }
        }
        for (EditText box : mBoxes) {
            if (box.length() != 1) {
                mReported = null;
                return;
            }
        }
        String content = getContent();
        if (!content.equals(mReported)) {
            mReported = content;
            for (InputCompleteListener l : mListeners) l.complete(content);
        }
    }

    public void addInputCompleteListener(InputCompleteListener listener) {
        mListeners.add(listener);
    }

    /** The digits typed so far, in box order. */
    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : mBoxes) sb.append(box.getText());
        return sb.toString();
    }
}
