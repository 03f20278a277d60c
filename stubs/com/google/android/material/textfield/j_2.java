/* Stand-in for Material's DropdownMenuEndIconDelegate (package-private in Material) under the R8 name
   the copies in app/listeners use: a click on the end icon opens or closes the dropdown. */
package com.google.android.material.textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

public class j_2 extends l_2 {
    private final AutoCompleteTextView editText;

    public j_2(View endIconView, AutoCompleteTextView editText) {
        super(endIconView);
        this.editText = editText;
    }

    /** showHideDropdown */
    public void u() {
        if (editText.isPopupShowing()) {
            editText.dismissDropDown();
        } else {
            editText.showDropDown();
        }
    }
}
