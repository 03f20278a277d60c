/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package androidx.media3.common;

import android.net.Uri;

import collect.ArrayFrozenList;

/** MediaItem and its nested configurations; i..n are its bundle keys. */
public final class j_2 implements d {
  public static final String i = "0";
  public static final String j = "1";
  public static final String k = "2";
  public static final String l = "3";
  public static final String m = "4";
  public static final String n = "5";

  public final String mediaId;
  public final d clipping;
  public final g_2 localConfiguration;
  public final f_2 liveConfiguration;
  public final k_2 mediaMetadata;
  public final h_2 requestMetadata;

  public j_2(String mediaId, d clipping, g_2 localConfiguration, f_2 liveConfiguration, k_2 mediaMetadata, h_2 requestMetadata) {
    this.mediaId = mediaId;
    this.clipping = clipping;
    this.localConfiguration = localConfiguration;
    this.liveConfiguration = liveConfiguration;
    this.mediaMetadata = mediaMetadata;
    this.requestMetadata = requestMetadata;
  }

  /** LiveConfiguration: g = UNSET, m = its creator. */
  public static final class f_2 implements androidx.media3.common.d {
    public static final f_2 g = new f_2();
    /**
     * This ignores the bundle and always gives UNSET, while media3 reads offsets and playback
     * speeds from it.
     */
    public static final androidx.media3.common.d.a_2 m = bundle -> g;
  }

  /** ClippingConfiguration: m = its creator (which gives ClippingProperties). */
  public static class c_2 implements androidx.media3.common.d {
    /**
     * This ignores the bundle and always gives UNSET, while media3 reads start and end positions
     * from it.
     */
    public static final androidx.media3.common.d.a_2 m = bundle -> d.n;
  }

  /** ClippingProperties: n = UNSET. */
  public static final class d extends c_2 {
    public static final d n = new d();
  }

  /** RequestMetadata: e = EMPTY, i = its creator. */
  public static final class h_2 implements androidx.media3.common.d {
    public static final h_2 e = new h_2();
    public static final androidx.media3.common.d.a_2 i = bundle -> e;
  }

  /** DrmConfiguration: r = its creator. */
  public static final class e_2 implements androidx.media3.common.d {
    /**
     * This ignores the bundle, so the result has no scheme UUID, which media3 requires.
     */
    public static final androidx.media3.common.d.a_2 r = bundle -> new j_2.e_2();
  }

  /** AdsConfiguration: d = its creator. */
  public static final class a_2 implements androidx.media3.common.d {
    /**
     * This ignores the bundle, so no ad tag URI is set, which media3 requires.
     */
    public static final androidx.media3.common.d.a_2 d = bundle -> new j_2.a_2();
  }

  /** SubtitleConfiguration: p = its creator. */
  public static final class j_3 implements androidx.media3.common.d {
    public static final androidx.media3.common.d.a_2 p = bundle -> new j_2.j_3();
  }

  /** LocalConfiguration: j..p are its bundle keys, q its creator. */
  public static final class g_2 implements androidx.media3.common.d {
    public static final String j = "0";
    public static final String k = "1";
    public static final String l = "2";
    public static final String m = "3";
    public static final String n = "4";
    public static final String o = "5";
    public static final String p = "6";
    public static final androidx.media3.common.d.a_2 q = new app.transport.MultiTypeHandler(3);

    public final Uri uri;
    public final String mimeType;
    public final e_2 drmConfiguration;
    public final j_2.a_2 adsConfiguration;
    public final ArrayFrozenList streamKeys;
    public final String customCacheKey;
    public final ArrayFrozenList subtitleConfigurations;
    public final Object tag;

    public g_2(Uri uri, String mimeType, e_2 drmConfiguration, j_2.a_2 adsConfiguration, ArrayFrozenList streamKeys,
               String customCacheKey, ArrayFrozenList subtitleConfigurations, Object tag) {
      this.uri = uri;
      this.mimeType = mimeType;
      this.drmConfiguration = drmConfiguration;
      this.adsConfiguration = adsConfiguration;
      this.streamKeys = streamKeys;
      this.customCacheKey = customCacheKey;
      this.subtitleConfigurations = subtitleConfigurations;
      this.tag = tag;
    }
  }
}
