package databinding

import android.view.View
import android.widget.LinearLayout

/**
 * A view binding built by hand from views looked up by id: the root and three child views (for
 * the objects dialog: OK button, list, toolbar). kind says which layout it was made for.
 */
class MergedBinding(val root: LinearLayout, val buttonOk: View, val recyclerView: View, val toolbar: View, val kind: Int)
