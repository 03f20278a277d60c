/*
 * Holds the gallery filter mode as observable state that survives across launches. The constructor
 * reads the saved integer from default shared preferences, maps it to the matching AlbumSnapshot
 * and stores it in filterMode. A mediator then observes filterMode through FilterModePersister,
 * which saves every later change back to the same key.
 */
package app.gallery2;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import app.exif.model.AlbumSnapshot;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import net.garnovan.android.dalbevik.FunctionObserver;

public final class GalleryViewModel extends AndroidViewModel {
    public final SharedPreferences preferences;

    public GalleryViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(preferences, "getDefaultSharedPreferences(...)");
        this.preferences = preferences;

        final class FilterModeLoader extends Lambda implements Function0 {
            FilterModeLoader() {
                super(0);
            }

            public Object invoke() {
                MutableLiveData<AlbumSnapshot> filterMode = new MutableLiveData<>();
                // A missing key reads as 0, which the loop below then compares against each
                // constant's value.
                int storedValue = preferences.getInt("Pref.GalleryFilterMode", 0);
                // Unknown stored values fall back to showing everything
                AlbumSnapshot mode = AlbumSnapshot.All;
                for (AlbumSnapshot candidate : AlbumSnapshot.values()) {
                    if (storedValue == candidate.value) {
                        mode = candidate;
                        break;
                    }
                }
                // setValue has to run on the main thread, so this model must be constructed there.
                filterMode.setValue(mode);
                return filterMode;
            }
        }

        // The holder is created here, with the saved mode loaded.
        filterMode = (MutableLiveData<AlbumSnapshot>) new FilterModeLoader().invoke();

        MediatorLiveData<AlbumSnapshot> result = new MediatorLiveData<>();
        // The mediator follows the filter mode and saves each new value.
        MutableLiveData<AlbumSnapshot> source = getFilterMode();
        FunctionObserver observer = new FunctionObserver(new FilterModePersister(result, this));
        if (source == null) {
            throw new NullPointerException("source cannot be null");
        }
        result.addSource(source, observer);
        // A MediatorLiveData only listens to its sources while it has an active observer, so this
        // permanent no-op observer is what makes the persister run at all; it also delivers the
        // loaded value at once, writing the resolved mode back under the same key.
        result.observeForever(new FunctionObserver(NoOpFilterObserver.instance));
    }

    public final MutableLiveData<AlbumSnapshot> getFilterMode() {
        return filterMode;
    }

    public final MutableLiveData<AlbumSnapshot> filterMode;
}
