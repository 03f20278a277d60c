/*
 * Puts many single-method callback implementations into one final class, each instance fixed to a
 * kind chosen at construction. Cursor reading, JSON thread parsing, bundle decoding and value
 * validation switch on that kind, and any unmatched kind takes the default branch. Codec scoring,
 * extractor and holder creation, context extraction and the remaining callbacks behave the same
 * for every kind.
 */
package app.transport;

import adapter.HolderFactory;
import adapter.ItemAdapter;
import adapter.ItemHolder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;
import android.view.ViewGroup;

import androidx.media3.common.j_2;
import androidx.media3.common.k_2;

import auth.AuthClient;

import codec.CodecInfo;
import codec.CodecSelector;

import collect.ArrayFrozenList;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentRegistrar;

import crashjson.ReportJsonParser;

import crashreport.ImmutableItemList;
import crashreport.ThreadRecord;

import dataencoder.JsonDataEncoder;

import delivery.DeliveryContext;
import delivery.DeliveryContextImpl;

import encoding.Encoding;

import extract.Extractor;
import extract.ExtractorFactory;

import formats.FormatExtractor;

import host.ViewHost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import lifecycle.BackgroundTracker;

import media.EventSource;

import option.Option;

import persistence.EventStore;

import platform.ContextValueExtractor;
import platform.PlatformOptions;

import scheduling.PriorityMapping;

import selection.TrackChooser;

import settings.NumberSettings;
import settings.TextSettings;

import tags.TagListAdapter;

import util.BundleLists;
import util.Checks;
import util.ListenerList;
import util.Platform;
import util.ValueConsumer;

import validation.Validator;

/** Implements several small callbacks in one class; {@link #kind} picks the behaviour where they share a method. */
public final class MultiTypeHandler
        implements androidx.media3.common.d.a_2, ListenerList.FinishedEvent, ValueConsumer, CodecSelector.Scorer,
                   ExtractorFactory, EventStore.Function, BackgroundTracker.Listener,
                   ContextValueExtractor, ReportJsonParser.ObjectParser, Continuation, TagListAdapter.TagAction,
                   HolderFactory, Validator {

    /**
     * Selects the branch inside apply, parse, fromBundle and test; kinds not listed in a switch
     * take its default branch, and the other methods never read it.
     */
    public final int kind;

    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Reads rows from the given cursor, advancing it, in a way picked by kind; the cursor is not
     * closed here.
     */
    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 15: {
                Cursor cursor = (Cursor) obj;
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                // Only the first row matters: its first column as a long, or 0L when the cursor
                // has no rows.
                if (!cursor.moveToNext()) {
                    return 0L;
                }
                return cursor.getLong(0);
            }
            case 16: {
                Cursor cursor = (Cursor) obj;
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                List list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Each row becomes one delivery context built from columns 1 to 3; column 0 is
                    // not read.
                    DeliveryContextImpl.Builder builder = DeliveryContext.builder();
                    builder.setName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // Column 3 holds Base64 text decoded with default flags; a null column leaves
                    // extras null rather than an empty array.
                    builder.extras = string == null ? null : Base64.decode(string, 0);
                    list.add(builder.build());
                }
                return list;
            }
            default: {
                Cursor cursor = (Cursor) obj;
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                List<byte[]> list = new ArrayList<>();
                int total = 0;
                // The first pass collects each blob and sums their lengths, so the result can be
                // allocated once.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    list.add(blob);
                    total += blob.length;
                }
                // Join all blobs into one array in row order.
                byte[] merged = new byte[total];
                // Example: blobs of 3 and 5 bytes give an 8-byte array, with the second blob
                // copied starting at offset 3; no rows give an empty array.
                int offset = 0;
                for (int index = 0; index < list.size(); index++) {
                    byte[] chunk = list.get(index);
                    System.arraycopy(chunk, 0, merged, offset, chunk.length);
                    offset += chunk.length;
                }
                return merged;
            }
        }
    }

    /**
     * Kind 21 hands the reader to the shared entry parser; any other kind reads one thread object
     * here.
     */
    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        switch (kind) {
            case 21:
                return ReportJsonParser.parseEntry(jsonReader);
            default: {
                JsonDataEncoder encoder = ReportJsonParser.ENCODER;
                jsonReader.beginObject();
                String name = null;
                Integer importance = null;
                ImmutableItemList frames = null;
                // Keys may come in any order; an unknown key is skipped, and a repeated key
                // overwrites the earlier value.
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    // Throws at once if the reader yields a null name, before switching on it.
                    nextName.getClass();
                    switch (nextName) {
                        case "importance":
                            importance = Integer.valueOf(jsonReader.nextInt());
                            break;
                        case "name":
                            name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "frames": {
                            ArrayList frameList = new ArrayList();
                            // Each frame is parsed by the shared frame parser, in array order, and
                            // wrapped in an immutable list.
                            jsonReader.beginArray();
                            while (jsonReader.hasNext()) {
                                frameList.add(ReportJsonParser.parseFrame(jsonReader));
                            }
                            jsonReader.endArray();
                            frames = new ImmutableItemList<>(frameList);
                            break;
                        }
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Collects every missing field before failing, so the message names all of them;
                // for example, an object with only a name yields "Missing required properties:
                // importance frames".
                String missing = name == null ? " name" : "";
                if (importance == null) {
                    missing = missing.concat(" importance");
                }
                if (frames == null) {
                    missing = missing.concat(" frames");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                // Importance is known to be non-null here, so unboxing cannot fail.
                return new ThreadRecord(name, importance.intValue(), frames);
            }
        }
    }

    /**
     * Scores a codec by name alone: 1 for names starting with OMX.google or c2.android, -1 for the
     * MTK raw audio decoder before API 26, otherwise 0.
     */
    @Override
    public final int getScore(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecSelector.CODEC_PATTERN;
        String name = codecInfo.name;
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        if (Platform.SDK_VERSION < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        }
        return 0;
    }

    /**
     * Rebuilds an object from a bundle, with the fields read depending on kind; nested bundles go
     * through their own creators.
     */
    @Override
    public final androidx.media3.common.d fromBundle(Bundle bundle) {
        androidx.media3.common.d result;
        switch (kind) {
            case 2: {
                // An absent id string becomes the empty string.
                String string = bundle.getString(j_2.i, "");
                string.getClass();
                // Each missing nested bundle falls back to that class's default instance, except
                // the local configuration, which stays null.
                Bundle bundle2 = bundle.getBundle(j_2.j);
                j_2.f_2 liveConfig = bundle2 == null ? j_2.f_2.g
                        : (j_2.f_2) j_2.f_2.m.fromBundle(bundle2);
                Bundle bundle3 = bundle.getBundle(j_2.k);
                k_2 metadata = bundle3 == null ? k_2.J : (k_2) k_2.r0.fromBundle(bundle3);
                Bundle bundle4 = bundle.getBundle(j_2.l);
                j_2.d clipping = bundle4 == null ? j_2.d.n : (j_2.d) j_2.c_2.m.fromBundle(bundle4);
                Bundle bundle5 = bundle.getBundle(j_2.m);
                j_2.h_2 requestMetadata = bundle5 == null ? j_2.h_2.e
                        : (j_2.h_2) j_2.h_2.i.fromBundle(bundle5);
                Bundle bundle6 = bundle.getBundle(j_2.n);
                j_2.g_2 localConfig = bundle6 == null ? null : (j_2.g_2) j_2.g_2.q.fromBundle(bundle6);
                result = new j_2(string, clipping, localConfig, liveConfig, metadata, requestMetadata);
                break;
            }
            case 3: {
                Bundle bundle7 = bundle.getBundle(j_2.g_2.l);
                j_2.e_2 drmConfig = bundle7 == null ? null : (j_2.e_2) j_2.e_2.r.fromBundle(bundle7);
                Bundle bundle8 = bundle.getBundle(j_2.g_2.m);
                j_2.a_2 adsConfig = bundle8 == null ? null : (j_2.a_2) j_2.a_2.d.fromBundle(bundle8);
                // Absent stream key and subtitle lists become the shared empty list instead of
                // null.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(j_2.g_2.n);
                ArrayFrozenList streamKeys = parcelableArrayList == null ? ArrayFrozenList.EMPTY
                        : BundleLists.fromBundleList(new MultiTypeCreator(1), parcelableArrayList);
                ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(j_2.g_2.p);
                ArrayFrozenList subtitles = parcelableArrayList2 == null ? ArrayFrozenList.EMPTY
                        : BundleLists.fromBundleList(j_2.j_3.p, parcelableArrayList2);
                android.net.Uri uri = (android.net.Uri) bundle.getParcelable(j_2.g_2.j);
                // The URI is required: when the bundle has none, getClass throws
                // NullPointerException.
                uri.getClass();
                result = new j_2.g_2(uri, bundle.getString(j_2.g_2.k), drmConfig, adsConfig, streamKeys,
                        bundle.getString(j_2.g_2.o), subtitles, null);
                break;
            }
            default: {
                // A missing group or type defaults to -1, which fails the argument check below;
                // the track array must also be present.
                int group = bundle.getInt(TrackChooser.Selection.KEY_GROUP, -1);
                int[] tracks = bundle.getIntArray(TrackChooser.Selection.KEY_TRACKS);
                int type = bundle.getInt(TrackChooser.Selection.KEY_TYPE, -1);
                boolean valid = false;
                if (group >= 0 && type >= 0) {
                    valid = true;
                }
                Checks.checkArgument(valid);
                tracks.getClass();
                result = new TrackChooser.Selection(group, type, tracks);
                break;
            }
        }
        return result;
    }

    /**
     * Kinds 27 and 28 accept any string with at least one character; other kinds accept a Long
     * that is zero or more, so 0 passes and -1 fails.
     */
    @Override
    public final boolean test(Object obj) {
        boolean valid = false;
        switch (kind) {
            case 27: {
                String str = (String) obj;
                if (str.length() >= 1) {
                    valid = true;
                }
                return valid;
            }
            case 28: {
                String text = (String) obj;
                MultiTypeCreator validator = TextSettings.VALIDATOR;
                if (text.length() >= 1) {
                    valid = true;
                }
                return valid;
            }
            default: {
                long longValue = ((Long) obj).longValue();
                Option<Long> limit = NumberSettings.LIMIT;
                if (longValue >= 0) {
                    valid = true;
                }
                return valid;
            }
        }
    }

    @Override
    public final void onIterationFinished(Object obj, androidx.media3.common.g_2 flags) {
    }

    /**
     * Ignores the URI and map and returns the same fresh single-extractor array as
     * createExtractors.
     */
    @Override
    public final Extractor[] createExtractorsFor(Uri uri, Map map) {
        return createExtractors();
    }

    /**
     * Creates a new item holder on each call from the parent view, host and options.
     */
    @Override
    public final ItemAdapter.Holder createHolder(ViewGroup viewGroup, ViewHost host, PlatformOptions options) {
        return new ItemHolder(viewGroup, host, options);
    }

    @Override
    public final void onStateChanged(boolean state) {
    }

    /**
     * Returns the app's minimum SDK level as text, such as "21", only on API 24 and above, where
     * that field exists; otherwise, or without application info, returns the empty string.
     */
    @Override
    public final String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return (applicationInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }

    /**
     * Treats the value as an event source callback and runs it; any other type throws
     * ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((EventSource.Callback) obj).run();
    }

    /**
     * Passes the registrar's component list straight through.
     */
    @Override
    public final List getRegistrarComponents(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    /**
     * Builds a new array on each call, so callers can modify it without affecting others.
     */
    public final Extractor[] createExtractors() {
        return new Extractor[]{new FormatExtractor()};
    }

    @Override
    public final Object then(Task task) {
        Object lock = AuthClient.LOCK;
        return 403;
    }
}
