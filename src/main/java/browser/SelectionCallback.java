/*
 * Four-argument callback that routes a selected MediaObject to its owning BrowserFragment and
 * ignores the position and fourth value it receives.
 */
package browser;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.exif.model.MediaObject;

import kotlin.Unit;

public final class SelectionCallback extends Lambda implements Function4 {
    public final BrowserFragment owner;

    public SelectionCallback(BrowserFragment browserFragment) {
        super(4);
        this.owner = browserFragment;
    }

    // A null item reloads the directory listing, anything else is opened.
    @Override
    public final Object invoke(Object rawAction, Object rawPosition, Object rawItem, Object value) {
        // The action must be a non-null BrowserNavAdapter.Action, but its value does not change
        // what happens.
        BrowserNavAdapter.Action action = (BrowserNavAdapter.Action) rawAction;
        ((Number) rawPosition).intValue();
        MediaObject mediaObject = (MediaObject) rawItem;
        Intrinsics.checkNotNullParameter(action, "<anonymous parameter 0>");
        if (mediaObject == null) {
            // Unlike RefreshAction, which passes a fixed node, this call passes null.
            this.owner.loadDirectory(null);
        } else {
            BrowserFragment.onItemClicked(this.owner, mediaObject);
        }
        return Unit.INSTANCE;
    }
}
