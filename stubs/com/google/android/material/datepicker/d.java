/* Stand-in for Material's DateFormatTextWatcher (package-private in Material) under the name the app's
   R8 gave it: the fields and the invalid-date hook app/dispatch/DispatchRunnable uses. */
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

public abstract class d {
    public final TextInputLayout b;
    public final DateFormat c;

    protected d(TextInputLayout textInputLayout, DateFormat dateFormat) {
        this.b = textInputLayout;
        this.c = dateFormat;
    }

    /** onInvalidDate. */
    public abstract void a();
}
