/*
 * Deferred reload: when invoked, it asks the owning BrowserFragment to load the directory of the
 * NativeMediaObject captured at construction, then returns Unit.
 */
package browser;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.exif.model.NativeMediaObject;

import kotlin.Unit;

public final class RefreshAction extends Lambda implements Function0 {
    /**
     * Set once at construction, so every invocation reloads the same node.
     */
    public final NativeMediaObject node;
    public final BrowserFragment owner;

    public RefreshAction(BrowserFragment browserFragment, NativeMediaObject nativeMediaObject) {
        super(0);
        this.owner = browserFragment;
        this.node = nativeMediaObject;
    }

    @Override
    public final Object invoke() {
        this.owner.loadDirectory(this.node);
        return Unit.INSTANCE;
    }
}
