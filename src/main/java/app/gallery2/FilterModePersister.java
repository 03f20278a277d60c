/*
 * Mirrors each new filter mode into a mediator and saves the mode's integer value under the
 * Pref.GalleryFilterMode key, which the gallery view model reads back when it is created.
 */
package app.gallery2;

import androidx.lifecycle.MediatorLiveData;

import app.exif.model.AlbumSnapshot;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FilterModePersister extends Lambda implements Function1 {
    public final MediatorLiveData<AlbumSnapshot> mediator;
    public final GalleryViewModel viewModel;

    public FilterModePersister(MediatorLiveData<AlbumSnapshot> mediator, GalleryViewModel viewModel) {
        super(1);
        this.mediator = mediator;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o) {
        AlbumSnapshot mode = (AlbumSnapshot) o;
        mediator.setValue(mode);
        // apply() writes asynchronously; a null mode would fail here when its value field is read.
        viewModel.preferences.edit().putInt("Pref.GalleryFilterMode", mode.value).apply();
        return Unit.INSTANCE;
    }
}
