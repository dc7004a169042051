/*
 * A CheckBox with two entry points that both end in CheckBox.toggle: handleItemClick calls
 * toggleState, which calls toggle. A row tap and a direct call therefore give the same state
 * change and the same listener call.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box of the list rows: a tap on its row toggles it.
 */
public class HeyCheckBox extends CheckBox {

    public HeyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Flips the checked state; the checked-change listener is told.
     */
    public void toggleState() {
        toggle();
    }

    /**
     * What a tap on the row (outside the box) does to the box.
     */
    public void handleItemClick() {
        toggleState();
    }
}
