/* Stand-in for DivKit (inside the Yandex ads SDK) under the names the app's R8 gave it: only the members
   that app/transport/MultiTypeHandler calls. */
package app.transport;

import android.os.Bundle;

import androidx.media3.common.d;
import validation.Validator;

/**
 * An R8-merged group of small library objects: kind 1 = media3's StreamKey creator, kind 28 =
 * DivKit's non-empty text validator.
 */
public final class MultiTypeCreator implements d.a_2, Validator {
  /**
   * Kind is never read: every instance builds StreamKeys and tests for non-empty strings alike.
   */
  public final int kind;

  public MultiTypeCreator(int kind) {
    this.kind = kind;
  }

  /** A StreamKey: period, group and stream index. */
  public static final class StreamKey implements d {
    public final int periodIndex;
    public final int groupIndex;
    public final int streamIndex;

    public StreamKey(int periodIndex, int groupIndex, int streamIndex) {
      this.periodIndex = periodIndex;
      this.groupIndex = groupIndex;
      this.streamIndex = streamIndex;
    }
  }

  @Override
  public d fromBundle(Bundle bundle) {
    return new StreamKey(bundle.getInt("0", 0), bundle.getInt("1", 0), bundle.getInt("2", 0));
  }

  @Override
  public boolean test(Object value) {
    return value instanceof String && !((String) value).isEmpty();
  }
}
