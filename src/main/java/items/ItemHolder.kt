package items

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row whose whole-row tap goes to its check box (SwitchClickListener kind 11). */
open class ItemHolder(view: View, @JvmField val checkBox: View) : RecyclerView.ViewHolder(view)
