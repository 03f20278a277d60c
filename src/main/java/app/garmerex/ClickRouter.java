/*
 * One View.OnClickListener class serves several unrelated click sources. It picks the behavior by
 * the kind set at construction and casts target and extra to the types that kind expects. Kind 0
 * runs an expandable FAB's default click behavior and then an optional user listener. Kinds 1 to 3
 * report an adapter row's binding position to a Function3 callback, with a fixed event and a null
 * third argument. Every other kind starts a purchase. Objects that do not match the kind make the
 * casts throw at click time.
 */
package app.garmerex;

import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.nambimobile.widgets.efab.GarmeRex;

import app.addtags.TagAdapter;
import app.billing.PurchaseDialogFragment;
import app.editor.TagListAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ClickRouter(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                GarmeRex efab = (GarmeRex) target;
                View.OnClickListener listener = (View.OnClickListener) extra;
                // The default behavior runs first and the user listener second; either may be null
                // and is then skipped.
                Function0 behavior = efab.getDefaultOnClickBehavior$expandable_fab_release();
                if (behavior != null) {
                    behavior.invoke();
                }
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            }
            case 1: {
                Function3 callback = (Function3) target;
                TagAdapter.TagHolder holder = (TagAdapter.TagHolder) extra;
                // The position is read when the click happens, so it reflects the row's current
                // place in the adapter. RecyclerView returns NO_POSITION (-1) for a holder that is
                // not bound.
                callback.invoke(TagAdapter.Action.OBJECTS_APPLIED, holder.getBindingAdapterPosition(), null);
                break;
            }
            case 2: {
                Function3 callback = (Function3) target;
                TagListAdapter.RowHolder holder = (TagListAdapter.RowHolder) extra;
                callback.invoke(TagListAdapter.ClickEvent.TABLE_REVERT_CLICKED, holder.getBindingAdapterPosition(), null);
                break;
            }
            case 3: {
                Function3 callback = (Function3) target;
                TagListAdapter.WarnHolder holder = (TagListAdapter.WarnHolder) extra;
                callback.invoke(TagListAdapter.ClickEvent.WARN_CLICKED, holder.getBindingAdapterPosition(), null);
                break;
            }
            // Any kind outside 0 to 3, such as 4 or -1, ends up here and must pass a
            // PurchaseDialogFragment and a ProductDetails.
            default: {
                PurchaseDialogFragment fragment = (PurchaseDialogFragment) target;
                ProductDetails details = (ProductDetails) extra;
                fragment.startPurchase(details);
                break;
            }
        }
    }
}
