/*
 * Build step for an Android app built by Maven without the Android SDK or Gradle.
 * Run by exec-maven-plugin in generate-sources with the JDK's single-file source launcher
 * (java src/build/AndroidPrep.java ...). It:
 *   1. unpacks every AAR the build depends on: classes.jar (and libs/*.jar) into the class
 *      folder (test-only AARs into the test class folder), res/ and assets/ into work folders;
 *   2. rewrites the AARs' resources that only aapt2 understands into aapt (v1) form;
 *   3. builds a small "framework supplement" apk that declares the public framework resources
 *      newer than the API-29 framework-res.apk (android:attr/lStar, @android:color/system_*...),
 *      with the real ids read from android.R in the android-all jar, and links against both;
 *   4. runs aapt: R.java for the app, R.txt, and the resources apk that Robolectric loads;
 *   5. writes an R class for each library package from its R.txt, with the final ids;
 *   6. writes com/android/tools/test_config.properties for Robolectric;
 *   7. writes a view-binding class for each of the app's layouts, as the Android build would;
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class AndroidPrep {

  /**
   * A library found in one AAR. name is the AAR file name without ".aar"; pkg is the package of
   * its manifest, or null when it has none; res is the unpacked res folder, which may not exist;
   * rTxt holds the "type/name" keys of the AAR's R.txt in file order.
   */
  record Lib(String name, String pkg, Path res, List<String> rTxt) {}

  /**
   * Filled once in main from "--key value" pairs. opt reads it for required options; optional ones
   * are read with getOrDefault or containsKey, including "verbose" in writeR.
   */
  static final Map<String, String> opts = new HashMap<>();

  /**
   * Fails the whole step at once when a required option is absent, before any folder is deleted.
   */
  static String opt(String k) {
    String v = opts.get(k);
    if (v == null) throw new IllegalArgumentException("missing --" + k);
    return v;
  }

  public static void main(String[] args) throws Exception {
    // Arguments are taken in pairs with the leading "--" stripped, so "--work target/w" gives
    // work=target/w. A trailing unpaired argument is dropped, which means even "verbose" needs a
    // value after it. A repeated key keeps its last value.
    for (int i = 0; i + 1 < args.length; i += 2) opts.put(args[i].replaceFirst("^--", ""), args[i + 1]);
    long t0 = System.nanoTime();
    Path work = Paths.get(opt("work")).toAbsolutePath();
    Path classes = Paths.get(opt("classes")).toAbsolutePath();
    Path testClasses = Paths.get(opt("test-classes")).toAbsolutePath();
    Path gen = Paths.get(opt("gen")).toAbsolutePath();
    Path manifest = Paths.get(opt("manifest")).toAbsolutePath();
    Path appRes = Paths.get(opt("res")).toAbsolutePath();
    Path appAssets = Paths.get(opt("assets")).toAbsolutePath();
    String aapt = opts.getOrDefault("aapt", "aapt");
    Path framework = Paths.get(opt("framework"));
    Path androidJar = Paths.get(opt("android-jar"));

    List<Path> mainAars = readAarList(Paths.get(opt("main-aars")));
    List<Path> testAars = new ArrayList<>(readAarList(Paths.get(opt("test-aars"))));
    // An AAR on both lists is unpacked as a main AAR only. removeAll compares Path objects, so the
    // same file spelled two ways stays on both lists.
    testAars.removeAll(mainAars);

    // The unpacked resources, the assets and the generated sources are rebuilt from scratch each
    // run, so nothing from an AAR dropped since the last build lingers. The class folders are only
    // added to.
    deleteTree(work.resolve("aar"));
    deleteTree(work.resolve("assets"));
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);
    Path assets = Files.createDirectories(work.resolve("assets"));

    // 1. unpack
    List<Lib> libs = new ArrayList<>();
    // The order of mainAars matters twice: it sets the order of the -S folders given to aapt, and
    // the first AAR to ship an asset path keeps it, because unpackAar never overwrites an asset.
    for (Path aar : mainAars) libs.add(unpackAar(aar, classes, work.resolve("aar"), assets));
    // Test AARs add only classes. A null assetsDir drops their assets, and their Lib is discarded,
    // so their resources are never linked.
    for (Path aar : testAars) unpackAar(aar, testClasses, work.resolve("aar-test"), null);
    // App assets are copied after the AAR assets with overwrite on, so an app file replaces an AAR
    // asset of the same path. Generated assets are copied last and win over both.
    if (Files.isDirectory(appAssets)) copyTree(appAssets, assets, true);
    // assets the build generates (target/generated-assets), packaged like src/main/assets
    if (opts.containsKey("generated-assets") && Files.isDirectory(Paths.get(opts.get("generated-assets")))) copyTree(Paths.get(opts.get("generated-assets")), assets, true);

    // 2. aapt2-only resource syntax -> aapt
    Map<String, String> macros = new HashMap<>();
    // Every definition is collected before any file is rewritten, because one library may use a
    // macro that another defines, and rewriteResources deletes the definitions. Within the shared
    // map, a later library's macro replaces an earlier one of the same name.
    for (Lib l : libs) collectMacros(l.res(), macros);
    // Only AAR resources are rewritten; the app's res folder is passed to aapt as it is.
    for (Lib l : libs) rewriteResources(l.res(), macros);

    // 3. framework supplement
    Path supplement = frameworkSupplement(aapt, framework, androidJar, work);

    // 4. aapt
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-S", appRes.toString()));
    // Libraries without a res folder are left out, because -S needs an existing folder. The app's
    // folder comes first, and aapt gives an earlier -S folder precedence over later ones.
    for (Lib l : libs) if (Files.isDirectory(l.res())) { cmd.add("-S"); cmd.add(l.res().toString()); }
    Path apk = work.resolve("resources.ap_");
    cmd.addAll(List.of("-A", assets.toString(), "-I", framework.toString(), "-I", supplement.toString(),
        "-J", gen.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString()));
    // -m creates the package folders under gen, and --output-text-symbols writes R.txt into work;
    // step 5 reads that file.
    run(cmd, null);

    // 5. library R classes
    Map<String, String> symbols = new HashMap<>();
    // R.txt lines look like "int id title 0x7f0a0001" or "int[] styleable Foo { ... }". The limit
    // of 4 keeps an array literal whole in p[3], so the first example gives key "id/title" and
    // value "0x7f0a0001".
    for (String line : Files.readAllLines(work.resolve("R.txt"))) {
      String[] p = line.split(" ", 4);
      if (p.length == 4) symbols.put(p[1] + "/" + p[2], p[3]);
    }
    String appPkg = packageOf(Files.readString(manifest));
    Map<String, Set<String>> byPkg = new TreeMap<>();
    for (Lib l : libs) {
      // A library is skipped when it has no manifest package, when it shares the app's package
      // (aapt already wrote that R), or when its R.txt is empty.
      if (l.pkg() == null || l.pkg().equals(appPkg) || l.rTxt().isEmpty()) continue;
      // AARs that share a package merge into one R class. The LinkedHashSet drops duplicate keys
      // and keeps first-seen order; the TreeMap writes the packages in sorted order.
      byPkg.computeIfAbsent(l.pkg(), k -> new LinkedHashSet<>()).addAll(l.rTxt());
    }
    int missing = 0;
    // missing sums the keys that appear in an AAR's R.txt but not in the app's linked R.txt.
    for (Map.Entry<String, Set<String>> e : byPkg.entrySet()) missing += writeR(gen, e.getKey(), e.getValue(), symbols);

    // 7. view bindings
    writeBindings(appRes, gen, appPkg);

    // 6. Robolectric's build-system properties
    String customPackage = opts.getOrDefault("custom-package", appPkg);
    // The file goes into the test class folder, so only the test classpath sees it. It points
    // Robolectric at the absolute manifest and apk paths from above.
    Path props = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_custom_package", customPackage);
    try (OutputStream os = Files.newOutputStream(props)) { p.store(os, "written by src/build/AndroidPrep.java"); }

    System.out.printf("[android-prep] %d AARs (+%d test), %d library R classes%s, %s in %.1f s%n",
        mainAars.size(), testAars.size(), byPkg.size(), missing > 0 ? " (" + missing + " stale R.txt symbols skipped)" : "",
        work.relativize(apk), (System.nanoTime() - t0) / 1e9);
  }

  // ---------------------------------------------------------------- AARs

  static List<Path> readAarList(Path f) throws IOException {
    // The file holds one classpath joined with the platform path separator. Entries not ending in
    // ".aar" are ignored, and an empty or blank file gives an empty list.
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return List.of();
    return Arrays.stream(s.split(File.pathSeparator)).filter(x -> x.endsWith(".aar")).map(Paths::get).collect(Collectors.toList());
  }

  /**
   * Class jars are extracted straight into classesDir, so later jars overwrite earlier ones. res
   * entries keep their "res/" prefix under resRoot/name, which makes res point at libDir/res; two
   * AARs with the same file name share that folder.
   */
  static Lib unpackAar(Path aar, Path classesDir, Path resRoot, Path assetsDir) throws IOException {
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path libDir = resRoot.resolve(name);
    Path res = libDir.resolve("res");
    String pkg = null;
    List<String> rTxt = new ArrayList<>();
    try (ZipFile zip = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(zip.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (InputStream in = zip.getInputStream(e)) { extractJar(in, classesDir); }
        } else if (n.startsWith("res/")) {
          copyEntry(zip, e, libDir.resolve(n));
        } else if (n.startsWith("assets/") && assetsDir != null) {
          Path t = assetsDir.resolve(n.substring("assets/".length()));
          // The first AAR to supply an asset path keeps it.
          if (!Files.exists(t)) copyEntry(zip, e, t);
        } else if (n.equals("AndroidManifest.xml")) {
          try (InputStream in = zip.getInputStream(e)) { pkg = packageOf(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
        } else if (n.equals("R.txt")) {
          try (InputStream in = zip.getInputStream(e)) {
            // Splitting on "\n" and then trimming also copes with CRLF files. Lines with fewer
            // than three fields, such as blank ones, are skipped. Only the keys are kept, because
            // the final ids come from the app's link.
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
              String[] p = line.trim().split(" ", 4);
              if (p.length >= 3) rTxt.add(p[1] + "/" + p[2]);
            }
          }
        }
      }
    }
    return new Lib(name, pkg, res, rTxt);
  }

  static void extractJar(InputStream in, Path dir) throws IOException {
    ZipInputStream zin = new ZipInputStream(in);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      String n = e.getName();
      // Skipped: jar manifests, signature files, multi-release folders and module-info, which
      // describe one jar as a whole rather than its classes and would collide when many jars share
      // one folder.
      if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
          || n.startsWith("META-INF/versions/") || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA)")) continue;
      Path t = dir.resolve(n).normalize();
      // An entry whose normalised path leaves dir, such as "../x", is skipped.
      if (!t.startsWith(dir)) continue;
      Files.createDirectories(t.getParent());
      Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static void copyEntry(ZipFile zip, ZipEntry e, Path t) throws IOException {
    Files.createDirectories(t.getParent());
    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
  }

  static String packageOf(String manifestXml) {
    // Uses a regex rather than an XML parse. It finds the first double-quoted package attribute
    // inside the manifest start tag and returns null when there is none or when the value is
    // single-quoted.
    Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(manifestXml);
    return m.find() ? m.group(1) : null;
  }

  // ---------------------------------------------------------------- aapt2 -> aapt resource rewrites

  static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  /**
   * Macro names may contain letters, digits, '_' and '.'.
   */
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  /**
   * Only files in values folders are searched. Values are trimmed, and a later definition of the
   * same name replaces an earlier one.
   */
  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    for (Path f : xmlFiles(res)) {
      if (!isValues(f)) continue;
      Matcher m = MACRO_DEF.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
  }

  /**
   * Rewrites each XML file in place and writes only when the text changed, so untouched files keep
   * their timestamps.
   */
  static void rewriteResources(Path res, Map<String, String> macros) throws IOException {
    for (Path f : xmlFiles(res)) {
      String s = Files.readString(f), o = s;
      if (isValues(f)) {
        // <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
        // <macro> is aapt2-only: its uses are inlined below, the definitions dropped
        s = MACRO_DEF.matcher(s).replaceAll("");
        // a format on a framework attr inside declare-styleable redefines it for aapt
        s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        // Both attribute orders are handled, format before name and name before format. Other
        // orders and extra attributes are left as they are.
        s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
        // a percentage in <dimen> is a fraction
        s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>",
            "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      } else {
        // aapt (v1) rejects forward references to ids that only a later "@+id" declares
        s = s.replace("=\"@id/", "=\"@+id/");
      }
      // Runs on every XML file, not only on values files, because macros may be used in layouts
      // and drawables too.
      s = inlineMacros(s, macros, 0);
      if (!s.equals(o)) Files.writeString(f, s);
    }
  }

  static String inlineMacros(String s, Map<String, String> macros, int depth) {
    if (depth > 10 || !s.contains("@macro/")) return s;
    Matcher m = MACRO_REF.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String v = macros.get(m.group(1));
      if (v == null) throw new IllegalStateException("undefined macro " + m.group(1));
      // quoteReplacement keeps any '$' or '\' in a macro value literal.
      m.appendReplacement(sb, Matcher.quoteReplacement(inlineMacros(v, macros, depth + 1)));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static boolean isValues(Path f) {
    // Checks the parent folder name, so qualified folders such as values-v21 count as values too.
    return f.getParent().getFileName().toString().startsWith("values");
  }

  static List<Path> xmlFiles(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.walk(dir)) {
      // Collects into a list so the walk stream is closed before any caller rewrites the files.
      return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).collect(Collectors.toList());
    }
  }

  // ---------------------------------------------------------------- framework supplement

  static final Map<String, Integer> TYPE_IDS = Map.ofEntries(
      Map.entry("attr", 0x01), Map.entry("id", 0x02), Map.entry("style", 0x03), Map.entry("string", 0x04),
      Map.entry("dimen", 0x05), Map.entry("color", 0x06), Map.entry("array", 0x07), Map.entry("drawable", 0x08),
      Map.entry("integer", 0x0e), Map.entry("bool", 0x11));

  /**
   * Output is reused while it is newer than both the android-all jar and framework-res; otherwise
   * it is rebuilt. "have" comes from aapt's dump of the old framework, and the supplement declares
   * only the public android.R names missing from it.
   */
  static Path frameworkSupplement(String aapt, Path framework, Path androidJar, Path work) throws Exception {
    Path out = work.resolve("framework-supplement.apk");
    if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(androidJar)) > 0
        && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(framework)) > 0) return out;
    // names the old framework already has
    Set<String> have = new HashSet<>();
    // Matches dump lines such as "spec resource 0x... android:attr/name:". Dots in a name become
    // underscores so that it matches the android.R field name.
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([^:]+):");
    for (String line : run(List.of(aapt, "dump", "resources", framework.toString()), null).split("\n")) {
      Matcher m = spec.matcher(line);
      if (m.find()) have.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
    }
    // public names and ids of the newer framework, from android.R in android-all
    StringBuilder pub = new StringBuilder("<resources>\n"), defs = new StringBuilder("<resources>\n");
    int count = 0;
    // A null parent class loader means only android-all's classes are visible. forName with false
    // loads android.R without initialising it.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {androidJar.toUri().toURL()}, null)) {
      for (Class<?> c : Class.forName("android.R", false, cl).getDeclaredClasses()) {
        String type = c.getSimpleName();
        Integer typeId = TYPE_IDS.get(type);
        if (typeId == null) continue;
        for (Field f : c.getDeclaredFields()) {
          // Only static int fields are used; int[] fields and nested types outside TYPE_IDS never
          // reach this point.
          if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
          int id = f.getInt(null);
          // An id is used only when bits 16 to 23 equal the type's entry. For example, 0x01010000
          // gives (0x01010000 >> 16) & 0xff = 0x01, which is attr. Names the old framework already
          // has are skipped so that nothing is defined twice.
          if (((id >> 16) & 0xff) != typeId || have.contains(type + "/" + f.getName())) continue;
          // android.R style fields use '_' where the resource name has '.', so every '_' is turned
          // back into a '.', giving Theme_Material → Theme.Material.
          String n = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
          // The public entry pins each resource to its real id, so the app links to the same
          // numbers that android.R holds.
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, n, id));
          // Values are fixed placeholders; linking needs only the name, type and id.
          defs.append("  ").append(switch (type) {
            case "attr" -> "<attr name=\"" + n + "\"/>";
            case "id" -> "<item type=\"id\" name=\"" + n + "\"/>";
            case "style" -> "<style name=\"" + n + "\"/>";
            case "string" -> "<string name=\"" + n + "\">" + n + "</string>";
            case "dimen" -> "<dimen name=\"" + n + "\">0dp</dimen>";
            case "color" -> "<color name=\"" + n + "\">#ff000000</color>";
            case "array" -> "<array name=\"" + n + "\"/>";
            case "drawable" -> "<drawable name=\"" + n + "\">#00000000</drawable>";
            case "integer" -> "<integer name=\"" + n + "\">0</integer>";
            default -> "<bool name=\"" + n + "\">false</bool>";
          }).append('\n');
          count++;
        }
      }
    }
    Path dir = work.resolve("framework-supplement");
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
    Files.writeString(dir.resolve("res/values/values.xml"), defs.append("</resources>\n"));
    // Package "android" puts these resources in the android: namespace that the app's XML refers
    // to.
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", out.toString()), null);
    System.out.println("[android-prep] framework supplement: " + count + " resources newer than " + framework.getFileName());
    return out;
  }

  // ---------------------------------------------------------------- library R classes

  static int writeR(Path gen, String pkg, Set<String> names, Map<String, String> symbols) throws IOException {
    // The TreeMap writes the nested type classes in sorted order.
    Map<String, StringBuilder> types = new TreeMap<>();
    int missing = 0;
    for (String tn : names) {
      int slash = tn.indexOf('/');
      String type = tn.substring(0, slash), name = tn.substring(slash + 1);
      String v = symbols.get(tn);
      if (v == null) {
        // old-style AARs list their dependencies' symbols too, some of which newer versions dropped
        missing++;
        if (opts.containsKey("verbose")) System.out.println("[android-prep] " + pkg + ".R." + type + "." + name + " is not in the linked resources");
        continue;
      }
      // styleable values are brace literals such as "{ 0x..., 0x... }", which are valid Java array
      // initialisers for an int[] field.
      boolean array = v.startsWith("{");
      types.computeIfAbsent(type, k -> new StringBuilder())
          .append("    public static ").append(array ? "int[] " : "int ").append(name).append(" = ")
          .append(v).append(";\n");
    }
    StringBuilder sb = new StringBuilder("/* generated by AndroidPrep from the AAR's R.txt and the linked ids */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, StringBuilder> e : types.entrySet())
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
          .append("() {}\n").append(e.getValue()).append("  }\n");
    sb.append("}\n");
    // R.java goes under gen by its package path, next to the app's R from aapt.
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb);
    return missing;
  }

  // ---------------------------------------------------------------- view bindings

  static final Pattern ELEMENT = Pattern.compile("<([A-Za-z][\\w.]*)((?:\\s+[\\w:]+\\s*=\\s*\"[^\"]*\")*)\\s*/?>");
  /**
   * Captures name="value" pairs from the attribute text that ELEMENT captured; only double-quoted
   * values are recognised.
   */
  static final Pattern ATTR = Pattern.compile("([\\w:]+)\\s*=\\s*\"([^\"]*)\"");

  /**
   * Splits on '_' and capitalises each part, with the first part lowercase when upper is false:
   * "activity_main" gives "ActivityMain", and "btn_ok" gives "btnOk". Empty parts from "__" are
   * skipped.
   */
  static String camel(String s, boolean upper) {
    StringBuilder b = new StringBuilder();
    for (String part : s.split("_")) {
      if (part.isEmpty()) continue;
      b.append(b.length() == 0 && !upper ? part.substring(0, 1).toLowerCase() : part.substring(0, 1).toUpperCase()).append(part.substring(1));
    }
    return b.toString();
  }

  /**
   * Dotted tags are already full class names. A few framework views are mapped to their own
   * packages, and any other tag is taken to be in android.widget.
   */
  static String viewClass(String tag) {
    if (tag.contains(".")) return tag;
    return switch (tag) {
      case "View", "ViewStub", "SurfaceView", "TextureView" -> "android.view." + tag;
      case "WebView" -> "android.webkit.WebView";
      default -> "android.widget." + tag;
    };
  }

  /** One binding class a layout, with a field for each view that has an id, as view binding makes them. */
  static void writeBindings(Path res, Path gen, String pkg) throws IOException {
    // Only the unqualified layout folder is read, so layouts found only in folders such as
    // layout-land get no binding.
    Path layouts = res.resolve("layout");
    if (!Files.isDirectory(layouts)) return;
    Path dir = Files.createDirectories(gen.resolve(pkg.replace('.', '/')).resolve("databinding"));
    try (Stream<Path> s = Files.list(layouts)) {
      // Sorted so that files are generated in a stable order.
      for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml")).sorted()::iterator) {
        String layout = f.getFileName().toString().replaceFirst("\\.xml$", "");
        String name = camel(layout, true) + "Binding";
        // Comments are stripped so that commented-out views do not become fields.
        String xml = Files.readString(f).replaceAll("(?s)<!--.*?-->", "").replaceAll("<\\?xml[^>]*>", "");
        Matcher m = ELEMENT.matcher(xml);
        String rootType = null;
        Map<String, String[]> fields = new LinkedHashMap<>();  // field -> {type, id, included layout}
        while (m.find()) {
          String tag = m.group(1);
          Map<String, String> attrs = new HashMap<>();
          Matcher a = ATTR.matcher(m.group(2));
          while (a.find()) attrs.put(a.group(1), a.group(2));
          // A lowercase "view" tag takes its type from the class attribute, with View when the
          // attribute is absent.
          String type = tag.equals("view") ? viewClass(attrs.getOrDefault("class", "View")) : viewClass(tag);
          String included = null;
          if (tag.equals("include")) {
            // "@layout/toolbar_main" gives ToolbarMainBinding, which this loop writes for that
            // layout in the same package.
            included = camel(attrs.getOrDefault("layout", "").replaceFirst("^@layout/", ""), true) + "Binding";
            type = included;
          }
          // The root type comes from the first element. A merge or include root is typed as View.
          if (rootType == null) rootType = tag.equals("merge") || tag.equals("include") ? "android.view.View" : type;
          String id = attrs.get("android:id");
          // The root type is set before this check, so a root without an id still types rootView.
          // Fragments and views without an id get no field.
          if (id == null || tag.equals("fragment")) continue;
          id = id.replaceFirst("^@\\+?id/", "");
          // "@+id/btn_ok" becomes field btnOk; when two views share an id, the first keeps the
          // field.
          fields.putIfAbsent(camel(id, false), new String[] {type, id, included});
        }
        StringBuilder b = new StringBuilder("/* generated by AndroidPrep from res/layout/" + layout + ".xml */\npackage " + pkg + ".databinding;\n\n")
            .append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n")
            .append("import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\nimport ").append(pkg).append(".R;\n\n")
            .append("public final class ").append(name).append(" implements ViewBinding {\n  private final ").append(rootType).append(" rootView;\n");
        for (Map.Entry<String, String[]> e : fields.entrySet()) b.append("  public final ").append(e.getValue()[0]).append(' ').append(e.getKey()).append(";\n");
        b.append("\n  private ").append(name).append('(').append(rootType).append(" rootView");
        for (Map.Entry<String, String[]> e : fields.entrySet()) b.append(", ").append(e.getValue()[0]).append(' ').append(e.getKey());
        b.append(") {\n    this.rootView = rootView;\n");
        for (String fn : fields.keySet()) b.append("    this.").append(fn).append(" = ").append(fn).append(";\n");
        // inflate never lets the inflater attach the view; it adds the root itself when
        // attachToParent is true, then binds it.
        b.append("  }\n\n  @Override\n  public ").append(rootType).append(" getRoot() {\n    return rootView;\n  }\n\n")
            .append("  public static ").append(name).append(" inflate(LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n")
            .append("  public static ").append(name).append(" inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n")
            .append("    View root = inflater.inflate(R.layout.").append(layout).append(", parent, false);\n")
            .append("    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n")
            .append("  public static ").append(name).append(" bind(View bindingRoot) {\n");
        for (Map.Entry<String, String[]> e : fields.entrySet()) {
          String[] v = e.getValue();
          String fn = e.getKey();
          // The root itself is used when it carries the id; otherwise the view is looked up among
          // its children. A missing view throws with the id's resource name.
          b.append("    View ").append(fn).append("View = ")
              .append("bindingRoot.getId() == R.id.").append(v[1]).append(" ? bindingRoot : ViewBindings.findChildViewById(bindingRoot, R.id.").append(v[1]).append(");\n")
              .append("    if (").append(fn).append("View == null) throw new NullPointerException(\"Missing required view with ID: \" + bindingRoot.getResources().getResourceName(R.id.").append(v[1]).append("));\n");
        }
        b.append("    return new ").append(name).append("((").append(rootType).append(") bindingRoot");
        for (Map.Entry<String, String[]> e : fields.entrySet()) {
          String[] v = e.getValue();
          // An included layout's field is its own binding, built with bind on the found view;
          // other fields are cast to their view type.
          b.append(", ").append(v[2] != null ? v[2] + ".bind(" + e.getKey() + "View)" : "(" + v[0] + ") " + e.getKey() + "View");
        }
        b.append(");\n  }\n}\n");
        Files.writeString(dir.resolve(name + ".java"), b);
      }
    }
  }

  // ---------------------------------------------------------------- sources


  // ---------------------------------------------------------------- utilities

  static String run(List<String> cmd, Path dir) throws IOException, InterruptedException {
    // stderr is merged into stdout, and all output is read before waitFor, so the child process
    // never blocks on a full second pipe.
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    if (dir != null) pb.directory(dir.toFile());
    Process p;
    try {
      p = pb.start();
    } catch (IOException e) {
      // Raised only when the program cannot be started at all, such as when aapt is not on the
      // PATH.
      throw new IOException("cannot run " + cmd.get(0) + " (on Debian: apt-get install aapt android-framework-res)", e);
    }
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // On a non-zero exit the captured output is printed and the message names the first three
    // command words.
    if (p.waitFor() != 0) {
      System.err.println(out);
      throw new IOException(String.join(" ", cmd.subList(0, Math.min(3, cmd.size()))) + " ... failed with exit code " + p.exitValue());
    }
    return out;
  }

  /**
   * Files.walk visits a folder before its contents, so target folders exist before files are
   * copied into them. relativize(...).toString() lets from and to lie on different file systems.
   * With overwrite false, existing targets are kept.
   */
  static void copyTree(Path from, Path to, boolean overwrite) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else if (overwrite || !Files.exists(t)) Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order deletes children before their parent folders, which Files.delete needs.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
