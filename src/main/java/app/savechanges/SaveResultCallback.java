/*
 * Completion callback for saving one media item. It records the resulting state and error in the
 * item's info. On success it updates the item's MediaStore row, or falls back to a media scan.
 * When the fragment's quick action is the datetime update, it also sets the file's modification
 * time from the item's datetime tag using shell touch commands. It always ends by launching
 * StatusUpdateCoroutine on the fragment scope to refresh the row and the totals, and it is invoked
 * with a SaveState and a possibly null Throwable.
 */
package app.savechanges;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.util.Log;

import androidx.activity.ExifToolRunner;

import app.exif.model.EditorConstants;
import app.exif.model.InfoWithError;
import app.exif.model.MediaObject;
import app.exif.model.SaveState;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;


public final class SaveResultCallback extends Lambda implements Function2 {
    public final int index;

    public final MediaObject item;

    public final SavingChangesFragment fragment;

    public SaveResultCallback(int position, MediaObject item, SavingChangesFragment fragment) {
        super(2);
        index = position;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object state, Object error) {
        SaveState stateVal = (SaveState)state;
        Throwable errorVal = (Throwable)error;
        Intrinsics.checkNotNullParameter(stateVal, "state");
        Log.d("SavingFrag", "getSavingCallback: State: " + stateVal);

        MediaObject item = this.item;
        // The thumbnail is removed for every outcome, not only for success.
        File thumbnailFile = item.thumbnailFile;
        if (thumbnailFile != null) {
            thumbnailFile.delete();
        }

        // Each step re-reads the info value, so when info is absent the status and error are
        // simply not recorded.
        InfoWithError info = (InfoWithError)item.getInfo().getValue();
        if(info != null) {info.status = stateVal;}

        info = (InfoWithError)item.getInfo().getValue();
        if(info != null) {info.error = errorVal;}

        info = (InfoWithError)item.getInfo().getValue();
        Log.d("SavingFrag", "getSavingCallback: media state: " + (info != null ? info.status : null));

        info = (InfoWithError)item.getInfo().getValue();
        // The success check reads the status back from info rather than using stateVal, so with no
        // info object the MediaStore and datetime steps are skipped even when stateVal is SUCCESS.
        SaveState currentState = info != null ? info.status : null;
        if (currentState == SaveState.SUCCESS) {
            fragment.getClass();

            try {
                // Any exception in this block, including the uninitialized-contentResolver
                // exception thrown just below, lands in the catch and triggers a media scan
                // instead.
                ContentValues values = SavingChangesFragment.buildContentValues(item);
                ContentResolver contentResolver = fragment.contentResolver;
                if (contentResolver == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentResolver");
                    throw null;
                }

                // Fall back to a media scan when no MediaStore row was updated
                if (contentResolver.update(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values,
                        "_data LIKE ?",
                        new String[]{item.file != null ? item.file.getAbsolutePath() : null}) == 0) {
                    fragment.scanMediaFile(item);
                }
            } catch(Exception ex) {
                fragment.scanMediaFile(item);
            }

            Log.d("SavingFrag", "Check quick action");

            // Check quick action. If this has quick action Update datetime, then try to update modification
            // date of the obtained image
            if(fragment.quickAction == EditorConstants.QA_UPDATE_DATETIME) {
                Log.d("SavingFrag", "The quick action is Update datetime");
                Pair<String, String> datetimePair = null;
                // Only the first tag whose key exactly matches one of the three datetime keys is
                // used, and later matches are ignored.
                Iterator<Pair<String, String>> tagIterator = item.tags.iterator();

                // Get the tag holding the datetime value
                while (tagIterator.hasNext()) {
                    Pair<String, String> element = tagIterator.next();
                    String key = (String)element.getFirst();
                    boolean isDatetimeKey;
                    // The hashCode switch is narrowed by an exact equals check, so a key that only
                    // shares a hash with one of these keys does not match.
                    switch (key.hashCode()) {
                        case -2078147724:
                            isDatetimeKey = key.equals("time:all");
                            break;
                        case 1805732020:
                            isDatetimeKey = key.equals("quicktime:time:all");
                            break;
                        case 1837424004:
                            isDatetimeKey = key.equals("AllDates");
                            break;
                        default:
                            isDatetimeKey = false;
                    }
                    if (isDatetimeKey) {
                        datetimePair = element;
                        break;
                    }
                }

                if(datetimePair != null) {
                    String pairKey = (String)datetimePair.getFirst();
                    String datetimeValue = (String)datetimePair.getSecond();
                    Log.d("SavingFrag", "Got pair: " + pairKey + ", " + datetimeValue);

                    String exifDate;
                    // With two or more parts, the first has every ":" replaced by
                    // "/" and is joined to the second by a space. A single part of 10 characters
                    // gets " 00:00:00" appended, so "2021:03:04" becomes "2021:03:04 00:00:00".
                    // Any other single part is used unchanged.
                    List dateParts = StringsKt.split(datetimeValue, new String[]{" "}, false, 0);
                    if (dateParts.size() >= 2) {
                        exifDate = StringsKt.replace((String)dateParts.get(0), ":", "/", false) + ' ' + (String)dateParts.get(1);
                    } else {
                        exifDate = ((String)dateParts.get(0)).length() != 10 ? (String)dateParts.get(0) : (String)dateParts.get(0) + " 00:00:00";
                    }
                    Log.d("SavingFrag", "Exif date: " + exifDate);

                    // Parse timestamp from exif date
                    Long timestampVal = null;
                    try {
                        // The string is parsed with the fragment's exifDateFormat. A parse failure
                        // or a null result leaves timestampVal null, and then no touch command
                        // runs.
                        Date timestamp = fragment.exifDateFormat.parse(exifDate);
                        if (timestamp != null) {
                            timestampVal = timestamp.getTime();
                        }
                    } catch (Exception parseError) {
                        timestampVal = null;
                        Log.d("SavingFrag", "Exception when paring timestamp from exif date: " + parseError.getMessage());
                    }

                    // This is null when the item has no file, and the touch commands then get a
                    // null last argument.
                    String filePath = item.file != null ? item.file.getAbsolutePath() : null;
                    if (timestampVal != null) {
                        // Both formats render the instant in UTC; for example, timestamp 0 gives
                        // "1970-01-01T00:00:00" for touch -d and "197001010000.00" for touch -t.
                        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat touchFormat = new SimpleDateFormat("yyyyMMddHHmm.ss", Locale.US);
                        touchFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // The two forms are tried in order: -d with an ISO string, then -m -t with
                        // the stamp syntax. In both, -c keeps touch from creating a file that does
                        // not exist.
                        List[] touchCommands = new List[]{
                                CollectionsKt.listOf(
                                        new String[] {"touch", "-c", "-d", isoFormat.format(timestampVal), filePath}
                                ),
                                CollectionsKt.listOf(
                                        new String[] {"touch", "-c", "-m", "-t", touchFormat.format(timestampVal), filePath}
                                )
                        };

                        // The loop stops at the first command whose output looks successful. So
                        // the second form runs only when the first one's output is null or
                        // mentions usage or bad.
                        for (List touchCmdList : (List<List>) CollectionsKt.listOf(touchCommands)) {
                            Log.d("SavingFrag", "Touch command: " + CollectionsKt.joinToString((Iterable) touchCmdList, " ", "", "", -1, "...", null));
                            Pair touchCmdResult = ExifToolRunner.runCommand(touchCmdList);
                            Object touchOutput = touchCmdResult.getFirst();
                            Log.d("SavingFrag", "Touch result: " + (String) touchOutput + "-" + (String) touchCmdResult.getSecond());

                            // Paths under /storage/emulated/ are retried through /sdcard
                            boolean isAltSdcard = false;
                            // Any argument that contains the emulated-storage prefix triggers the
                            // retry, although only the last argument is rewritten.
                            for (Object arg : touchCmdList) {
                                String argValue = (String) arg;
                                if (argValue != null && StringsKt.contains(argValue, "/storage/emulated/", false)) {
                                    isAltSdcard = true;
                                    break;
                                }
                            }

                            if(isAltSdcard) {
                                List<String> altSdcardCmdList = new ArrayList((Collection) touchCmdList);
                                int lastIndex = CollectionsKt.getLastIndex(altSdcardCmdList);
                                if(lastIndex != -1) {
                                    String last = (String) CollectionsKt.lastOrNull(altSdcardCmdList);
                                    // Index 18 is the length of "/storage/emulated/", so the
                                    // search finds the slash after the user folder. For
                                    // "/storage/emulated/0/DCIM/a.jpg" it finds index 19, and the
                                    // path becomes "/sdcard/DCIM/a.jpg".
                                    int slashIndex = last != null ? StringsKt.indexOf(last, "/", 18, false) : -1;
                                    if (slashIndex != -1) {
                                        try {
                                            String lastArg = (String) CollectionsKt.lastOrNull(altSdcardCmdList);
                                            altSdcardCmdList.set(
                                                    CollectionsKt.getLastIndex(altSdcardCmdList),
                                                    "/sdcard" + (lastArg != null ? lastArg.substring(slashIndex) : null)
                                            );
                                        } catch (Exception err) {
                                            Log.d("SavingFrag", "Alternative sdcard command error: " + err.getMessage());
                                        }
                                    }
                                }

                                // The alternative command runs even when no rewrite happened, in
                                // which case it repeats the original command.
                                Log.d("SavingFrag", "Touch command (alt): " + CollectionsKt.joinToString(altSdcardCmdList, " ", "", "", -1, "...", null));
                                Pair touchAltSdcardResult = ExifToolRunner.runCommand(altSdcardCmdList);
                                Log.d("SavingFrag", "Touch (alt) result: " + (String) touchAltSdcardResult.getFirst() + "-" + (String) touchAltSdcardResult.getSecond());
                            }

                            // Success is judged only from the primary command's output, and the
                            // alternative run's output is only logged. The case-insensitive checks
                            // for "usage" or "bad" treat touch's error text as failure.
                            if(touchOutput != null) {
                                CharSequence output = (CharSequence) touchOutput;
                                if(!StringsKt.contains(output, "usage", true) && !StringsKt.contains(output, "bad", true)) {
                                    Log.d("SavingFrag", "Touch cmd seems to finished successfully");
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // This runs for every state, success or not, so the row and the totals refresh after each
        // save result.
        BuildersKt.launch(fragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatusUpdateCoroutine(fragment, index, null));
        return Unit.INSTANCE;
    }
}
