/*
 * Loads the metadata of the media objects held by an EditorFragment inside a coroutine and builds
 * the editor's model of groups, tables and tags from it. An object with no file first gets one:
 * either a path resolved from its URI or a copy of its content in the cache directory. An object
 * that fails at any stage gets a label and is dropped from later steps. Each remaining file is
 * read through an ExifTool run as JSON. Every group, table and tag known to the registry or
 * database is merged into one EditorGroup per group name, with one origin per object, so several
 * files share one tree. Later passes enable groups by file extension and set table selection and
 * enablement; the groups then go to the fragment, failed objects leave its list, and a Pair of the
 * failed objects and the cache-copy objects is returned.
 */
package app.editor;

import android.content.Context;
import android.net.Uri;

import kotlinx.coroutines.JobKt;
import androidx.activity.ExifToolRunner;

import app.dao.ExifDataDao;
import app.database.DatabaseHolder;
import app.exifdata.ExifData;
import app.exif.model.ChangeState;
import app.exif.model.EditorGroup;
import app.exif.model.EditorTable;
import app.exif.model.EditorTagObjAttr;
import app.exif.model.MediaObject;
import app.storage2.StorageFileUtils;
import app.support.GroupRegistry;
import app.support.LanguageManager;

import kotlinx.coroutines.BuildersKt;

import dalbevik.gps.GpsMetadata;
import exiftags.ExtensionInGroup;
import exiftags.GroupWithTables;
import exiftags.ItemWithLangs;
import exiftags.Lang;
import exiftags.TableWithTags;
import exiftags.TagWithItems;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.garnovan.android.dalbevik.R;
import net.garnovan.android.dalbevik.db.AppDatabase;
import net.garnovan.android.dalbevik.models.EditorTag;
import net.garnovan.android.dalbevik.models.Flag;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suspend block run with a CoroutineScope receiver. It reads and writes the fragment's
 * mediaObjects, pendingJob and editor groups, so mediaObjects must be initialised before it
 * starts. Coroutine builders start it through the Function2 contract: invoke makes a fresh copy
 * through create and runs invokeSuspend on it, which returns a Pair of the failed objects and the
 * objects backed by cache copies.
 */
@DebugMetadata(c = "net.garnovan.android.dalbevik.ui.editor.EditorFragment$loadMetadata$2", f = "EditorFragment.kt", l = {}, m = "invokeSuspend")
public final class MetadataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receiver scope of the running block. It is set only by create and is read by invokeSuspend
    // for cancellation checks and for the fragment's pendingJob.
    public Object scope;
    // Supplies the media object list, string resources and the scope used for progress launches,
    // and receives the finished editor groups.
    public final EditorFragment fragment;
    // Used to resolve URIs, open content streams and find the cache directory, whose path marks a
    // file as a temporary copy.
    public final Context context;

    // The arity of 2 passed to the superclass matches the (scope, continuation) call shape that
    // invoke receives.
    public MetadataLoader(EditorFragment fragment, Context context, Continuation<? super MetadataLoader> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.context = context;
    }

    // Each start gets a new instance, so the scope of one run is never shared with another run;
    // the fragment and context are carried over unchanged.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        MetadataLoader metadataLoader = new MetadataLoader(fragment, context, (Continuation) completion);
        metadataLoader.scope = value;
        return (Continuation<Unit>) (Continuation) metadataLoader;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // invokeSuspend calls no suspending function, so a call runs straight through on the
        // caller's thread and returns the result Pair directly.
        return ((MetadataLoader) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resumption value is rethrown here, before any object is touched.
            kotlin.ResultKt.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope) this.scope;
            EditorFragment fragment = this.fragment;
            Context context = this.context;
            // The running scope is stored on the fragment before the first object is handled.
            fragment.pendingJob = scope;
            List<MediaObject> mediaObjects = fragment.mediaObjects;
            // mediaObjects is a late-initialised property, so reading it before it is set throws
            // UninitializedPropertyAccessException rather than a NullPointerException. The same
            // check comes before every later read of the list.
            if (mediaObjects == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaObjects");
                throw null;
            }
            // First pass: give every object a readable File. Objects that already have one are
            // left as they are. The rest are resolved from their URI or copied, and any that
            // cannot be get a label, which keeps them out of every later step.
            for (MediaObject mediaObject : mediaObjects) {
                // Cancellation check for each object. A cancelled job throws here, and any copies
                // made so far stay on their objects.
                kotlinx.coroutines.CoroutineScopeKt.ensureActive(scope);
                if (mediaObject.file == null) {
                    Uri uri = mediaObject.uri;
                    // An object without a file must carry a URI; a null URI throws here and aborts
                    // the whole load.
                    Intrinsics.checkNotNull(uri);
                    String filePathFromUri = StorageFileUtils.INSTANCE.getFilePathFromUri(context, uri);
                    // When the URI maps to a real path, the file is read in place and
                    // needDeleteFile stays false, so the object is never reported as a cache copy.
                    if (filePathFromUri != null) {
                        mediaObject.file = new File(filePathFromUri);
                        continue;
                    }
                    // No direct file path: copy the content into the cache directory
                    Uri sourceUri = mediaObject.uri;
                    // copied stays false on every failure path (null stream, oversized content,
                    // any exception), and that is what triggers the label below.
                    boolean copied = false;
                    if (sourceUri != null) {
                        try {
                            // This first stream is read only to count bytes. Reading uses it up,
                            // which is why a second stream is opened for the actual copy.
                            InputStream sizeStream = context.getContentResolver().openInputStream(sourceUri);
                            boolean tooLarge = false;
                            if (sizeStream != null) {
                                byte[] buffer = new byte[8192];
                                long total = 0L;
                                try {
                                while (true) {
                                    int read = sizeStream.read(buffer);
                                    // read returns -1 at the end of the content, and with a
                                    // non-empty buffer it never returns 0, so this test ends the
                                    // count only at the end of the stream.
                                    if (read <= 0) {
                                        break;
                                    }
                                    total += (long) read;
                                    // Content larger than 500 MB is not copied
                                    if (total > 524288000L) {
                                        tooLarge = true;
                                        break;
                                    }
                                }
                                } finally {
                                try {
                                    // A failure while closing is ignored, so it cannot hide the
                                    // size result.
                                    sizeStream.close();
                                } catch (IOException ignored) {
                                }
                                }
                            }
                            if (!tooLarge) {
                                // A null stream here leaves copied false, so the object is
                                // labelled.
                                InputStream inputStream = context.getContentResolver().openInputStream(sourceUri);
                                if (inputStream != null) {
                                    // createTempFile makes a new empty file in the cache directory
                                    // with a fixed prefix and no extension. Because the file sits
                                    // in the cache directory, the startsWith checks further down
                                    // treat this object as a cache copy.
                                    File file = File.createTempFile("dalbevik-", "", context.getCacheDir());
                                    FileOutputStream outputStream = new FileOutputStream(file);
                                    try {
                                        byte[] buffer = new byte[8192];
                                        // Copies in 8 KB chunks until read signals the end of the
                                        // content.
                                        while (true) {
                                            int read = inputStream.read(buffer);
                                            if (read <= 0) {
                                                break;
                                            }
                                            outputStream.write(buffer, 0, read);
                                        }
                                    } catch (Exception e) {
                                        // a copy cut short is not used: the object is labelled below
                                        throw e;
                                    } finally {
                                        // Both streams are closed whether or not the copy
                                        // finished, each in its own try, so a failing close on one
                                        // does not skip the other.
                                        try {
                                            inputStream.close();
                                        } catch (IOException ignored) {
                                        }
                                        try {
                                            outputStream.close();
                                        } catch (IOException ignored) {
                                        }
                                    }
                                    // Reached only after a complete copy. needDeleteFile marks the
                                    // file as temporary, and the object ends up in the second list
                                    // of the returned Pair.
                                    mediaObject.file = file;
                                    mediaObject.needDeleteFile = true;
                                    copied = true;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    if (!copied) {
                        // A non-null label is the failure marker used throughout: every later pass
                        // skips labelled objects, and they are returned in the first list.
                        mediaObject.label = fragment.getString(R.string.msg_error_cannot_get_file_path);
                    }
                }
            }
            List<MediaObject> allObjects = fragment.mediaObjects;
            if (allObjects == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaObjects");
                throw null;
            }
            // validObjects fixes which objects the parse loop handles and in what order. Its size
            // also decides whether progress is launched and whether ordinary tags start as
            // ORIGINAL.
            ArrayList<MediaObject> validObjects = new ArrayList<>();
            for (MediaObject mediaObject : allObjects) {
                if (mediaObject.label == null) {
                    validObjects.add(mediaObject);
                }
            }
            // One EditorGroup per ExifTool group name, shared by all objects. Tables and tags
            // inside it collect one origin per object, so the same tag found in three files
            // becomes one EditorTag with three origins.
            HashMap<String, EditorGroup> editorGroupMap = new HashMap<>();
            int index = 0;
            for (MediaObject mediaObject : validObjects) {
                int nextIndex = index + 1;
                // A negative index means the counter wrapped past Integer.MAX_VALUE; the helper
                // throws ArithmeticException in that case.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                JobKt.ensureActive(scope.getCoroutineContext());
                // Progress is launched on the fragment's scope without waiting for it, and only
                // when more than one object is loaded; a single file gets no per-file launch.
                if (validObjects.size() > 1) {
                    kotlin.jvm.functions.Function2 loadingSubtitle = EditorFragment.loadingSubtitle(fragment, index, validObjects);
                    BuildersKt.launch(fragment.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loadingSubtitle);
                }
                File mediaFile = mediaObject.file;
                // Every unlabelled object either had a file or got one in the first pass, so this
                // check holds for every object in validObjects.
                Intrinsics.checkNotNull(mediaFile);
                String absolutePath = mediaFile.getAbsolutePath();
                // Read all metadata as JSON, grouped by family 0
                Pair execution = ExifToolRunner.runExifTool(CollectionsKt.listOf(new String[]{"-j", "-g0", "-a", "-e",
                        "-n", "-t", absolutePath}));
                // The runner's result is read as Pair(success, Pair(output text, error text)). On
                // failure the error text becomes the label, and the object drops out as failed.
                boolean success = (Boolean) execution.getFirst();
                Object output = execution.getSecond();
                parse: {
                    if (!success) {
                        mediaObject.label = "Error: " + (String) ((Pair) output).getSecond();
                    } else {
                        String json = (String) ((Pair) output).getFirst();
                        // Missing output becomes the empty string. That fails both parses below,
                        // so the object ends with a label rather than a NullPointerException.
                        if (json == null) {
                            json = "";
                        }
                        JSONObject root;
                        try {
                            // The output is first read as an array whose first element is this
                            // file's object. If that fails, including when element 0 is not an
                            // object, the text is parsed as a bare object.
                            root = (JSONObject) new JSONArray(json).get(0);
                        } catch (Exception e) {
                            try {
                                root = new JSONObject(json);
                            } catch (Exception e2) {
                                // The parser's own message is shown when there is one; otherwise
                                // the stock cannot-parse text is used.
                                String message = e2.getMessage();
                                if (message == null) {
                                    message = fragment.getString(R.string.msg_error_cannot_parse_file);
                                }
                                mediaObject.label = message;
                                // Leaves the parse block. The object keeps its label and is
                                // filtered out after the loop.
                                break parse;
                            }
                        }
                        if (root != null) {
                            // Each top-level key is a group name such as File or MakerNotes, and
                            // its value holds that group's tags; the ExifTool key is skipped.
                            Iterator<String> groupKeys = root.keys();
                            if (groupKeys != null) {
                                while (groupKeys.hasNext()) {
                                    String groupName = groupKeys.next();
                                    // Cancellation is checked per group as well as per file, so a
                                    // large file can be abandoned part-way.
                                    JobKt.ensureActive(scope.getCoroutineContext());
                                    if (!"ExifTool".equals(groupName)) {
                                        Intrinsics.checkNotNull(groupName);
                                        // Group definitions come from the shared registry first.
                                        // The database is queried only on a miss, and a group
                                        // unknown to both is ignored together with all its tags.
                                        GroupWithTables groupWithTables = GroupRegistry.instance.find(groupName);
                                        if (groupWithTables == null) {
                                            AppDatabase database = DatabaseHolder.database;
                                            // The database must be open whenever a group is not
                                            // yet registered; otherwise checkNotNull throws and
                                            // the load ends.
                                            Intrinsics.checkNotNull(database);
                                            groupWithTables = database.tagDao().findGroupWithTables(groupName);
                                            if (groupWithTables != null) {
                                                // Apply the descriptions of the current language
                                                String language = LanguageManager.instance.language;
                                                // For each table, tag and item, the first Lang whose
                                                // code equals the current language replaces the
                                                // stored text; entries with no match keep what they
                                                // had. For items, the translation becomes the
                                                // display value rather than a description.
                                                for (TableWithTags tableWithTags : groupWithTables.tables) {
                                                    Lang tableLang = null;
                                                    for (Lang lang : tableWithTags.langs) {
                                                        if (Objects.equals(lang.lang, language)) {
                                                            tableLang = lang;
                                                            break;
                                                        }
                                                    }
                                                    if (tableLang != null) {
                                                        tableWithTags.table.desc = tableLang.desc;
                                                    }
                                                    for (TagWithItems tagWithItems : tableWithTags.tags) {
                                                        Lang tagLang = null;
                                                        for (Lang lang : tagWithItems.langs) {
                                                            if (Objects.equals(lang.lang, language)) {
                                                                tagLang = lang;
                                                                break;
                                                            }
                                                        }
                                                        if (tagLang != null) {
                                                            tagWithItems.tag.desc = tagLang.desc;
                                                        }
                                                        for (ItemWithLangs itemWithLangs : tagWithItems.items) {
                                                            Lang itemLang = null;
                                                            for (Lang lang : itemWithLangs.langs) {
                                                                if (Objects.equals(lang.lang, language)) {
                                                                    itemLang = lang;
                                                                    break;
                                                                }
                                                            }
                                                            if (itemLang != null) {
                                                                itemWithLangs.item.value = itemLang.desc;
                                                            }
                                                        }
                                                    }
                                                }
                                                // Only groups found in the database are registered,
                                                // so the next object that reports this group finds
                                                // it in the registry without another query.
                                                GroupRegistry.instance.register(groupName, groupWithTables);
                                            }
                                        }
                                        if (groupWithTables != null) {
                                            EditorGroup editorGroup = editorGroupMap.get(groupName);
                                            if (editorGroup == null) {
                                                // The first object that reports a group creates its
                                                // EditorGroup; later objects join that same group.
                                                editorGroup = new EditorGroup(groupName, groupWithTables);
                                                editorGroupMap.put(groupName, editorGroup);
                                            }
                                            if ("File".equals(groupName)) {
                                                // The File group starts disabled, but the extension
                                                // pass below may still enable it when the object's
                                                // extension record lists a writable File group.
                                                editorGroup.enabled = false;
                                            }
                                            // An object is added once per group it reports,
                                            // because keys within a JSON object are unique.
                                            editorGroup.mediaObjects.add(mediaObject);
                                            JSONObject groupJson = root.optJSONObject(groupName);
                                            if (groupJson != null) {
                                                Iterator<String> tagKeys = groupJson.keys();
                                                while (tagKeys.hasNext()) {
                                                    String tagName = tagKeys.next();
                                                    // getJSONObject and getString throw JSONException
                                                    // when a tag entry is not an object or lacks id,
                                                    // table or val. Nothing here catches it, so the
                                                    // whole load ends.
                                                    JSONObject tagJson = groupJson.getJSONObject(tagName);
                                                    String id = tagJson.getString("id");
                                                    String tableName = tagJson.getString("table");
                                                    String rawValue = tagJson.getString("val");
                                                    Intrinsics.checkNotNull(tableName);
                                                    // Tags whose table is not in the group definition
                                                    // are dropped.
                                                    TableWithTags tableWithTags = groupWithTables.findTableByName(tableName);
                                                    if (tableWithTags != null) {
                                                        // Tables are created on first sight for each group
                                                        // and name, in the order they appear. Objects are
                                                        // added to a table without duplicates.
                                                        EditorTable editorTable = editorGroup.findTable(tableName);
                                                        if (editorTable == null) {
                                                            editorTable = new EditorTable(tableName, editorGroup, tableWithTags);
                                                            editorGroup.editorTables.add(editorTable);
                                                        }
                                                        ArrayList<MediaObject> tableObjects = editorTable.objects;
                                                        if (!tableObjects.contains(mediaObject)) {
                                                            tableObjects.add(mediaObject);
                                                        }
                                                        if ("MakerNotes".equals(groupName)) {
                                                            // MakerNotes tables start disabled here, but the
                                                            // final pass reassigns enabled for every table from
                                                            // its tags' writable values.
                                                            editorTable.enabled = false;
                                                        }
                                                        Intrinsics.checkNotNull(tagName);
                                                        // Tags missing from the table definition are
                                                        // dropped.
                                                        TagWithItems tagWithItems = tableWithTags.findTagByName(tagName);
                                                        if (tagWithItems != null) {
                                                            Intrinsics.checkNotNull(rawValue);
                                                            Object value;
                                                            parseValue: {
                                                                // A List-flagged tag whose val parses as a JSON
                                                                // array becomes a String[]; for example ["a","b"]
                                                                // gives the two strings a and b. Any other text, or
                                                                // a tag without the flag, stays as the raw string.
                                                                if (tagWithItems.tag.flags.contains(Flag.List)) {
                                                                    try {
                                                                        JSONArray array = new JSONArray(rawValue);
                                                                        int length = array.length();
                                                                        String[] values = new String[length];
                                                                        for (int i = 0; i < length; i++) {
                                                                            values[i] = array.getString(i);
                                                                        }
                                                                        value = values;
                                                                        break parseValue;
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                                value = rawValue;
                                                            }
                                                            Intrinsics.checkNotNull(id);
                                                            // Only tags of the GPS::Main table can be folded
                                                            // into the two custom GPS tags. Other GPS tags, and
                                                            // every other table, take the ordinary path below.
                                                            boolean isGpsTable = "GPS::Main".equals(tableWithTags.table.name);
                                                            ArrayList<EditorTag> editorTags = editorTable.editorTags;
                                                            List<ItemWithLangs> items = tagWithItems.items;
                                                            boolean handled;
                                                            if (isGpsTable) {
                                                                String customName;
                                                                String customTag;
                                                                // Tags named in GPS_LOCATION_TAGS feed one location
                                                                // pseudo-tag, and those in GPS_DEST_TAGS feed one
                                                                // destination pseudo-tag. A tag in neither list is
                                                                // handled as an ordinary tag.
                                                                if (ArraysKt.contains(GpsMetadata.GPS_LOCATION_TAGS, tagName)) {
                                                                    customName = fragment.getString(R.string.custom_tag_gps_location);
                                                                    customTag = "CUSTOM_GPS_TAG_LOCATION";
                                                                } else if (ArraysKt.contains(GpsMetadata.GPS_DEST_TAGS, tagName)) {
                                                                    customName = fragment.getString(R.string.custom_tag_gps_destination);
                                                                    customTag = "CUSTOM_GPS_TAG_DESTINATION";
                                                                } else {
                                                                    customTag = null;
                                                                    customName = null;
                                                                }
                                                                if (customTag != null) {
                                                                    // A copy in the cache directory cannot be written back
                                                                    File objectFile = mediaObject.file;
                                                                    boolean isCached = false;
                                                                    if (objectFile != null) {
                                                                        String objectPath = objectFile.getAbsolutePath();
                                                                        if (objectPath != null) {
                                                                            String cachePath = context.getCacheDir().getAbsolutePath();
                                                                            isCached = StringsKt.startsWith(objectPath, cachePath, false);
                                                                        }
                                                                    }
                                                                    // The pseudo-tag is looked up by its custom name
                                                                    // among the table's tags. The first hit creates it,
                                                                    // adds it to the table and gives it the localised
                                                                    // caption.
                                                                    GpsMetadata gpsMetadata = (GpsMetadata) editorTable.findTag(customTag);
                                                                    if (gpsMetadata == null) {
                                                                        gpsMetadata = new GpsMetadata(editorTable, customTag);
                                                                        editorTags.add(gpsMetadata);
                                                                        Intrinsics.checkNotNull(customName);
                                                                        gpsMetadata.tagWithItems.tag.desc = customName;
                                                                    }
                                                                    // Each object gets one empty origin on the
                                                                    // pseudo-tag, however many of its GPS tags arrive.
                                                                    // That origin is marked ORIGINAL and, for a cache
                                                                    // copy, has apply cleared.
                                                                    EditorTagObjAttr existingOrigin = gpsMetadata.findOrigin(mediaObject);
                                                                    ArrayList<EditorTagObjAttr> gpsOrigins = gpsMetadata.origins;
                                                                    if (existingOrigin == null) {
                                                                        EditorTagObjAttr gpsOrigin = new EditorTagObjAttr(mediaObject, null, null, 14);
                                                                        gpsOrigin.state = ChangeState.ORIGINAL;
                                                                        if (isCached) {
                                                                            gpsOrigin.apply = false;
                                                                        }
                                                                        gpsOrigins.add(gpsOrigin);
                                                                    }
                                                                    ArrayList<EditorTag> entries = gpsMetadata.entries;
                                                                    EditorTag entry = null;
                                                                    // Entries are matched by tag name against the tag
                                                                    // name, so each GPS tag gets one entry per table,
                                                                    // built from the first object's id and raw value.
                                                                    for (EditorTag candidate : entries) {
                                                                        if (Objects.equals(candidate.name, tagName)) {
                                                                            entry = candidate;
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (entry == null) {
                                                                        entry = new EditorTag(editorTable, id, tagName, rawValue, rawValue, tagWithItems, 464);
                                                                        entries.add(entry);
                                                                    }
                                                                    ItemWithLangs matchingItem = null;
                                                                    for (ItemWithLangs candidate : items) {
                                                                        // A definition item whose key equals the raw value
                                                                        // supplies the readable name, and the last matching
                                                                        // object sets it.
                                                                        if (Objects.equals(candidate.item.key, rawValue)) {
                                                                            matchingItem = candidate;
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (matchingItem != null) {
                                                                        entry.valueName = matchingItem.item.value;
                                                                    }
                                                                    // Each object adds its own origin to the entry even
                                                                    // when the entry already existed, so the entry holds
                                                                    // one origin per object that reported the tag.
                                                                    EditorTagObjAttr entryOrigin = new EditorTagObjAttr(mediaObject, rawValue, rawValue, 8);
                                                                    ChangeState state = entryOrigin.state = ChangeState.ORIGINAL;
                                                                    if (isCached) {
                                                                        entryOrigin.apply = false;
                                                                    }
                                                                    entry.origins.add(entryOrigin);
                                                                    List<MediaObject> currentObjects = fragment.mediaObjects;
                                                                    if (currentObjects == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("mediaObjects");
                                                                        throw null;
                                                                    }
                                                                    // This counts the fragment's whole list, including
                                                                    // objects labelled earlier, so the entry starts as
                                                                    // ORIGINAL only when the fragment holds exactly one
                                                                    // object.
                                                                    if (currentObjects.size() == 1) {
                                                                        entry.modified = state;
                                                                    }
                                                                    // After updateValue for this object, the pseudo-tag
                                                                    // shows its newest origin: origin if set, otherwise
                                                                    // value. So the last object loaded decides what is
                                                                    // displayed.
                                                                    gpsMetadata.updateValue(mediaObject, false);
                                                                    Object gpsValue = CollectionsKt.last(gpsOrigins).origin;
                                                                    if (gpsValue == null) {
                                                                        gpsValue = CollectionsKt.last(gpsOrigins).value;
                                                                    }
                                                                    gpsMetadata.value = gpsValue;
                                                                    gpsMetadata.valueName = (String) gpsValue;
                                                                    handled = true;
                                                                } else {
                                                                    handled = false;
                                                                }
                                                            } else {
                                                                handled = false;
                                                            }
                                                            // Ordinary path: tags outside the GPS folding become
                                                            // plain EditorTags with one origin per object.
                                                            if (!handled) {
                                                                Pair<Object, String> converted;
                                                                convert: {
                                                                    // ComponentsConfiguration in Exif::Main gets a
                                                                    // readable value. Raw 1 2 3 0 gives value YCbCr and
                                                                    // origin YCbCr (1 2 3 0); 0 0 0 0 gives ---- for
                                                                    // both; 4 5 6 0 gives RGB. Any other raw text leaves
                                                                    // the switch and goes on to the list check.
                                                                    if ("ComponentsConfiguration".equals(tagName)
                                                                            && "Exif::Main".equals(editorTable.name)) {
                                                                        switch (rawValue) {
                                                                            case "1 2 3 0":
                                                                                converted = new Pair<>("YCbCr", "YCbCr (1 2 3 0)");
                                                                                break convert;
                                                                            case "0 0 0 0":
                                                                                converted = new Pair<>("----", "----");
                                                                                break convert;
                                                                            case "4 5 6 0":
                                                                                converted = new Pair<>("RGB", "RGB (4 5 6 0)");
                                                                                break convert;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    // The List flag is checked again on the table's own
                                                                    // definition. Here a val that is not a JSON array
                                                                    // becomes a one-element array, so a flagged tag ends
                                                                    // with a String[] value, unlike the earlier parse,
                                                                    // which kept the raw string.
                                                                    TagWithItems tableTag = editorTable.tableWithTags.findTagByName(tagName);
                                                                    boolean isList = tableTag != null && tableTag.tag != null
                                                                            && tableTag.tag.flags != null
                                                                            && tableTag.tag.flags.contains(Flag.List);
                                                                    if (isList) {
                                                                        try {
                                                                            JSONArray array = new JSONArray(rawValue);
                                                                            int length = array.length();
                                                                            String[] values = new String[length];
                                                                            for (int i = 0; i < length; i++) {
                                                                                values[i] = array.getString(i);
                                                                            }
                                                                            // For a list tag the origin stays the raw JSON text,
                                                                            // for example ["a","b"], while the value is the
                                                                            // parsed array.
                                                                            converted = new Pair<>(values, rawValue);
                                                                        } catch (Exception e) {
                                                                            String[] values = {rawValue};
                                                                            converted = new Pair<>(values, rawValue);
                                                                        }
                                                                    } else {
                                                                        converted = null;
                                                                    }
                                                                }
                                                                String origin;
                                                                // Without a conversion, the value from the earlier
                                                                // parse is kept and the origin is the raw text.
                                                                if (converted != null) {
                                                                    value = converted.getFirst();
                                                                    origin = converted.getSecond();
                                                                } else {
                                                                    origin = rawValue;
                                                                }
                                                                // The tag is created once per table and name, using
                                                                // the first object's value and origin; later objects
                                                                // only add origins to it.
                                                                EditorTag editorTag = editorTable.findTag(tagName);
                                                                if (editorTag == null) {
                                                                    editorTag = new EditorTag(editorTable, id, tagName, value, origin, tagWithItems, 464);
                                                                    editorTags.add(editorTag);
                                                                }
                                                                ItemWithLangs matchingItem = null;
                                                                for (ItemWithLangs candidate : items) {
                                                                    if (Objects.equals(candidate.item.key, rawValue)) {
                                                                        matchingItem = candidate;
                                                                        break;
                                                                    }
                                                                }
                                                                // valueName follows the definition item matched by
                                                                // the raw value, not by the converted value, and
                                                                // each matching object overwrites it.
                                                                if (matchingItem != null) {
                                                                    editorTag.valueName = matchingItem.item.value;
                                                                }
                                                                // A copy in the cache directory cannot be written back
                                                                File objectFile = mediaObject.file;
                                                                boolean isCached = false;
                                                                if (objectFile != null) {
                                                                    String objectPath = objectFile.getAbsolutePath();
                                                                    if (objectPath != null) {
                                                                        String cachePath = context.getCacheDir().getAbsolutePath();
                                                                        isCached = StringsKt.startsWith(objectPath, cachePath, false);
                                                                    }
                                                                }
                                                                // One origin per object per tag, holding this
                                                                // object's value and its original text. It starts as
                                                                // ORIGINAL, and apply is cleared when the file is a
                                                                // cache copy.
                                                                EditorTagObjAttr tagOrigin = new EditorTagObjAttr(mediaObject, value, origin, 8);
                                                                ChangeState state = tagOrigin.state = ChangeState.ORIGINAL;
                                                                if (isCached) {
                                                                    tagOrigin.apply = false;
                                                                }
                                                                editorTag.origins.add(tagOrigin);
                                                                // Only a one-object load marks the tag ORIGINAL at
                                                                // creation. The count here is validObjects, so
                                                                // objects labelled in the first pass are not
                                                                // counted.
                                                                if (validObjects.size() == 1) {
                                                                    editorTag.modified = state;
                                                                }
                                                                if ("MakerNotes".equals(groupName)) {
                                                                    // Tags in the MakerNotes group have saveChanges
                                                                    // cleared.
                                                                    editorTag.saveChanges = false;
                                                                }
                                                                // The extension value selects the ExifData record
                                                                // that drives the writable-group pass. Cache copies
                                                                // are skipped, so their exifData is not set here.
                                                                if ("FileTypeExtension".equals(tagName) && !isCached) {
                                                                    AppDatabase database = DatabaseHolder.database;
                                                                    ExifDataDao exifDataDao;
                                                                    ExifData exifData;
                                                                    // A closed database or a missing DAO gives null
                                                                    // exifData rather than an error, and the object then
                                                                    // takes no part in the extension pass.
                                                                    if (database != null && (exifDataDao = database.exifDataDao()) != null) {
                                                                        exifData = exifDataDao.findByExtension(rawValue);
                                                                    } else {
                                                                        exifData = null;
                                                                    }
                                                                    mediaObject.exifData = exifData;
                                                                }
                                                                if ("MIMEType".equals(tagName)) {
                                                                    // The raw MIME type is stored on the object as
                                                                    // reported.
                                                                    mediaObject.mimeType = rawValue;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The index advances on every path, including failures, so progress launches see
                // each object's position in validObjects.
                index = nextIndex;
            }
            // Objects labelled during the ExifTool run or the JSON parse drop out here, so only
            // fully parsed objects reach the extension pass.
            ArrayList<MediaObject> parsedObjects = new ArrayList<>();
            for (MediaObject mediaObject : validObjects) {
                if (mediaObject.label == null) {
                    parsedObjects.add(mediaObject);
                }
            }
            // Extension pass: the object's ExifData lists groups for its file type, each with a
            // writable flag. Every matching group already in the tree is enabled or disabled from
            // that flag, and the object is added to the enabled ones.
            for (MediaObject mediaObject : parsedObjects) {
                JobKt.ensureActive(scope.getCoroutineContext());
                ExifData exifData = mediaObject.exifData;
                if (exifData != null) {
                    for (ExtensionInGroup extensionInGroup : (List<ExtensionInGroup>) exifData.extensions) {
                        EditorGroup matchingGroup = null;
                        // Group names are compared upper-cased in Locale.US, so Exif matches EXIF.
                        // A group that no file reported is not created here.
                        for (EditorGroup candidate : editorGroupMap.values()) {
                            String name = candidate.name;
                            String extensionGroupName = extensionInGroup.group.name;
                            String upperName = name != null ? name.toUpperCase(Locale.US) : null;
                            String upperExtensionGroupName = extensionGroupName != null
                                    ? extensionGroupName.toUpperCase(Locale.US) : null;
                            if (Objects.equals(upperName, upperExtensionGroupName)) {
                                matchingGroup = candidate;
                                break;
                            }
                        }
                        if (matchingGroup != null) {
                            // enabled is reassigned for each extension entry and each object, so
                            // for a group shared by several objects the last one processed
                            // decides. This can re-enable the File group.
                            matchingGroup.enabled = extensionInGroup.extension.isWritable();
                            if (matchingGroup.enabled) {
                                ArrayList<MediaObject> groupObjects = matchingGroup.mediaObjects;
                                if (!groupObjects.contains(mediaObject)) {
                                    groupObjects.add(mediaObject);
                                }
                                // A tag that has no origin for this object gets an empty one. That
                                // way every tag in a writable group has an origin for every object
                                // whose file type lists the group.
                                for (EditorTable editorTable : matchingGroup.editorTables) {
                                    for (EditorTag editorTag : editorTable.editorTags) {
                                        boolean hasOrigin = false;
                                        for (EditorTagObjAttr origin : editorTag.origins) {
                                            if (Objects.equals(origin.mediaObject, mediaObject)) {
                                                hasOrigin = true;
                                                break;
                                            }
                                        }
                                        if (!hasOrigin) {
                                            editorTag.origins.add(new EditorTagObjAttr(mediaObject, null, null, 14));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            for (EditorGroup editorGroup : editorGroupMap.values()) {
                for (EditorTable editorTable : editorGroup.editorTables) {
                    // selected is set when any object in the table is a cache copy, marked by
                    // needDeleteFile in the first pass.
                    boolean hasCachedObject = false;
                    for (MediaObject mediaObject : editorTable.objects) {
                        if (mediaObject.needDeleteFile) {
                            hasCachedObject = true;
                            break;
                        }
                    }
                    editorTable.selected = hasCachedObject;
                    // enabled is cleared when any tag in the table has writable equal to 0. This
                    // replaces every earlier enabled value for the table, including the MakerNotes
                    // one.
                    boolean hasReadOnlyTag = false;
                    for (EditorTag editorTag : editorTable.editorTags) {
                        if (editorTag.tagWithItems.tag.writable == 0) {
                            hasReadOnlyTag = true;
                            break;
                        }
                    }
                    editorTable.enabled = !hasReadOnlyTag;
                }
            }
            // Groups are handed to the fragment before refreshing. The loop below walks the
            // fragment's TreeMap, so tags refresh in group-name order, after every object's
            // origins are in place.
            fragment.setEditorGroups(editorGroupMap);
            TreeMap<String, EditorGroup> editorGroups = fragment.editorGroups;
            if (editorGroups == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editorGroups");
                throw null;
            }
            for (Map.Entry<String, EditorGroup> entry : editorGroups.entrySet()) {
                for (EditorTable editorTable : entry.getValue().editorTables) {
                    for (EditorTag editorTag : editorTable.editorTags) {
                        editorTag.refresh();
                    }
                }
            }
            List<MediaObject> resultObjects = fragment.mediaObjects;
            if (resultObjects == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaObjects");
                throw null;
            }
            // Failures from every stage share the label marker: no path and no copy, an ExifTool
            // error, or unparsable output.
            ArrayList<MediaObject> failedObjects = new ArrayList<>();
            for (MediaObject mediaObject : resultObjects) {
                if (mediaObject.label != null) {
                    failedObjects.add(mediaObject);
                }
            }
            List<MediaObject> remainingObjects = fragment.mediaObjects;
            if (remainingObjects == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaObjects");
                throw null;
            }
            // The fragment's list is changed in place, so afterwards it holds only the loaded
            // objects.
            remainingObjects.removeAll(failedObjects);
            List<MediaObject> loadedObjects = fragment.mediaObjects;
            if (loadedObjects == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaObjects");
                throw null;
            }
            // Cache copies among the loaded objects, as marked with needDeleteFile during the
            // first pass.
            ArrayList<MediaObject> cachedObjects = new ArrayList<>();
            for (MediaObject mediaObject : loadedObjects) {
                if (mediaObject.needDeleteFile) {
                    cachedObjects.add(mediaObject);
                }
            }
            // First list: failed objects, now gone from the fragment's list. Second list: loaded
            // objects whose file is a temporary copy.
            return new Pair<>(failedObjects, cachedObjects);
        } catch (Throwable throwable) {
            // Rethrows the caught throwable itself, unwrapped, whether it is a cancellation from
            // ensureActive, a JSON error or a failed null check. The fragment receives editor
            // groups only when the run gets past setEditorGroups.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets callers write throw sneakyThrow(...). The method always throws,
        // so it never actually returns a RuntimeException.
        throw (T) thrown;
    }
}
