/* Stand-in for Firebase Crashlytics' report JSON parsing, repackaged by the app's R8: only the members
   that app/transport/MultiTypeHandler calls. */
package dataencoder;

/** The JSON encoder of crash reports. */
public final class JsonDataEncoder {
}
