/*
 * Handles a click in one of two ways chosen by kind, after the casts the existing comment
 * describes. Kind 0 builds a u_2 from the track group and trackInfo.b, feeds it into a parameter
 * chain taken from the player and passes the result to player.r. It then calls adapter.g and
 * dismisses `this$0`.l. Any other kind removes an input file from a command item together with its
 * chip.
 */
package app.listeners

import android.view.View
import com.google.android.material.chip.Chip
import app.bindings.InputFilesBinding
import documents.InputDocument
import app.exif.model.CommandItem

/**
 * kind picks how i, j, k and l are cast. With 0 they must be the player and track types; any other
 * value expects CommandItem, InputDocument, InputFilesBinding and Chip. A mismatch throws
 * ClassCastException.
 */
class ActionClickListener2(val i: Any, val j: Any, val k: Any, val l: Any, val kind: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = i as androidx.media3.ui.c_2.k_2
                val player = j as androidx.media3.common.o
                val trackGroup = k as androidx.media3.common.t_2
                val trackInfo = l as androidx.media3.ui.c_2.j_2
                val override = androidx.media3.common.u_2(
                    trackGroup,
                    listOf(trackInfo.b)
                )
                // The chain, adapter.g and the dismiss run only when player.p(29) is true;
                // otherwise the click does nothing.
                if (player.p(29)) {
                    val trackSelectionParameters = player.x()
                        .a()
                        .f(override)
                        .g(trackInfo.a.c.d)
                        .a()

                    player.r(trackSelectionParameters)
                    adapter.g(trackInfo.c)
                    adapter.`this$0`.l.dismiss()
                }
            }
            else -> {
                val commandItem = i as CommandItem
                val inputFile = j as InputDocument
                val mBinding = k as InputFilesBinding
                val command = l as Chip
                (commandItem.children as ArrayList<*>).remove(inputFile)
                mBinding.chipGroup.removeView(command)
            }
        }
    }
}
