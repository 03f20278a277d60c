/*
 * One click listener class for several views, choosing the behavior by the kind given at
 * construction and casting target and extra to what that kind expects. Kind 0 runs an overlay's
 * default behavior and then an optional listener. Kind 1 reports a browser row's position, and
 * kind 2 reports a navigation row's position together with its nav button. Every other kind sends
 * CANCEL_CLICKED for a warning row along with that row's payload. Objects of the wrong type for a
 * kind make the casts throw at click time.
 */
package app.garmerex;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.nambimobile.widgets.efab.Overlay;

import browser.BrowserAdapter;
import browser.BrowserNavAdapter;
import app.editor.TagListAdapter;
import net.garnovan.android.dalbevik.databinding.LayoutBrowserNavItemBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class OverlayClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public OverlayClickRouter(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Overlay overlay = (Overlay) target;
                View.OnClickListener listener = (View.OnClickListener) extra;
                Function0 behavior = overlay.getDefaultOnClickBehavior$expandable_fab_release();
                if (behavior != null) {
                    behavior.invoke();
                }
                if (listener != null) {
                    listener.onClick(view);
                }
                return;
            }
            case 1: {
                Function3 callback = (Function3) target;
                BrowserAdapter.BrowserHolder holder = (BrowserAdapter.BrowserHolder) extra;
                callback.invoke(BrowserAdapter.ClickEvent.ITEM_CLICKED, holder.getBindingAdapterPosition(), null);
                return;
            }
            case 2: {
                BrowserNavAdapter.NavHolder holder = (BrowserNavAdapter.NavHolder) target;
                LayoutBrowserNavItemBinding binding = (LayoutBrowserNavItemBinding) extra;
                BrowserNavAdapter.ClickEvent event = BrowserNavAdapter.ClickEvent.NAV_CLICKED;
                Integer position = holder.getBindingAdapterPosition();
                View button = binding.navButton;
                // Here target is the holder itself, and the callback is read from it. The nav
                // button goes in the third argument, where kinds 0 and 1 pass nothing or null.
                holder.callback.invoke(event, position, button);
                return;
            }
            default: {
                Function3 callback = (Function3) target;
                TagListAdapter.WarnHolder holder = (TagListAdapter.WarnHolder) extra;
                // The third argument carries the warning item's payload rather than null.
                callback.invoke(TagListAdapter.ClickEvent.CANCEL_CLICKED, holder.getBindingAdapterPosition(), holder.item.payload);
            }
        }
    }
}
