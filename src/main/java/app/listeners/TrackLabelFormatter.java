/*
 * Builds a readable label for a media track from its format fields, taking every piece of wording
 * from string resources. getTrackName first decides whether the track is video (2), audio (1) or
 * something else, and when the mime type gives no answer it looks at codec strings and then at the
 * size and channel fields. It then joins role, resolution, channel layout, bitrate or language
 * pieces through joinNonEmpty. When nothing is left, it returns the unknown-track string.
 */
package app.listeners;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import net.garnovan.android.dalbevik.R;

import app.platform.PlatformInfo;
import app.transport.CodecUtil;

public final class TrackLabelFormatter implements TrackLabelSource {

    public final Resources resources;

    public TrackLabelFormatter(Resources resources) {
        // getClass on a null argument throws a NullPointerException, so a missing Resources fails
        // at construction.
        resources.getClass();
        this.resources = resources;
    }

    @Override
    public final String getTrackName(androidx.media3.common.h_2 format) {
        // A result of -1 starts the inference below; any other value is used as is.
        int trackType = CodecUtil.getTrackType(format.m);
        if (trackType == -1) {
            // Infer the type from the codecs first, then from the video or audio fields.
            String videoMimeType = null;
            String audioMimeType = null;
            String codecs = format.j;
            if (codecs != null) {
                String[] codecList = TextUtils.isEmpty(codecs) ?
                        new String[0] :
                        codecs.trim().split("(\\s*,\\s*)", -1);
                for (String codec : codecList) {
                    String mimeType = CodecUtil.getMimeTypeFromCodec(codec);
                    if (mimeType != null && CodecUtil.isVideoMimeType(mimeType)) {
                        videoMimeType = mimeType;
                        break;
                    }
                }
                // Video wins: audio codecs are searched only when no codec maps to a video type,
                // so a codec list with both kinds counts as video.
                if (videoMimeType == null) {
                    for (String codec : codecList) {
                        String mimeType = CodecUtil.getMimeTypeFromCodec(codec);
                        if (mimeType != null && CodecUtil.isAudioMimeType(mimeType)) {
                            audioMimeType = mimeType;
                            break;
                        }
                    }
                }
            }
            if (videoMimeType != null) {
                trackType = 2;
            } else if (audioMimeType != null) {
                trackType = 1;
            } else if (format.s != -1 || format.r != -1) {
                trackType = 2;
            } else if (format.z != -1 || format.A != -1) {
                trackType = 1;
            } else {
                trackType = -1;
            }
        }

        String formatDescription;
        Resources resources = this.resources;
        if (trackType == 2) {
            String[] strings = new String[3];
            strings[0] = getRoleLabel(format);
            int width = format.r;
            int height = format.s;
            // Resolution is shown only when both sides are known; for example, 1920 and 1080 are
            // both passed into exo_track_resolution.
            strings[1] = (width == -1 || height == -1) ? "" :
                    resources.getString(R.string.exo_track_resolution, width, height);
            strings[2] = getBitrateLabel(format);
            formatDescription = joinNonEmpty(strings);
        } else if (trackType == 1) {
            String[] strings = new String[3];
            strings[0] = getLanguageLabel(format);
            int channelCount = format.z;
            // Channel count maps to wording: 1 gives mono, 2 stereo, 6 or 7 the 5.1 string, 8 the
            // 7.1 string, and any other positive count, such as 3, generic surround; -1 or below 1
            // gives nothing.
            strings[1] = (channelCount == -1 || channelCount < 1) ? "" :
                    channelCount != 1 ?
                            (channelCount != 2 ?
                                    (channelCount != 6 && channelCount != 7 ?
                                            (channelCount != 8 ?
                                                    resources.getString(R.string.exo_track_surround) :
                                                    resources.getString(R.string.exo_track_surround_7_point_1)) :
                                            resources.getString(R.string.exo_track_surround_5_point_1)) :
                                    resources.getString(R.string.exo_track_stereo)) :
                            resources.getString(R.string.exo_track_mono);
            strings[2] = getBitrateLabel(format);
            formatDescription = joinNonEmpty(strings);
        } else {
            // Tracks of any other type show only language and roles.
            formatDescription = getLanguageLabel(format);
        }

        return formatDescription.length() == 0 ? resources.getString(R.string.exo_track_unknown) : formatDescription;
    }

    public final String getLanguageLabel(androidx.media3.common.h_2 format) {
        String language = format.d;
        String languageName = "";
        // Empty codes and the ISO "und" code are skipped, which leaves only roles or the fallback
        // label.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            // From SDK 21 the full BCP 47 tag is parsed; before that the whole code is treated as
            // a language.
            Locale languageLocale = PlatformInfo.SDK_VERSION >= 21 ?
                    Locale.forLanguageTag(language) :
                    new Locale(language);
            Locale defaultLocale = PlatformInfo.SDK_VERSION >= 24 ?
                    Locale.getDefault(Locale.Category.DISPLAY) :
                    Locale.getDefault();
            languageName = languageLocale.getDisplayName(defaultLocale);
            if (!TextUtils.isEmpty(languageName)) {
                try {
                    // The first code point is uppercased in the display locale, so "français"
                    // becomes "Français"; offsetByCodePoints keeps a surrogate pair whole.
                    int firstCharOffset = languageName.offsetByCodePoints(0, 1);
                    languageName = languageName.substring(0, firstCharOffset).toUpperCase(defaultLocale) + languageName.substring(firstCharOffset);
                } catch (IndexOutOfBoundsException ignored) {}
            } else {
                languageName = "";
            }
        }

        String label = joinNonEmpty(languageName, getRoleLabel(format));
        // With neither a language name nor roles, format.c is used if it is non-empty, otherwise
        // the empty string.
        if (TextUtils.isEmpty(label)) {
            String label_ = format.c;
            label = !TextUtils.isEmpty(label_) ? label_ : "";
        }

        return label;
    }

    public final String getBitrateLabel(androidx.media3.common.h_2 format) {
        // The value is divided by 1,000,000 for the string, so 2500000 gives 2.5; -1 yields an
        // empty label.
        return format.i == -1 ? "" :
                resources.getString(R.string.exo_track_bitrate, (float) format.i / 1000000.0F);
    }

    public final String getRoleLabel(androidx.media3.common.h_2 format) {
        // Each role bit adds its label, in the order alternate, supplementary, commentary and
        // closed captions; the mask 1088 is 1024 + 64, so either bit adds the captions label.
        String roleLabels = (format.f & 2) != 0 ?
                resources.getString(R.string.exo_track_role_alternate) : "";
        if ((format.f & 4) != 0) {
            roleLabels = joinNonEmpty(roleLabels, resources.getString(R.string.exo_track_role_supplementary));
        }

        if ((format.f & 8) != 0) {
            roleLabels = joinNonEmpty(roleLabels, resources.getString(R.string.exo_track_role_commentary));
        }

        if ((format.f & 1088) != 0) {
            roleLabels = joinNonEmpty(roleLabels, resources.getString(R.string.exo_track_role_closed_captions));
        }

        return roleLabels;
    }

    public final String joinNonEmpty(String... items) {
        String str = "";
        for (String item : items) {
            // Empty items are skipped; the first non-empty item starts the result, and each later
            // one is merged through exo_item_list, so ("", "A", "B") gives the exo_item_list text
            // for A and B.
            if (item.length() > 0) {
                if (TextUtils.isEmpty(str)) {
                    str = item;
                } else {
                    str = this.resources.getString(R.string.exo_item_list, str, item);
                }
            }
        }

        return str;
    }
}
