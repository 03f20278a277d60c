/*
 * Orders MediaObject entries for BrowserFragment by passing each one's unavailability flag and
 * file name to BrowserFragment.compareEntries, and returns that result as is.
 */
package browser;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

import app.exif.model.MediaObject;

public final class NodeComparator implements Comparator {
    public final BrowserFragment fragment;

    public NodeComparator(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be MediaObject instances, or the casts throw ClassCastException.
        MediaObject mediaObject = (MediaObject) first;
        MediaObject mediaObject2 = (MediaObject) second;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        return BrowserFragment.compareEntries(!mediaObject.isAvailable(), mediaObject.fileName, !mediaObject2.isAvailable(), mediaObject2.fileName);
    }
}
