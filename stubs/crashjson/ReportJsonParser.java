/* Stand-in for Firebase Crashlytics' report JSON parsing, repackaged by the app's R8: only the members
   that app/transport/MultiTypeHandler calls. */
package crashjson;

import android.util.JsonReader;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import dataencoder.JsonDataEncoder;

/** CrashlyticsReportJsonTransform: ObjectParser reads one object of a report. */
public final class ReportJsonParser {
  private ReportJsonParser() {}

  public static final JsonDataEncoder ENCODER = new JsonDataEncoder();

  public interface ObjectParser {
    Object parse(JsonReader reader) throws IOException;
  }

  /** An object of plain values, by key. */
  public static Map<String, Object> parseEntry(JsonReader reader) throws IOException {
    return parseFrame(reader);
  }

  /** A stack frame: its keys and plain values. */
  public static Map<String, Object> parseFrame(JsonReader reader) throws IOException {
    Map<String, Object> values = new LinkedHashMap<>();
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      switch (reader.peek()) {
        case NUMBER:
          values.put(name, reader.nextLong());
          break;
        case STRING:
          values.put(name, reader.nextString());
          break;
        case BOOLEAN:
          values.put(name, reader.nextBoolean());
          break;
        // Nested objects, arrays and nulls are dropped here, and a frame comes back as a map
        // rather than the library's typed frame object.
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return values;
  }
}
