/*
 * Updates a filter image button to match an album mode it receives as a one-argument function.
 * When built with mode 0, it picks a library icon for Photo, Music or Video, falls back to the
 * dashboard icon for a null or any other value, and makes the button visible; any other mode
 * leaves the button untouched.
 */
package app.gallery2;

import android.view.View;
import android.widget.ImageButton;

import app.exif.model.AlbumSnapshot;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.garnovan.android.dalbevik.R;

import kotlin.Unit;

public final class FilterIconUpdater extends Lambda implements Function1 {
    public final int mode;
    public final ImageButton button;

    public FilterIconUpdater(int mode, ImageButton button) {
        super(1);
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final Object invoke(Object o) {
        AlbumSnapshot albumMode = (AlbumSnapshot) o;
        if (mode == 0) {
            int icon;
            if (null == albumMode) {
                icon = R.drawable.ic_dashboard_24dp;
            } else {
                // Example: Music selects the music-library icon, while All or any constant not
                // listed here lands in default and gets the dashboard icon.
                switch (albumMode) {
                    case Photo:
                        icon = R.drawable.ic_photo_library_24dp;
                        break;
                    case Music:
                        icon = R.drawable.ic_library_music_24dp;
                        break;
                    case Video:
                        icon = R.drawable.ic_video_library_24dp;
                        break;
                    default:
                        icon = R.drawable.ic_dashboard_24dp;
                        break;
                }
            }
            button.setImageResource(icon);
            button.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
