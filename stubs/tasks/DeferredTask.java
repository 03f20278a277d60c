/* Stand-in for an R8-merged group of media3-ui runnables (media3 is not served here) under the name
   app/listeners/LayoutChangeListener2 posts: kind 6 is PlayerControlViewLayoutManager's
   updateLayoutForSizeChange. */
package tasks;

import app.listeners.ControlsLayoutManager;

public final class DeferredTask implements Runnable {
    private final Object owner;
    private final int kind;

    public DeferredTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 6) throw new IllegalStateException("no task of kind " + kind);
        ((ControlsLayoutManager) owner).updateLayoutForSizeChange();
    }
}
