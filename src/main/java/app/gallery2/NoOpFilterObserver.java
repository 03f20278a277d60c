/*
 * Supplies a shared do-nothing one-argument function for filter-mode observers; it only casts its
 * argument to AlbumSnapshot, so any other type throws ClassCastException.
 */
package app.gallery2;

import app.exif.model.AlbumSnapshot;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NoOpFilterObserver extends Lambda implements Function1 {
    public static final NoOpFilterObserver instance = new NoOpFilterObserver();

    public NoOpFilterObserver() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        AlbumSnapshot mode = (AlbumSnapshot) o;
        return Unit.INSTANCE;
    }
}
