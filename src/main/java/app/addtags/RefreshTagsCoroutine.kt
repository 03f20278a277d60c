/*
 * Reruns AddEditorDataCoroutine on the IO dispatcher. Back on the caller's context, it stops the
 * swipe-refresh spinner, dismisses the fragment and sends a true result.
 */
package app.addtags

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshTagsCoroutine(private val fragment: AddTagsFragment) {

    suspend fun run() = withContext(Dispatchers.IO) { AddEditorDataCoroutine(fragment, null).invoke(this, null) }.run {
        fragment.run {
            binding.swipeRefresh.isRefreshing = false
            dismiss()
            sendResult(true)
        }
    }
}
