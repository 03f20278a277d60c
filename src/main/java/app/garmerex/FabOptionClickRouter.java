/*
 * Routes clicks for several views through one listener class, choosing the behavior by the kind
 * given at construction and casting target and extra to the types that kind needs. Kind 0 handles
 * an expandable FAB option. Kinds 1, 2 and the default report an adapter row's binding position to
 * a Function3 callback. Kind 4 passes the position to a ViewItemHolder listener, and kind 3
 * switches a gallery selection between all albums and none. Target or extra objects of the wrong
 * type make the casts throw when the view is clicked.
 */
package app.garmerex;

import android.view.View;

import com.nambimobile.widgets.efab.FabOption;

import java.util.Iterator;
import java.util.List;

import app.databinding.AlbumsFragmentBinding;
import app.editor.TagListAdapter;
import app.exif.model.MediaObject;
import app.gallery.AlbumsAdapter;
import app.gallery.GalleryFragment;
import app.addtags.TagAdapter;
import app.viewer.ViewItemAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class FabOptionClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public FabOptionClickRouter(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                FabOption option = (FabOption) target;
                View.OnClickListener listener = (View.OnClickListener) extra;
                Boolean handled = null;
                Function0 behavior = option.getDefaultOnClickBehavior$expandable_fab_release();
                if (behavior != null) {
                    handled = (Boolean) behavior.invoke();
                }
                // The user listener runs only when a default behavior exists and returns true; a
                // null behavior or a false result suppresses it. For example, a behavior such as
                // FabOptionBehaviorRef returns false while its layout's N flag is already set, so
                // the listener is skipped.
                if ((handled != null ? handled.booleanValue() : false) && listener != null) {
                    listener.onClick(view);
                }
                return;
            }
            case 1: {
                Function3 callback = (Function3) target;
                TagListAdapter.RowHolder holder = (TagListAdapter.RowHolder) extra;
                // Positions come from getBindingAdapterPosition at click time, which is
                // NO_POSITION (-1) for an unbound holder. The third callback argument is null in
                // every Function3 case of this class.
                callback.invoke(TagListAdapter.ClickEvent.TABLE_DELETE_CLICKED, holder.getBindingAdapterPosition(), null);
                return;
            }
            case 2: {
                Function3 callback = (Function3) target;
                AlbumsAdapter.AlbumViewHolder holder = (AlbumsAdapter.AlbumViewHolder) extra;
                callback.invoke(AlbumsAdapter.AlbumAction.ITEM_CLICKED, holder.getBindingAdapterPosition(), null);
                return;
            }
            case 3: {
                GalleryFragment fragment = (GalleryFragment) target;
                AlbumsAdapter adapter = (AlbumsAdapter) extra;
                AlbumsFragmentBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                Object tag = binding.selectAllButton.getTag();
                // The select-all button's tag picks the action: 0 or 1 selects every album, and 2
                // clears the selection. Any other tag, including null, changes nothing but still
                // reaches the notify and refresh steps below.
                if (Intrinsics.areEqual(tag, Integer.valueOf(0)) || Intrinsics.areEqual(tag, Integer.valueOf(1))) {
                    // Select every item of the adapter
                    List<MediaObject> selection = (List) fragment.getSelectedItems().getValue();
                    if (selection != null) {
                        // Emptying the selection first keeps albums that were already chosen from
                        // being added a second time.
                        selection.clear();
                    }
                    for (MediaObject item : adapter.albums) {
                        item.checked = true;
                        // The selected-items value is fetched again on each pass. If it is null,
                        // albums are still marked checked but are not added to any list.
                        List<MediaObject> current = (List) fragment.getSelectedItems().getValue();
                        if (current != null) {
                            current.add(item);
                        }
                    }
                } else if (Intrinsics.areEqual(tag, 2)) {
                    // Clear the whole selection
                    List<MediaObject> selection = (List) fragment.getSelectedItems().getValue();
                    // Albums are unchecked before the list is cleared, because after clear() the
                    // list no longer reaches them.
                    if (selection != null) {
                        Iterator iterator = ((Iterable) selection).iterator();
                        while (iterator.hasNext()) {
                            ((MediaObject) iterator.next()).checked = false;
                        }
                    }
                    List<MediaObject> current = (List) fragment.getSelectedItems().getValue();
                    if (current != null) {
                        current.clear();
                    }
                }
                // This runs for every tag, even one that matched neither branch. The whole adapter
                // is refreshed afterwards because any number of rows may have changed their
                // checked state.
                androidx.activity.ExifToolRunner.notifyObserver(fragment.getSelectedItems());
                adapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                ViewItemAdapter.ViewItemHolder.Listener listener = (ViewItemAdapter.ViewItemHolder.Listener) target;
                ViewItemAdapter.ViewItemHolder holder = (ViewItemAdapter.ViewItemHolder) extra;
                listener.onItemClick(holder.getBindingAdapterPosition());
                return;
            }
            // Any kind other than 0 to 4 ends up here and sends OBJECTS_APPLIED, the same event
            // ClickRouter sends for its kind 1.
            default: {
                Function3 callback = (Function3) target;
                TagAdapter.TagHolder holder = (TagAdapter.TagHolder) extra;
                callback.invoke(TagAdapter.Action.OBJECTS_APPLIED, holder.getBindingAdapterPosition(), null);
                return;
            }
        }
    }
}
