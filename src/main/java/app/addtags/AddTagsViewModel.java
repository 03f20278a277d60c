/*
 * Keeps add-tag state in an AndroidViewModel so it survives configuration changes: for each Long
 * key, a map of AddTagGroup by String key and a LiveData search query, both maps starting empty.
 */
package app.addtags;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AddTagsViewModel extends AndroidViewModel {

    @NonNull
    public final HashMap<Long, HashMap<String, AddTagGroup>> groupsByEditor;

    @NonNull
    public final HashMap<Long, androidx.lifecycle.MutableLiveData<String>> searchQueries;

    public AddTagsViewModel(@NonNull Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.groupsByEditor = new HashMap<>();
        this.searchQueries = new HashMap<>();
    }
}
