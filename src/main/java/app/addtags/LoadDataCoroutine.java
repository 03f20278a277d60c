/*
 * Runs as a coroutine body. create makes a fresh instance holding the same fragment and the given
 * scope, invoke chains create and invokeSuspend, and invokeSuspend does all of its work without
 * ever suspending. For each media object it looks up the group's table definitions in
 * GroupRegistry, falling back to the database and caching a hit. It then merges groups, tables and
 * tags into fragment.pendingTags by name lookups, so later media objects extend existing entries
 * instead of adding duplicates. The scope is written to fragment.collectJob first, and a
 * cancellation check before each media object lets the loop stop early.
 */
package app.addtags;

import app.common.SortKeyComparator;
import app.database.DatabaseHolder;
import app.exif.model.EditorGroup;
import app.exif.model.EditorTable;
import app.exif.model.EditorTagObjAttr;
import app.exif.model.MediaObject;
import app.exifdata.ExifData;
import app.support.GroupRegistry;
import kotlin.ResultKt;
import dalbevik.gps.GpsMetadata;
import exiftags.ExtensionInGroup;
import exiftags.GroupWithTables;
import exiftags.TableWithTags;
import exiftags.Tag;
import exiftags.TagWithItems;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.garnovan.android.dalbevik.R;
import net.garnovan.android.dalbevik.db.AppDatabase;
import net.garnovan.android.dalbevik.models.EditorTag;

/**
 * Coroutine body that fills fragment.pendingTags from the enabled extensions of every media
 * object. It creates one AddTagGroup per group name, one AddTagTable per table name and one
 * AddTagTag per tag key, then sorts everything. Tags that the matching table in fragment.editorGroups
 * already holds are left out.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "net.garnovan.android.dalbevik.ui.addtags.AddTagsFragment$loadData$2", f = "AddTagsFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadDataCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    // Fragment whose mediaObjects, editorGroups and string resources are read and whose collectJob
    // and pendingTags are written. It is shared by every instance that create produces.
    public final AddTagsFragment fragment;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Function2 entry point. It builds a new instance for this scope and continuation, then
        // runs its body with Unit as the resume value, so the result is always Unit.
        return ((LoadDataCoroutine) (Object) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Only the fragment is carried over to the new instance. The scope is stored afterwards,
        // so invokeSuspend reads the scope of this call.
        LoadDataCoroutine coroutine = new LoadDataCoroutine(fragment, (kotlin.coroutines.Continuation) continuation);
        coroutine.scope = obj;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) coroutine;
    }

    public LoadDataCoroutine(AddTagsFragment fragment, kotlin.coroutines.Continuation<? super LoadDataCoroutine> continuation) {
        // Arity 2 matches the (scope, continuation) shape of Function2.
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ArrayList arrayList;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in is a failed Result. On a normal start it is Unit and
        // nothing happens.
        ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        AddTagsFragment fragment = this.fragment;
        // Stored before any work, so the fragment holds this run's scope for as long as the run is
        // in progress.
        fragment.collectJob = coroutineScope;
        List list = fragment.mediaObjects;
        // mediaObjects must be initialised before the coroutine starts. Otherwise this throws
        // before pendingTags is touched.
        if (list == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mediaObjects");
            throw null;
        }
        Iterator it = ((Iterable) list).iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            // pendingTags is read again on every pass and after the loop ends. Nothing here clears
            // it, so entries already present are found by name and extended.
            arrayList = fragment.pendingTags;
            if (!hasNext) {
                break;
            }
            MediaObject mediaObject = (MediaObject) it.next();
            // Throws CancellationException if the scope has been cancelled, so a cancelled load
            // stops between media objects rather than partway through one.
            kotlinx.coroutines.CoroutineScopeKt.ensureActive(coroutineScope);
            ExifData exifData = mediaObject.exifData;
            // A media object with no exifData, or with a null extensions list, adds nothing, and
            // the loop moves on to the next object.
            if (exifData != null) {
                List extensions = (List) exifData.extensions;
                if (extensions != null) {
                    ArrayList filtered = new ArrayList<>();
                    for (Object candidate : (Iterable) extensions) {
                        // Disabled extensions are dropped before any lookup, so their groups get
                        // no entries from this media object.
                        if (((ExtensionInGroup) candidate).extension.isEnabled()) {
                            filtered.add(candidate);
                        }
                    }
                    for (ExtensionInGroup extensionInGroup : (ArrayList<ExtensionInGroup>) filtered) {
                        // The group name is the single key used for the registry, the database,
                        // fragment.editorGroups and pendingTags.
                        String iff = extensionInGroup.group.name;
                        kotlin.jvm.internal.Intrinsics.areEqual(iff, "EXIF");
                        GroupRegistry groupRegistry = GroupRegistry.instance;
                        // Tries the registry first. On a miss the group is read from the database
                        // and registered, so later objects in the same group skip the query. A
                        // group found in neither place is skipped for this object.
                        GroupWithTables find = groupRegistry.find(iff);
                        if (find == null) {
                            AppDatabase appDatabase = DatabaseHolder.database;
                            // DatabaseHolder.database must already be set. A null value throws
                            // here and ends the load.
                            kotlin.jvm.internal.Intrinsics.checkNotNull(appDatabase);
                            find = appDatabase.tagDao().findGroupWithTables(iff);
                            if (find != null) {
                                groupRegistry.register(iff, find);
                            } else {
                                find = null;
                            }
                        }
                        if (find != null) {
                            Map map = fragment.editorGroups;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(map);
                            // An editor group already in fragment.editorGroups is reused. A new one is
                            // built only when the map has none, and it is not put into the map.
                            EditorGroup editorGroup = (EditorGroup) map.get(iff);
                            if (editorGroup == null) {
                                editorGroup = new EditorGroup(iff, find);
                            }
                            // Linear search of pendingTags by group name. Adding only on a miss
                            // keeps exactly one AddTagGroup per name.
                            Iterator iterator = arrayList.iterator();
                            Object obj3;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    obj3 = null;
                                    break;
                                }
                                obj3 = iterator.next();
                                if (kotlin.jvm.internal.Intrinsics.areEqual(((AddTagGroup) obj3).editorGroup.name, editorGroup.name)) {
                                    break;
                                }
                            }
                            AddTagGroup addTagGroup = (AddTagGroup) obj3;
                            if (addTagGroup == null) {
                                addTagGroup = new AddTagGroup(editorGroup);
                                arrayList.add(addTagGroup);
                            }
                            // The contains check depends on MediaObject equality. An object whose
                            // extensions name the same group twice is still listed once.
                            if (!addTagGroup.mediaObjects.contains(mediaObject)) {
                                addTagGroup.mediaObjects.add(mediaObject);
                            }
                            // Visits every table defined for the group, not only tables this
                            // object has values in. So each table's objects list gains this media
                            // object.
                            Iterator<TableWithTags> it2 = find.tables.iterator();
                            while (it2.hasNext()) {
                                TableWithTags tt = it2.next();
                                Map map2 = fragment.editorGroups;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(map2);
                                // editorTable is the matching table already in
                                // fragment.editorGroups, and below it is used only to leave out
                                // tags that table already holds. It is null when the map has no
                                // such group or table, and then no tag is left out.
                                EditorGroup editorGroup2 = (EditorGroup) map2.get(iff);
                                Iterable editorTables;
                                EditorTable editorTable;
                                if (editorGroup2 != null && (editorTables = editorGroup2.editorTables) != null) {
                                    Iterator it3 = editorTables.iterator();
                                    Object obj5;
                                    while (true) {
                                        if (!it3.hasNext()) {
                                            obj5 = null;
                                            break;
                                        }
                                        obj5 = it3.next();
                                        if (kotlin.jvm.internal.Intrinsics.areEqual(((EditorTable) obj5).name, tt.table.name)) {
                                            break;
                                        }
                                    }
                                    editorTable = (EditorTable) obj5;
                                } else {
                                    editorTable = null;
                                }
                                // list2 is the table list of the group found or created above.
                                // Both searches below scan it by table name.
                                ArrayList<AddTagTable> list2 = addTagGroup.addTagTables;
                                Iterator<AddTagTable> it4 = list2.iterator();
                                Object obj6;
                                while (true) {
                                    if (!it4.hasNext()) {
                                        obj6 = null;
                                        break;
                                    }
                                    obj6 = it4.next();
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(((AddTagTable) obj6).editorTable.name, tt.table.name)) {
                                        break;
                                    }
                                }
                                AddTagTable addTagTable = (AddTagTable) obj6;
                                EditorTable editorTable2;
                                // Reuses the EditorTable of an existing AddTagTable, so its
                                // objects list keeps gathering media objects across the loop.
                                // Otherwise a new EditorTable is built.
                                if (addTagTable == null || (editorTable2 = addTagTable.editorTable) == null) {
                                    editorTable2 = new EditorTable(tt.table.name, editorGroup, tt);
                                }
                                ArrayList<MediaObject> arrayList2 = editorTable2.objects;
                                if (!arrayList2.contains(mediaObject)) {
                                    arrayList2.add(mediaObject);
                                }
                                // When an AddTagTable was found above, this search finds the same
                                // entry again because editorTable2 has its name. When a new
                                // EditorTable was built, nothing matches, and a new AddTagTable
                                // wrapping it is added.
                                Iterator<AddTagTable> it5 = list2.iterator();
                                Object obj7;
                                while (true) {
                                    if (!it5.hasNext()) {
                                        obj7 = null;
                                        break;
                                    }
                                    obj7 = it5.next();
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(((AddTagTable) obj7).editorTable.name, editorTable2.name)) {
                                        break;
                                    }
                                }
                                AddTagTable addTagTable3 = (AddTagTable) obj7;
                                if (addTagTable3 == null) {
                                    addTagTable3 = new AddTagTable(editorTable2);
                                    list2.add(addTagTable3);
                                }
                                Iterable<TagWithItems> iterable = (Iterable) tt.tags;
                                // Only tags whose writable value is exactly 1 are offered. Every
                                // other value is left out.
                                ArrayList filtered2 = new ArrayList<>();
                                for (Object obj8 : iterable) {
                                    if (((TagWithItems) obj8).tag.writable == 1) {
                                        filtered2.add(obj8);
                                    }
                                }
                                for (TagWithItems tagWithItems : (ArrayList<TagWithItems>) filtered2) {
                                    // Composite handling applies only to the GPS::Main table. In
                                    // every other table, each writable tag takes the ordinary path
                                    // further down.
                                    boolean isGpsMain = kotlin.jvm.internal.Intrinsics.areEqual(editorTable2.tableWithTags.table.name, "GPS::Main");
                                    Iterable addTagTags = addTagTable3.addTagTags;
                                    EditorTag editorTag;
                                    boolean z;
                                    if (isGpsMain) {
                                        // Location names are checked before destination names, so
                                        // a name in both arrays maps to the location composite.
                                        // Example: a tag listed only in GPS_DEST_TAGS gets key
                                        // CUSTOM_GPS_TAG_DESTINATION and the destination label.
                                        boolean isLocation = kotlin.collections.ArraysKt.contains(GpsMetadata.GPS_LOCATION_TAGS, tagWithItems.tag.name);
                                        Tag tag = tagWithItems.tag;
                                        String string;
                                        String key;
                                        if (isLocation) {
                                            string = fragment.getString(R.string.custom_tag_gps_location);
                                            key = "CUSTOM_GPS_TAG_LOCATION";
                                        } else if (kotlin.collections.ArraysKt.contains(GpsMetadata.GPS_DEST_TAGS, tag.name)) {
                                            string = fragment.getString(R.string.custom_tag_gps_destination);
                                            key = "CUSTOM_GPS_TAG_DESTINATION";
                                        } else {
                                            string = null;
                                            key = null;
                                        }
                                        // A GPS tag in neither array has a null key, leaves z
                                        // false and editorTag null, and goes on to the ordinary
                                        // path.
                                        if (key != null) {
                                            Iterable editorTags;
                                            EditorTag editorTag2;
                                            // The composite key, not the raw tag name, is looked
                                            // up in the editor table. So one existing location
                                            // composite excludes every location tag in this table.
                                            if (editorTable != null && (editorTags = editorTable.editorTags) != null) {
                                                Iterator it7 = editorTags.iterator();
                                                Object obj11;
                                                while (true) {
                                                    if (!it7.hasNext()) {
                                                        obj11 = null;
                                                        break;
                                                    }
                                                    obj11 = it7.next();
                                                    if (kotlin.jvm.internal.Intrinsics.areEqual(((EditorTag) obj11).name, key)) {
                                                        break;
                                                    }
                                                }
                                                editorTag2 = (EditorTag) obj11;
                                            } else {
                                                editorTag2 = null;
                                            }
                                            // The composite is not yet in the editor table. The
                                            // code reuses the one already wrapped in this table's
                                            // AddTagTag list, or builds a GpsMetadata whose
                                            // description is the localized label, so several GPS
                                            // tags of one kind share one composite.
                                            if (editorTag2 == null) {
                                                Iterator it8 = addTagTags.iterator();
                                                Object obj10;
                                                while (true) {
                                                    if (!it8.hasNext()) {
                                                        obj10 = null;
                                                        break;
                                                    }
                                                    obj10 = it8.next();
                                                    if (kotlin.jvm.internal.Intrinsics.areEqual(((AddTagTag) obj10).editorTag.name, key)) {
                                                        break;
                                                    }
                                                }
                                                AddTagTag tagItem = (AddTagTag) obj10;
                                                if (tagItem == null || (editorTag = tagItem.editorTag) == null) {
                                                    editorTag = new GpsMetadata(editorTable2, key);
                                                    Tag customTag = editorTag.tagWithItems.tag;
                                                    // string is non-null here because key and string are
                                                    // always assigned together.
                                                    kotlin.jvm.internal.Intrinsics.checkNotNull(string);
                                                    customTag.desc = string;
                                                }
                                                z = false;
                                            } else {
                                                // The composite is already in the editor table. z
                                                // set to true drops this tag from both the composite
                                                // handling and the ordinary path.
                                                z = true;
                                                editorTag = null;
                                            }
                                        } else {
                                            editorTag = null;
                                            z = false;
                                        }
                                    } else {
                                        editorTag = null;
                                        z = false;
                                    }
                                    // When z is false, a non-null editorTag means a GPS composite
                                    // was chosen and skips the ordinary name lookup. A null
                                    // editorTag falls through to that lookup.
                                    if (!Boolean.valueOf(z)) {
                                        if (editorTag == null) {
                                            Iterable editorTags;
                                            EditorTag editorTag2;
                                            // An ordinary tag is skipped when the editor table
                                            // already has its name as a key. Otherwise an existing
                                            // AddTagTag with that key is reused, or a new EditorTag
                                            // is built.
                                            if (editorTable != null && (editorTags = editorTable.editorTags) != null) {
                                                Iterator it9 = editorTags.iterator();
                                                Object obj9;
                                                while (true) {
                                                    if (!it9.hasNext()) {
                                                        obj9 = null;
                                                        break;
                                                    }
                                                    obj9 = it9.next();
                                                    if (kotlin.jvm.internal.Intrinsics.areEqual(((EditorTag) obj9).name, tagWithItems.tag.name)) {
                                                        break;
                                                    }
                                                }
                                                editorTag2 = (EditorTag) obj9;
                                            } else {
                                                editorTag2 = null;
                                            }
                                            if (editorTag2 == null) {
                                                Iterator it10 = addTagTags.iterator();
                                                Object obj12;
                                                while (true) {
                                                    if (!it10.hasNext()) {
                                                        obj12 = null;
                                                        break;
                                                    }
                                                    obj12 = it10.next();
                                                    if (kotlin.jvm.internal.Intrinsics.areEqual(((AddTagTag) obj12).editorTag.name, tagWithItems.tag.name)) {
                                                        break;
                                                    }
                                                }
                                                AddTagTag tagItem2 = (AddTagTag) obj12;
                                                if (tagItem2 == null || (editorTag = tagItem2.editorTag) == null) {
                                                    Tag tag2 = tagWithItems.tag;
                                                    editorTag = new EditorTag(editorTable2, tag2.tagId, tag2.name, null, null, tagWithItems, 504);
                                                }
                                            } else {
                                                editorTag = null;
                                            }
                                        }
                                        // There is one AddTagTag per key per table, and GpsMetadata
                                        // tags are wrapped as ExifAddTagTag. Each media object is
                                        // added once, though several GPS tags lead to one composite.
                                        if (editorTag != null) {
                                            Iterator it11 = addTagTags.iterator();
                                            Object obj13;
                                            while (true) {
                                                if (!it11.hasNext()) {
                                                    obj13 = null;
                                                    break;
                                                }
                                                obj13 = it11.next();
                                                if (kotlin.jvm.internal.Intrinsics.areEqual(((AddTagTag) obj13).editorTag.name, editorTag.name)) {
                                                    break;
                                                }
                                            }
                                            if (((AddTagTag) obj13) == null) {
                                                AddTagTag tagItem3 = editorTag instanceof GpsMetadata ? new ExifAddTagTag(editorTag) : new AddTagTag(editorTag);
                                                addTagTable3.addTagTags.add(tagItem3);
                                            }
                                            // Links this media object to the chosen tag through a
                                            // new attribute. Whether a repeat is detected depends
                                            // on EditorTagObjAttr equality.
                                            EditorTagObjAttr editorTagObjAttr = new EditorTagObjAttr(mediaObject, null, null, 14);
                                            if (!editorTag.attributes.contains(editorTagObjAttr)) editorTag.attributes.add(editorTagObjAttr);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sorting runs once, after every media object is merged. Tags within each table are sorted
        // by name first, then the tables of each group, then the groups by name.
        for (AddTagGroup addTagGroup2 : (ArrayList<AddTagGroup>) arrayList) {
            Iterator<AddTagTable> it13 = addTagGroup2.addTagTables.iterator();
            while (it13.hasNext()) {
                List list5 = it13.next().addTagTags;
                if (list5.size() > 1) {
                    kotlin.collections.CollectionsKt.sortWith(list5, new ItemNameComparator<>());
                }
            }
            List list4 = addTagGroup2.addTagTables;
            if (list4.size() > 1) {
                // Tables are ordered by name and then re-sorted by SortKeyComparator(6). sortWith
                // is stable, so tables with equal sort keys keep their name order. The size checks
                // only skip sorts that could not change a list.
                kotlin.collections.CollectionsKt.sortWith(list4, new TagSectionComparator<>());
            }
            kotlin.collections.CollectionsKt.sortWith(list4, new SortKeyComparator(6));
        }
        if (arrayList.size() > 1) {
            kotlin.collections.CollectionsKt.sortWith(arrayList, new GroupNameComparator<>());
        }
        // Always returns Unit. The result of the work is the contents of fragment.pendingTags.
        return kotlin.Unit.INSTANCE;
    }
}
