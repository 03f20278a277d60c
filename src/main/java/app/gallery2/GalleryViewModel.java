package app.gallery2;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.activity.q_2;
import androidx.lifecycle.r_2;
import androidx.lifecycle.s_2;

import app.exif.model.AlbumSnapshot;

import functions.Function0;

import internal.Intrinsics;
import internal.Lambda;

import core.Lazy;

public final class GalleryViewModel extends androidx.lifecycle.a_2 {
    public final SharedPreferences preferences;

    public GalleryViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // Reads from the default shared preferences of the application context.
        SharedPreferences preferences = androidx.preference.a_2.a(application.getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(preferences, "getDefaultSharedPreferences(...)");
        this.preferences = preferences;

        // Builds the holder for the saved filter mode. A missing key reads as 0 and is matched
        // against each constant's value.
        final class FilterModeLoader extends Lambda implements Function0 {
            FilterModeLoader() {
                super(0);
            }

            public Object invoke() {
                s_2<AlbumSnapshot> filterMode = new s_2<>();
                int storedValue = preferences.getInt("Pref.GalleryFilterMode", 0);
                // Unknown stored values fall back to showing everything
                AlbumSnapshot mode = AlbumSnapshot.All;
                for (AlbumSnapshot candidate : AlbumSnapshot.values()) {
                    if (storedValue == candidate.value) {
                        mode = candidate;
                        break;
                    }
                }
                filterMode.j(mode);
                return filterMode;
            }
        }

        // The holder is created lazily, and the saved mode is loaded on first access.
        filterMode = q_2.B0(new FilterModeLoader());

        r_2<AlbumSnapshot> result = new r_2<>();
        // Calling getFilterMode here forces that lazy load during construction.
        s_2<AlbumSnapshot> source = getFilterMode();
        FunctionObserver observer = new FunctionObserver(new FilterModePersister(result, this));
        if (source == null) {
            throw new NullPointerException("source cannot be null");
        }
        r_2.a_2 addedSource = new r_2.a_2<>(source, observer);
        // Re-adding the same source is allowed only with this exact observer instance. Identity is
        // compared here, not equals.
        r_2.a_2 existingSource = (r_2.a_2) result.l.e(source, addedSource);
        if (existingSource != null && existingSource.b != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (existingSource == null && result.c > 0) {
            source.f(addedSource);
        }
        result.f(new FunctionObserver(NoOpFilterObserver.instance));
    }

    public final s_2<AlbumSnapshot> getFilterMode() {
        return (s_2) filterMode.getValue();
    }

    public final Lazy filterMode;
}
