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
        // Down moves the selection one row on, wrapping at the end. The event is consumed so the
        // default navigation does not run as well. Other keys pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            setSelection(getNextPosition());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
