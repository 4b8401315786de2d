package com.zendevo.zendevo;

import com.acculenz.acculenz.R;

/** The attribute sets of the Variable* widgets (declared in res/values/attrs.xml). */
public final class Styleables {
    public static final int[] variableButton02 = R.styleable.variableButton02;
    public static final int[] variableCheckBox = R.styleable.variableCheckBox;
    public static final int[] variableCheckBox2 = R.styleable.variableCheckBox2;
    public static final int[] variableImageView6 = R.styleable.variableImageView6;
}
