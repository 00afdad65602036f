/*
 * RadioGroup subclass that adds no behaviour; both constructors only pass their arguments to
 * RadioGroup.
 */
package com.briverex.guizhou.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 单选组
 */
public class AutoRadioGroup extends RadioGroup {

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
