/*
 * Turns a choice in the filter popup menu into a filter mode on the fragment's home view model:
 * the photos, videos and musics items map to their modes, and any other item, or a null one, maps
 * to All.
 */
package app.gallery2;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.exif.model.AlbumSnapshot;

import net.garnovan.android.dalbevik.R;

public final class MenuFilterClickListener implements PopupMenu.OnMenuItemClickListener {
    public final HomeFragment fragment;

    public MenuFilterClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        AlbumSnapshot mode;
        Integer id = item != null ? item.getItemId() : null;
        if (id == null || id != R.id.action_photos) {
            if (id == null || id != R.id.action_videos) {
                if (id == null || id != R.id.action_musics) {
                    mode = AlbumSnapshot.All;
                } else {
                    mode = AlbumSnapshot.Music;
                }
            } else {
                mode = AlbumSnapshot.Video;
            }
        } else {
            mode = AlbumSnapshot.Photo;
        }
        // LiveData notifies observers on every setValue even with an equal value, so this check
        // skips a redundant update.
        if (fragment.getHomeViewModel().getFilterMode().getValue() != mode) {
            fragment.getHomeViewModel().getFilterMode().setValue(mode);
        }
        // The click is always reported as handled.
        return true;
    }
}
