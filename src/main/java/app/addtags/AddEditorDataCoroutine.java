/*
 * Merges an AddTagsFragment's pending add-tag selections into its editorGroups map. Each pending
 * group with a positive count is matched to an EditorGroup by name, or inserted, and its media
 * objects are merged in. Each checked tag goes into a table matched by name, or appended, and the
 * tag and its applied attributes are marked modified with the chosen value. The number of checked
 * tags per group is then handed to AddEditorDataCountCoroutine, launched on the main dispatcher,
 * which adds it to that group's count.
 */
package app.addtags;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.exif.model.ChangeState;
import app.exif.model.EditorGroup;
import app.exif.model.EditorTable;
import app.exif.model.EditorTagObjAttr;

import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import net.garnovan.android.dalbevik.models.EditorTag;
import net.garnovan.android.dalbevik.models.Flag;

import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "net.garnovan.android.dalbevik.ui.addtags.AddTagsFragment$addEditorData$2", f = "AddTagsFragment.kt", l = {}, m = "invokeSuspend")
public final class AddEditorDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Fragment whose pendingTags are read and whose editorGroups map is changed.
    public final AddTagsFragment fragment;

    public AddEditorDataCoroutine(AddTagsFragment addTagsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = addTagsFragment;
    }

    // Builds a fresh instance bound to the same fragment; the value argument is ignored.
    @NonNull
    @Override
    public final Continuation create(@Nullable Object value, @NonNull Continuation continuation) {
        return new AddEditorDataCoroutine(this.fragment, continuation);
    }

    @NonNull
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AddTagsFragment fragment = this.fragment;

        // Only groups whose count is above 0 are added.
        ArrayList<AddTagGroup> countedGroups = new ArrayList<>();
        for (AddTagGroup pendingGroup : fragment.pendingTags) {
            // Reading countState creates the group's LiveData on first access; a null value counts
            // as 0, so that group is skipped.
            Integer count = (Integer) pendingGroup.countState.getValue().getValue();
            if (count == null) {
                count = 0;
            }
            if (count.intValue() > 0) {
                countedGroups.add(pendingGroup);
            }
        }

        for (AddTagGroup addTagGroup : countedGroups) {
            // Fresh holders for each group, so each launched count coroutine sees only its own
            // group and tally, never a later iteration's.
            Ref.IntRef intRef = new Ref.IntRef();
            Ref.ObjectRef<EditorGroup> objectRef = new Ref.ObjectRef<>();
            // fragment.editorGroups must be set; checkNotNull throws otherwise.
            SortedMap<String, EditorGroup> sortedMap = fragment.editorGroups;
            Intrinsics.checkNotNull(sortedMap);

            Collection<EditorGroup> values = sortedMap.values();
            Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");

            // Linear scan over the values for the first group with the same name, in the map's key
            // order; the map keys are not used for the lookup.
            Iterator<EditorGroup> groupIterator = values.iterator();
            EditorGroup matchingGroup;
            while (true) {
                if (!groupIterator.hasNext()) {
                    matchingGroup = null;
                    break;
                }
                matchingGroup = groupIterator.next();
                if (Intrinsics.areEqual(matchingGroup.name, addTagGroup.editorGroup.name)) {
                    break;
                }
            }
            objectRef.element = matchingGroup;
            // No group with that name: the pending group's EditorGroup is stored under its own
            // name and becomes the target, so a later pending group with the same name merges into
            // it.
            if (matchingGroup == null) {
                Map<String, EditorGroup> map = fragment.editorGroups;
                Intrinsics.checkNotNull(map);
                EditorGroup editorGroup = addTagGroup.editorGroup;
                map.put(editorGroup.name, editorGroup);
                objectRef.element = addTagGroup.editorGroup;
            }
            // The pending group's media objects are appended to the target, whether it was found
            // or just inserted.
            objectRef.element.mediaObjects.addAll(addTagGroup.mediaObjects);
            for (AddTagTable addTagTable : addTagGroup.addTagTables) {
                for (AddTagTag addTagTag : addTagTable.addTagTags) {
                    // Only checked tags are applied and counted; unchecked ones leave the editor
                    // data untouched.
                    if (addTagTag.checked) {
                        // Example: three checked tags spread over two tables give a tally of 3 for
                        // this group; a group with no checked tags launches with 0.
                        intRef.element++;
                        Iterator<EditorTable> tableIterator = objectRef.element.editorTables.iterator();
                        EditorTable matchingTable;
                        while (true) {
                            if (!tableIterator.hasNext()) {
                                matchingTable = null;
                                break;
                            }
                            matchingTable = tableIterator.next();
                            if (Intrinsics.areEqual(matchingTable.name, addTagTable.editorTable.name)) {
                                break;
                            }
                        }
                        EditorTable editorTable;
                        // If the target group has no table with this name, the pending table's
                        // EditorTable is appended and gets the tag; otherwise the existing table
                        // does.
                        if (matchingTable == null) {
                            editorTable = addTagTable.editorTable;
                            objectRef.element.editorTables.add(editorTable);
                        } else {
                            editorTable = matchingTable;
                        }
                        EditorTag editorTag = addTagTag.editorTag;
                        Object newValue;
                        // List tags take array values only; anything else becomes an empty array.
                        if (editorTag.tagWithItems.tag.flags.contains(Flag.List)) {
                            newValue = addTagTag.value;
                            // Example: a List tag whose value is the String "a,b" gets an empty
                            // String array as its new value.
                            if (!(newValue instanceof Object[])) {
                                newValue = new String[0];
                            }
                        } else {
                            newValue = addTagTag.value;
                        }
                        editorTag.newValue = newValue;
                        editorTag.newName = addTagTag.valueText;
                        editorTag.state = ChangeState.MODIFIED;
                        // Attributes marked apply get the same new value and the MODIFIED state;
                        // the others keep theirs.
                        ArrayList<EditorTagObjAttr> appliedAttrs = new ArrayList<>();
                        for (EditorTagObjAttr objAttr : editorTag.attributes) {
                            if (objAttr.apply) {
                                appliedAttrs.add(objAttr);
                            }
                        }
                        for (EditorTagObjAttr editorTagObjAttr : appliedAttrs) {
                            editorTagObjAttr.newValue = newValue;
                            editorTagObjAttr.state = ChangeState.MODIFIED;
                        }
                        // The editorTag object itself is added, so the AddTagTag and the table
                        // share one instance.
                        editorTable.editorTags.add(editorTag);
                    }
                }
            }
            kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // LiveData setValue must run on the main thread, so the count update is launched on
            // the main dispatcher; it runs asynchronously and may finish after invokeSuspend has
            // returned.
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddEditorDataCountCoroutine(objectRef, intRef, null));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates a new instance and runs it with Unit as the resumed result; nothing in the body
        // suspends, so Unit comes straight back.
        return ((AddEditorDataCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
