/*
 * Holds editor state that outlives the editor fragment and its dialogs: per-session maps keyed by
 * timestamp, per-request time offsets keyed by string, and single LiveData results that dialogs
 * post to and the editor observes. Most public fields after the primary ones are extra names bound
 * to the very same map or Lazy objects, so an entry put through one name is seen through all of
 * them. The map picker, delete answer, quick-action and editor getters all return one private
 * LiveData, so an observer of any of them sees every value posted through the others.
 */
package app.editor;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.TreeMap;

import app.datetimepicker.TimeOffset;
import app.exif.model.EditorGroup;
import kotlin.Lazy;
import kotlin.LazyKt;

/** The editor sessions' state, shared by the editor and its dialogs; maps are keyed by session timestamp. */
public class EditorViewModel extends ViewModel {
    // the metadata groups of each session, by group name
    public final HashMap<Long, TreeMap<String, EditorGroup>> groupsByTimestamp = new HashMap<>();
    // true while a session has changes to save (tag edits, deleted groups)
    public final HashMap<Long, MutableLiveData<Boolean>> dirtyStates = new HashMap<>();
    // answer of the review-changes dialog
    public final HashMap<Long, MutableLiveData<Boolean>> reviewResults = new HashMap<>();
    // the tag search text
    public final HashMap<Long, MutableLiveData<String>> searchQueries = new HashMap<>();
    // saving finished (Bundle of the saving dialog)
    public final HashMap<Long, MutableLiveData<Bundle>> saveResults = new HashMap<>();
    // tags added by the add-tags dialog, to reload
    public final HashMap<Long, MutableLiveData<Boolean>> reloadRequests = new HashMap<>();
    // time offsets picked for a request id
    public final HashMap<String, MutableLiveData<TimeOffset>> offsetResults = new HashMap<>();
    // date picked for the date/time quick action
    public final Lazy<MutableLiveData<Bundle>> bundleResult = LazyKt.lazy(MutableLiveData::new);
    // add-tags dialog result
    public final Lazy<MutableLiveData<Bundle>> addTagsResult = LazyKt.lazy(MutableLiveData::new);
    // multiple-values dialog result
    public final Lazy<MutableLiveData<Bundle>> refreshResult = LazyKt.lazy(MutableLiveData::new);
    /**
     * Created eagerly, unlike the Lazy results, and reachable only through the four getters that
     * return it.
     */
    private final MutableLiveData<Bundle> mapResult = new MutableLiveData<>();
    // the map type picked in the map picker's type dialog (a GoogleMap.MAP_TYPE_* number)
    public final MutableLiveData<Object> mapTypeResult = new MutableLiveData<>();

    // map picker result
    public final MutableLiveData<Bundle> getMapResult() {
        return mapResult;
    }

    // The callers' other names for the same maps and results.
    public final HashMap<Long, TreeMap<String, EditorGroup>> groupsMap = groupsByTimestamp;
    public final HashMap<Long, TreeMap<String, EditorGroup>> editingSessions = groupsByTimestamp;
    public final HashMap<Long, TreeMap<String, EditorGroup>> editorGroups = groupsByTimestamp;
    public final HashMap<Long, TreeMap<String, EditorGroup>> editSessionMap = groupsByTimestamp;
    /**
     * countLiveDataMap and loadingStates share dirtyStates, while hasChangesMap shares
     * reviewResults rather than dirtyStates.
     */
    public final HashMap<Long, MutableLiveData<Boolean>> countLiveDataMap = dirtyStates;
    public final HashMap<Long, MutableLiveData<Boolean>> loadingStates = dirtyStates;
    public final HashMap<Long, MutableLiveData<Boolean>> hasChangesMap = reviewResults;
    public final HashMap<Long, MutableLiveData<String>> sessionStates = searchQueries;
    public final HashMap<Long, MutableLiveData<String>> messages = searchQueries;
    public final HashMap<Long, MutableLiveData<Bundle>> savingResults = saveResults;
    public final HashMap<String, MutableLiveData<TimeOffset>> dateTimeEvents = offsetResults;
    public final HashMap<String, MutableLiveData<TimeOffset>> quickActionMap = offsetResults;
    public final Lazy<MutableLiveData<Bundle>> applyDatesEvent = bundleResult;
    public final Lazy<MutableLiveData<Bundle>> dialogResult = bundleResult;

    public final MutableLiveData<Bundle> quickActionEvents() {
        return mapResult;
    }

    public final MutableLiveData<Bundle> editorLiveData() {
        return mapResult;
    }

    // the map picker's Delete answers here
    public final MutableLiveData<Bundle> getResult() {
        return mapResult;
    }

    /**
     * Calling getValue on the Lazy creates the refreshResult LiveData on the first call and
     * returns that same instance afterwards.
     */
    public final MutableLiveData<Bundle> getEditorState() {
        return refreshResult.getValue();
    }

    /**
     * Follows the same pattern for addTagsResult: the first call creates it, and later calls
     * return that instance.
     */
    public final MutableLiveData<Bundle> getWaitingEditorTables() {
        return addTagsResult.getValue();
    }
}
