/*
 * A LinearLayout that reports changes of its bottom edge to a KeyboardChangeListener, measured
 * against the bottom from its first changed layout.
 */
package com.ixdetia.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    private int baseBottom;
    private boolean initialized = false;
    private KeyboardChangeListener keyboardListener;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 首次布局时记录底部位置，之后底部上移视为高度被压缩（如软键盘弹出）
        if (initialized && changed) {
            if (b == baseBottom && keyboardListener != null) {
                keyboardListener.onHeightUnchanged();
            } else if (b < baseBottom && keyboardListener != null) {
                keyboardListener.onHeightChanged(baseBottom, b);
            }
        }
        // Set after the check, so the first layout only records the baseline.
        if (!initialized && changed) {
            initialized = true;
            baseBottom = b;
        }

    }

    public void setOnKeyboardChangedListener(KeyboardChangeListener l) {
        this.keyboardListener = l;
    }
}
