package rf

import androidx.activity.r_2
import locking.l_2
import tf.u_2

class d(
    storageManager: l_2,
    containingClass: FunctionClassDescriptor
) : ch.e_2(storageManager, containingClass) {

    override fun h(): List<u_2> {
        val functionClassDescriptor = b as FunctionClassDescriptor
        // Only the first two kinds, by ordinal, get a synthesized member; every other kind yields
        // an empty list.
        val invokeDescriptor = when (functionClassDescriptor.h.ordinal) {
            0 -> e_2.a_2.a(functionClassDescriptor, false)
            1 -> e_2.a_2.a(functionClassDescriptor, true)
            else -> return emptyList()
        }
        return r_2.v0(invokeDescriptor)
    }
}
