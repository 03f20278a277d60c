/* Stand-in for DivKit's JSON template parsing (com.yandex.div:div-json, which ships inside the Yandex
   Mobile Ads SDK; not served here), under the names the app's R8 gave it: only the members that the
   library copies in app/template call. */
package androidx.datastore.preferences.protobuf;

/** Not DataStore: the JSON source (the object or array) a DivKit parse error points at. */
public final class m_2 {
  public final Object json;

  public m_2(Object json) {
    this.json = json;
  }
}
