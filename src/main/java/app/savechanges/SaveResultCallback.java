package app.savechanges;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.util.Log;

import androidx.activity.q_2;
import androidx.activity.r_2;

import app.exif.model.EditorConstants;
import app.exif.model.InfoWithError;
import app.exif.model.MediaObject;
import app.exif.model.SaveState;

import df.p_2;

import ef.k_2;
import ef.m_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import qe.f_2;
import qe.s_2;

import text.StringCheck;
import text.Strings;

/**
 * Callback for one item's save result. It stores state and error on the item's info and, on
 * SUCCESS, updates MediaStore. For the datetime quick action it also tries to set the file time
 * with touch. Every call ends by posting a StatusUpdateCoroutine for the row.
 */
public final class SaveResultCallback extends m_2 implements p_2 {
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
        k_2.f(stateVal, "state");
        Log.d("SavingFrag", "getSavingCallback: State: " + stateVal);

        MediaObject item = this.item;
        // The thumbnail file is deleted for every reported state, not only on success.
        File thumbnailFile = item.thumbnailFile;
        if (thumbnailFile != null) {
            thumbnailFile.delete();
        }

        InfoWithError info = (InfoWithError)item.getInfo().d();
        if(info != null) {info.status = stateVal;}

        // State and error are written only when info is present; without info the state read below
        // is null and all success work is skipped.
        info = (InfoWithError)item.getInfo().d();
        if(info != null) {info.error = errorVal;}

        info = (InfoWithError)item.getInfo().d();
        Log.d("SavingFrag", "getSavingCallback: media state: " + (info != null ? info.status : null));

        info = (InfoWithError)item.getInfo().d();
        SaveState currentState = info != null ? info.status : null;
        if (currentState == SaveState.SUCCESS) {
            int defaultIndex = SavingChangesFragment.DEFAULT_INDEX;

            fragment.getClass();

            try {
                // An exception while building values or updating also falls back to a media scan.
                ContentValues values = SavingChangesFragment.buildContentValues(item);
                ContentResolver contentResolver = fragment.contentResolver;
                if (contentResolver == null) {
                    k_2.j("contentResolver");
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
                f_2<String, String> datetimePair = null;
                Iterator<f_2<String, String>> tagIterator = item.tags.iterator();

                // Get the tag holding the datetime value
                while (tagIterator.hasNext()) {
                    f_2<String, String> element = tagIterator.next();
                    String key = (String)element.b;
                    boolean isDatetimeKey;
                    // The hashCode switch is confirmed with equals; only time:all,
                    // quicktime:time:all and AllDates match, and the first match in tag order
                    // wins.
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
                    String pairKey = (String)datetimePair.b;
                    String datetimeValue = (String)datetimePair.c;
                    Log.d("SavingFrag", "Got pair: " + pairKey + ", " + datetimeValue);

                    String exifDate;
                    // With two or more parts, the first goes through StringCheck.o1 with ":" and
                    // "/" and is joined to the second by a space. A single part of 10 characters
                    // gets " 00:00:00" appended, so "2021:03:04" becomes "2021:03:04 00:00:00".
                    // Any other single part is used unchanged.
                    List dateParts = Strings.M1(datetimeValue, new String[]{" "});
                    if (dateParts.size() >= 2) {
                        exifDate = StringCheck.o1((String)dateParts.get(0), ":", "/", false) + ' ' + (String)dateParts.get(1);
                    } else {
                        exifDate = ((String)dateParts.get(0)).length() != 10 ? (String)dateParts.get(0) : (String)dateParts.get(0) + " 00:00:00";
                    }
                    Log.d("SavingFrag", "Exif date: " + exifDate);

                    // Parse timestamp from exif date
                    Long timestampVal = null;
                    // A failed or null parse leaves timestampVal null, which skips the whole touch
                    // step.
                    try {
                        Date timestamp = fragment.exifDateFormat.parse(exifDate);
                        if (timestamp != null) {
                            timestampVal = timestamp.getTime();
                        }
                    } catch (Exception parseError) {
                        timestampVal = null;
                        Log.d("SavingFrag", "Exception when paring timestamp from exif date: " + parseError.getMessage());
                    }

                    String filePath = item.file != null ? item.file.getAbsolutePath() : null;
                    if (timestampVal != null) {
                        // Both formats use UTC and Locale.US, so the touch arguments do not depend
                        // on the device's zone or language.
                        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat touchFormat = new SimpleDateFormat("yyyyMMddHHmm.ss", Locale.US);
                        touchFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // Two touch forms are tried in order: -d with an ISO time, then -m -t with
                        // a yyyyMMddHHmm.ss stamp. The -c flag keeps touch from creating a missing
                        // file.
                        List[] touchCommands = new List[]{
                                r_2.w0(
                                        new String[] {"touch", "-c", "-d", isoFormat.format(timestampVal), filePath}
                                ),
                                r_2.w0(
                                        new String[] {"touch", "-c", "-m", "-t", touchFormat.format(timestampVal), filePath}
                                )
                        };

                        // The loop breaks after the first command whose output passes the "usage"
                        // and "bad" checks at its end; a null output always moves on to the next
                        // command.
                        for (List touchCmdList : (List<List>) r_2.w0(touchCommands)) {
                            Log.d("SavingFrag", "Touch command: " + re.r_2.A1((Iterable) touchCmdList, " ", null, null, null, 62));
                            f_2 touchCmdResult = r_2.f0(touchCmdList);
                            Object touchOutput = touchCmdResult.b;
                            Log.d("SavingFrag", "Touch result: " + (String) touchOutput + "-" + (String) touchCmdResult.c);

                            // Paths under /storage/emulated/ are retried through /sdcard
                            boolean isAltSdcard = false;
                            for (Object arg : touchCmdList) {
                                String argValue = (String) arg;
                                if (argValue != null && Strings.u1(argValue, "/storage/emulated/", false)) {
                                    isAltSdcard = true;
                                    break;
                                }
                            }

                            if(isAltSdcard) {
                                // The retry edits a copy, so touchCmdList, which the output checks
                                // still use, stays unchanged.
                                List<String> altSdcardCmdList = new ArrayList((Collection) touchCmdList);
                                int lastIndex = r_2.h0(altSdcardCmdList);
                                if(lastIndex != -1) {
                                    String last = (String) re.r_2.C1(altSdcardCmdList);
                                    int slashIndex = last != null ? Strings.A1(last, "/", 18, false, 4) : -1;
                                    // The last argument becomes "/sdcard" plus its tail from
                                    // slashIndex; with no slash index the copy keeps the original
                                    // path and is still run.
                                    if (slashIndex != -1) {
                                        try {
                                            String lastArg = (String) re.r_2.C1(altSdcardCmdList);
                                            altSdcardCmdList.set(
                                                    r_2.h0(altSdcardCmdList),
                                                    "/sdcard" + (lastArg != null ? lastArg.substring(slashIndex) : null)
                                            );
                                        } catch (Exception err) {
                                            Log.d("SavingFrag", "Alternative sdcard command error: " + err.getMessage());
                                        }
                                    }
                                }

                                Log.d("SavingFrag", "Touch command (alt): " + re.r_2.A1(altSdcardCmdList, " ", null, null, null, 62));
                                // This result is only logged; the break below looks at the first
                                // run's output alone.
                                f_2 touchAltSdcardResult = r_2.f0(altSdcardCmdList);
                                Log.d("SavingFrag", "Touch (alt) result: " + (String) touchAltSdcardResult.b + "-" + (String) touchAltSdcardResult.c);
                            }

                            if(touchOutput != null) {
                                CharSequence output = (CharSequence) touchOutput;
                                if(!Strings.u1(output, "usage", true) && !Strings.u1(output, "bad", true)) {
                                    Log.d("SavingFrag", "Touch cmd seems to finished successfully");
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Posted for every state, so the row and summary refresh even when the save failed.
        q_2.y0(fragment.scope, new StatusUpdateCoroutine(fragment, index, null));
        return s_2.a;
    }
}
