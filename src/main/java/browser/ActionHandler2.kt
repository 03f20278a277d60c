/*
 * Routes item events from the browser adapter to the fragment. Clicks go to the fragment's click
 * handler, and check changes set the item's checked flag, add or remove it in the fragment's
 * selected-items list, then reassign that list so observers hear of the change.
 */
package browser

import app.exif.model.MediaObject

class ActionHandler2(private val fragment: BrowserFragment): (BrowserAdapter.Action, Int, MediaObject, Any?) -> Unit {

    override fun invoke(action: BrowserAdapter.Action, position: Int, item: MediaObject, value: Any?) {
        when (action) {
            BrowserAdapter.Action.CLICKED -> fragment.onItemClicked(item)
            BrowserAdapter.Action.CHECKED -> {
                // For CHECKED the value must be a Boolean, or this cast throws.
                val boolValue = value as Boolean
                // No state change means no list edit and no redundant notification.
                if (item.checked == boolValue) {
                    return //skip
                }
                item.checked = boolValue
                val selected: MutableList<MediaObject>? = fragment.itemsLiveData.value
                if (boolValue) {
                    if (selected == null || !selected.contains(item)) fragment.itemsLiveData.value?.add(item)
                } else {
                    selected?.remove(item)
                }
                // Editing the list in place does not notify, so setting the same list back forces
                // a new emission.
                fragment.itemsLiveData.value = fragment.itemsLiveData.value
            }
            else -> {
                //do nothing
            }
        }
    }
}
