package com.bx.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ListView;

public class SportListView extends ListView {
    public SportListView(Context context) {
        super(context);
    }

    public SportListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getNextPosition() {
        // With the last item selected, the next position wraps to 0. The adapter must be set.
        return (getSelectedItemPosition() + 1 == getAdapter().getCount()) ? 0 : (getSelectedItemPosition() + 1);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Action 0 is ACTION_DOWN and key 20 is KEYCODE_DPAD_DOWN. The event is consumed so the
        // default navigation does not run as well. Other keys pass through.
        if (event.getAction() == 0 && 20 == event.getKeyCode()) {
            setSelection(getNextPosition());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
