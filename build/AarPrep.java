/*
 * Unpacks every AAR in a directory, putting its jar classes into one classes tree and its res
 * files into a per-AAR work folder, then rewrites those files in place so the older aapt can link
 * them. Ids taken from R-like Java sources can be pinned through a generated public.xml. A single
 * aapt package run then links app and library resources and writes R.txt. That table is the source
 * of every generated R field and of the check that pinned ids kept their values. All settings come
 * from the static opts map, so main fills it before any opt or all call.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build-time helper run by Maven (exec-maven-plugin, `java build/AarPrep.java ...`, JDK 11+ single-file launch).
 * 1. puts every AAR's classes.jar (and libs/*.jar) on the class path by extracting them into --classes;
 * 2. copies every AAR's res/ and rewrites aapt2-only syntax so that aapt1 (Debian's aapt, API-29 framework-res) accepts it;
 * 3. optionally pins the app's resource ids from committed R-like Java sources (generates values/public.xml);
 * 4. links everything with aapt1 into one resource apk and writes R.txt;
 * 5. writes one R.java per AAR package holding only that AAR's symbols (its R.txt), with the final ids, plus the app R;
 * 6. writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
 */
public class AarPrep {
  /**
   * Maps each option name, without its leading dashes, to every value given for it, in argument
   * order.
   */
  static Map<String, List<String>> opts = new LinkedHashMap<>();

  /**
   * Returns only the first value, or null when the option is absent; all returns every value, or
   * an empty list.
   */
  static String opt(String k) { List<String> v = opts.get(k); return v == null ? null : v.get(0); }
  static List<String> all(String k) { return opts.getOrDefault(k, List.of()); }

  public static void main(String[] args) throws Exception {
    // Arguments are read strictly as key/value pairs, so an odd count throws; e.g. "--res a --res
    // b" gives res -> [a, b].
    for (int i = 0; i < args.length; i += 2) opts.computeIfAbsent(args[i].replaceFirst("^--", ""), k -> new ArrayList<>()).add(args[i + 1]);
    long t0 = System.currentTimeMillis();
    Path aars = Paths.get(opt("aars")), classes = Paths.get(opt("classes")), work = Paths.get(opt("work")), gen = Paths.get(opt("gen"));
    Path manifest = Paths.get(opt("manifest")).toAbsolutePath();
    // work and gen are wiped so stale resources or R files cannot survive a run; classes is not
    // wiped, so extracted entries overwrite files already there.
    deleteTree(work); deleteTree(gen);
    Files.createDirectories(work.resolve("res")); Files.createDirectories(gen); Files.createDirectories(classes);

    // ---- 1+2: unpack AARs
    List<Path> aarFiles;
    // Sorting fixes the order of AARs, which decides both the -S order and which jar entry wins
    // when two AARs hold the same class.
    try (Stream<Path> s = Files.list(aars)) { aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    List<String> libResDirs = new ArrayList<>();
    Map<String, String> libPackageToRtxt = new LinkedHashMap<>();
    for (Path aar : aarFiles) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path resDir = work.resolve("res").resolve(name);
      String pkg = null; String rtxt = null; boolean hasRes = false;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          // The main jar and any nested libs jars are flattened into the same classes directory.
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (InputStream in = z.getInputStream(e)) { extractJar(in, classes); }
          } else if (n.startsWith("res/")) {
            Path out = resDir.resolve(n.substring(4));
            Files.createDirectories(out.getParent());
            try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
            hasRes = true;
          } else if (n.equals("AndroidManifest.xml")) {
            // The package is found by a plain regex on the manifest text, taking the first
            // package= match.
            String m = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
            Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
            if (mm.find()) pkg = mm.group(1);
          } else if (n.equals("R.txt")) {
            rtxt = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
          }
        }
      }
      // Only AARs that supplied at least one res file become -S folders for aapt.
      if (hasRes) libResDirs.add(resDir.toString());
      // AARs sharing a package get their R.txt texts concatenated; the seen set below drops the
      // duplicate symbols this creates.
      if (pkg != null && rtxt != null && !rtxt.isBlank()) libPackageToRtxt.merge(pkg, rtxt, (a, b) -> a + "\n" + b);
    }
    System.out.println("[aarprep] " + aarFiles.size() + " AARs unpacked, " + libResDirs.size() + " with resources (" + (System.currentTimeMillis() - t0) + " ms)");

    // ---- 2b: make aapt2-era resources acceptable to aapt1
    sanitize(libResDirs);

    // ---- 3: pin ids from committed R sources
    List<String> appRes = new ArrayList<>(all("res"));
    // A TreeMap keeps pinned keys sorted, so public.xml is written in a stable order; a later pin
    // source overrides an earlier one for the same key.
    Map<String, Long> pinned = new TreeMap<>();
    for (String src : all("pin")) pinned.putAll(parseRSource(Paths.get(src)));
    Path pubDir = work.resolve("pinned-res/values");
    Files.createDirectories(pubDir);
    // the variant: the app_name string the build was asked for
    if (opt("app-name") != null) Files.writeString(pubDir.resolve("app_name.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n  <string name=\"app_name\">" + opt("app-name") + "</string>\n</resources>\n");
    appRes.add(work.resolve("pinned-res").toString());
    // resources one variant holds apart from the rest (e.g. variants/ai_social_content): listed first, so they win
    if (opt("app-name") != null && opt("variants") != null) {
      // The folder name is the lowercased app name with each run of other characters turned into
      // one underscore, e.g. "AI Social Content" -> ai_social_content.
      Path v = Paths.get(opt("variants")).resolve(opt("app-name").toLowerCase().replaceAll("[^a-z0-9]+", "_"));
      // Inserted at index 0 so it becomes the first -S folder.
      if (Files.isDirectory(v)) appRes.add(0, v.toString());
    }
    // pin only what the app ships (ids are always declared): the committed tables name more resources than the app ships
    Set<String> shipped = shippedResources(appRes);
    int declared = pinned.size();
    // E.g. string/foo is dropped unless some values file defines foo, while id/btnPlans is kept
    // whether or not it is defined.
    pinned.keySet().removeIf(k -> !k.startsWith("id/") && !shipped.contains(k));
    System.out.println("[aarprep] pinning " + pinned.size() + " of " + declared + " committed ids (the rest name resources the app does not ship)");
    if (!pinned.isEmpty()) {
      StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      // R field names have '.' turned into '_': find the real names (e.g. style AppTheme.AppBarOverlay) in the app's values
      Map<String, String> realName = new HashMap<>();
      Pattern nameAttr = Pattern.compile("<(style|item|string|color|dimen|bool|integer|array|string-array|integer-array|plurals|attr|declare-styleable)\\b[^>]*\\bname=\"([^\"]+)\"");
      for (String r : all("res")) {
        Path rp = Paths.get(r);
        if (!Files.isDirectory(rp)) continue;
        try (Stream<Path> f = Files.walk(rp)) {
          // Only XML files whose parent folder name starts with "values" are scanned, and only in
          // the --res folders.
          for (Path x : f.filter(q -> q.toString().endsWith(".xml") && q.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
            Matcher m = nameAttr.matcher(Files.readString(x));
            while (m.find()) if (m.group(2).contains(".")) realName.put(m.group(2).replace('.', '_'), m.group(2));
          }
        }
      }
      for (Map.Entry<String, Long> e : pinned.entrySet()) {
        String[] tn = e.getKey().split("/", 2);
        // E.g. style/AppTheme_AppBarOverlay becomes AppTheme.AppBarOverlay when a values file
        // defines that name; otherwise the R field name is used as it stands.
        String name = realName.getOrDefault(tn[1], tn[1]);
        // aapt1 checks public.xml before layouts/menus create their @+id ids: declare pinned ids here too
        if (tn[0].equals("id")) sb.append(String.format("  <item type=\"id\" name=\"%s\"/>\n", name));
        // Eight hex digits keep the full package, type and entry bytes, e.g. 0x7f14000e.
        sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], name, e.getValue()));
      }
      Files.writeString(pubDir.resolve("public.xml"), sb.append("</resources>\n").toString());
    }

    // ---- 4: aapt1
    Path apk = Paths.get(opt("apk")).toAbsolutePath();
    // -m with -J writes R.java under work/r, --output-text-symbols writes R.txt into work, and
    // --auto-add-overlay lets later -S folders add resources the earlier ones lack.
    List<String> cmd = new ArrayList<>(List.of(opt("aapt") == null ? "aapt" : opt("aapt"), "package", "-f", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", opt("framework"), "-F", apk.toString(), "--output-text-symbols", work.toString(), "-m", "-J", work.resolve("r").toString()));
    // App folders come before library folders; a missing app folder is skipped rather than passed
    // to aapt.
    for (String r : appRes) if (Files.isDirectory(Paths.get(r))) { cmd.add("-S"); cmd.add(r); }
    for (String r : libResDirs) { cmd.add("-S"); cmd.add(r); }
    if (opt("assets") != null && Files.isDirectory(Paths.get(opt("assets")))) { cmd.add("-A"); cmd.add(opt("assets")); }
    Files.createDirectories(work.resolve("r"));
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // stderr is merged into stdout, so reading this single stream to its end before waitFor keeps
    // the child from blocking on a full pipe.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) { System.err.println(out); throw new IllegalStateException("aapt failed with " + rc + " (command in " + work.resolve("aapt-command.txt") + ")"); }
    System.out.println("[aarprep] aapt linked " + apk + " (" + (System.currentTimeMillis() - t0) + " ms)");

    // ---- 5: R classes
    String appPkg = readManifestPackage(manifest);
    Map<String, String> byKey = new HashMap<>();
    for (String line : Files.readAllLines(work.resolve("R.txt"))) {
      // R.txt lines have the form "int id btnPlans 0x7f0a0075", giving key id/btnPlans; the limit
      // of 4 keeps an int[] value such as "{ 0x1, 0x2 }" whole.
      String[] f = line.split(" ", 4);
      if (f.length < 4) continue;
      byKey.put(f[1] + "/" + f[2], f[3]);
    }
    // pinned ids must have kept their values
    List<String> bad = new ArrayList<>();
    for (Map.Entry<String, Long> e : pinned.entrySet()) {
      String v = byKey.get(e.getKey());
      // Long.decode reads the 0x hex form; every absent or differing id is collected so that one
      // failure reports them all.
      if (v == null || Long.decode(v) != (long) e.getValue()) bad.add(e.getKey() + " wanted 0x" + Long.toHexString(e.getValue()) + " got " + v);
    }
    if (!bad.isEmpty()) throw new IllegalStateException("pinned ids changed: " + bad);
    if (!pinned.isEmpty()) System.out.println("[aarprep] " + pinned.size() + " pinned ids verified");
    int missing = 0;
    for (Map.Entry<String, String> lib : libPackageToRtxt.entrySet()) {
      // A library whose package equals the app's is skipped, because the app R is taken from
      // aapt's own output.
      if (lib.getKey().equals(appPkg)) continue;
      Map<String, List<String>> fields = new TreeMap<>();
      Set<String> seen = new HashSet<>();
      for (String line : lib.getValue().split("\n")) {
        String[] f = line.trim().split(" ", 4);
        if (f.length < 4 || !seen.add(f[1] + "/" + f[2])) continue;
        String v = byKey.get(f[1] + "/" + f[2]);
        // sanitize turns android:lStar into app:lStar, so a styleable entry X_android_lStar is
        // looked up as X_lStar.
        if (v == null && f[1].equals("styleable") && f[2].endsWith("_android_lStar")) v = byKey.get("styleable/" + f[2].replace("_android_lStar", "_lStar"));
        // An unresolved symbol still gets a field, so library code that names it compiles; it is
        // counted and set to 0, or to an empty array for int[].
        if (v == null) { missing++; v = f[0].equals("int[]") ? "{ }" : "0"; }
        // Builds a line such as "public static int btnPlans = 0x7f0a0075;" under its type; these
        // fields are not final.
        fields.computeIfAbsent(f[1], k -> new ArrayList<>()).add("    public static " + f[0] + " " + f[2] + " = " + (f[0].equals("int[]") ? "new int[] " : "") + v + ";");
      }
      writeR(gen, lib.getKey(), fields);
    }
    // With --app-r skip, nothing is copied and the app's committed R is used instead.
    if (!"skip".equals(opt("app-r"))) {  // the app's own R as aapt wrote it (final fields); skip it when the app commits its R
      Path appR = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(appR.getParent());
      Files.copy(work.resolve("r").resolve(appPkg.replace('.', '/')).resolve("R.java"), appR, StandardCopyOption.REPLACE_EXISTING);
    }
    System.out.println("[aarprep] R classes for " + libPackageToRtxt.size() + " library packages" + (missing > 0 ? " (" + missing + " library symbols absent after sanitizing, set to 0)" : "") + " (" + (System.currentTimeMillis() - t0) + " ms)");

    // ---- 6: Robolectric test config
    if (opt("test-config") != null) {
      Path tc = Paths.get(opt("test-config"));
      Files.createDirectories(tc.getParent());
      // The manifest and apk paths were made absolute earlier, so the properties resolve from any
      // working directory.
      Files.writeString(tc, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=" + appPkg + "\n");
    }
  }

  static void writeR(Path gen, String pkg, Map<String, List<String>> fields) throws IOException {
    // Wraps the prepared field lines in one final R with a private constructor, adding a nested
    // class per type in the map's key order.
    StringBuilder sb = new StringBuilder("/* Generated by build/AarPrep.java from aapt's R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, List<String>> e : fields.entrySet()) {
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
      for (String l : e.getValue()) sb.append(l).append('\n');
      sb.append("  }\n");
    }
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb.append("}\n").toString());
  }

  static void sanitize(List<String> dirs) throws IOException {
    // Matches qualifiers from -v30 to -v99 at the end or followed by more qualifiers: values-v31
    // and values-night-v33 match, values-v29 does not.
    Pattern vNew = Pattern.compile(".*-v(3\\d|[4-9]\\d)(-.*)?$");
    List<Path> xmls = new ArrayList<>();
    for (String d : dirs) {
      try (Stream<Path> s = Files.list(Paths.get(d))) {
        for (Path sub : s.collect(Collectors.toList())) {
          // Removed before XML files are gathered, so nothing under it is read or rewritten.
          if (vNew.matcher(sub.getFileName().toString()).matches()) { deleteTree(sub); continue; }  // API 30+ variants: framework-res is API 29
          try (Stream<Path> f = Files.walk(sub)) { f.filter(x -> x.toString().endsWith(".xml")).forEach(xmls::add); }
        }
      }
    }
    // Macros from every library are gathered before any file is rewritten, so a reference resolves
    // even when another AAR defines the macro; a repeated name keeps the last definition read.
    Map<String, String> macros = new HashMap<>();
    // DOTALL lets a body span lines, and the lazy match stops at the first closing tag.
    Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    Map<Path, String> text = new LinkedHashMap<>();
    for (Path x : xmls) {
      String s = Files.readString(x, StandardCharsets.UTF_8);
      text.put(x, s);
      if (s.contains("<macro")) { Matcher m = macro.matcher(s); while (m.find()) macros.put(m.group(1), m.group(2).trim()); }
    }
    Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    for (Map.Entry<Path, String> e : text.entrySet()) {
      String s = e.getValue(), o = s;
      boolean values = e.getKey().getParent().getFileName().toString().startsWith("values");
      if (s.contains("<macro")) s = macro.matcher(s).replaceAll("");
      // Up to five passes resolve macros whose bodies use other macros; an unknown name is left as
      // written, and quoteReplacement keeps $ or \ in a body literal.
      for (int i = 0; i < 5 && s.contains("@macro/"); i++) s = macroRef.matcher(s).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
      if (values) {
        // Both the self-closing and the empty-body forms of an id tag become an item of type id.
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A dimen whose text ends in % is rewritten as an item of type dimen, keeping its value.
        s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
        // an android: attr re-declared with a format inside a declare-styleable
        s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        // Drops the format from an android: attr in either attribute order, leaving a reference to
        // the platform attr.
        s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
        if (s.contains("\"android:lStar\"")) {
          // Removes bare android:lStar references, matching the app:lStar rewrite done for
          // non-values files.
          s = s.replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "");
        }
      } else {
        // In layouts, @id references become @+id so that an id can be created where it is first
        // used.
        if (e.getKey().getParent().getFileName().toString().startsWith("layout")) s = s.replace("\"@id/", "\"@+id/");
        if (s.contains("android:lStar=")) {
          s = s.replace("android:lStar=", "app:lStar=");
          // The app namespace is added only when absent, by inserting it before the first
          // xmlns:android declaration; a file with no such declaration gets none.
          if (!s.contains("xmlns:app=")) s = s.replaceFirst("xmlns:android=", "xmlns:app=\"http://schemas.android.com/apk/res-auto\" xmlns:android=");
        }
      }
      // A file is written back only when some rewrite changed its text.
      if (!s.equals(o)) Files.writeString(e.getKey(), s, StandardCharsets.UTF_8);
    }
  }

  /** type/name (R field form) of every resource defined in the given res folders. */
  static Set<String> shippedResources(List<String> resDirs) throws IOException {
    Set<String> out = new HashSet<>();
    Pattern def = Pattern.compile("<(string-array|integer-array|string|color|dimen|bool|integer|array|style|plurals|attr|declare-styleable)\\s[^>]*?\\bname=\"([^\"]+)\"");
    for (String r : resDirs) {
      Path rp = Paths.get(r);
      if (!Files.isDirectory(rp)) continue;
      try (Stream<Path> f = Files.walk(rp)) {
        for (Path x : f.filter(Files::isRegularFile).collect(Collectors.toList())) {
          // The folder qualifier and the extension are stripped: drawable-hdpi/bg.9.png gives
          // drawable/bg.
          String dir = x.getParent().getFileName().toString().split("-")[0], file = x.getFileName().toString();
          if (dir.equals("values")) {
            Matcher m = def.matcher(Files.readString(x));
            while (m.find()) out.add((m.group(1).endsWith("array") ? "array" : m.group(1).equals("declare-styleable") ? "styleable" : m.group(1)) + "/" + m.group(2).replace('.', '_'));
          } else out.add(dir + "/" + file.replaceFirst("(\\.9)?\\.[^.]+$", ""));
        }
      }
    }
    return out;
  }

  /** type/name -> id from a committed R-like source: nested classes named after resource types holding int fields. */
  static Map<String, Long> parseRSource(Path src) throws IOException {
    Map<String, Long> out = new LinkedHashMap<>();
    String type = null;
    // Only lowercase class names count as resource types, and only int fields with hex values are
    // read.
    Pattern cls = Pattern.compile("class\\s+([a-z]+)\\s*\\{"), fld = Pattern.compile("static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+)");
    for (String line : Files.readAllLines(src)) {
      // The type stays set until the next matching class line, and fields before any such line are
      // ignored; e.g. a btnPlans field with value 0x7f0a0075 inside class id gives id/btnPlans.
      Matcher c = cls.matcher(line); if (c.find()) type = c.group(1);
      Matcher f = fld.matcher(line); if (f.find() && type != null) out.put(type + "/" + f.group(1), Long.decode(f.group(2)));
    }
    return out;
  }

  static String readManifestPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    // The first package= match in the manifest text is taken; a manifest without one stops the
    // build.
    if (!m.find()) throw new IllegalStateException("no package in " + manifest);
    return m.group(1);
  }

  static void extractJar(InputStream in, Path dest) throws IOException {
    // Left unclosed, so the caller's try-with-resources closes the underlying entry stream.
    ZipInputStream z = new ZipInputStream(in);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      // The jar manifest, signature files and module-info are skipped, so none of them end up in
      // the shared classes directory.
      if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)") || n.endsWith("module-info.class")) continue;
      Path out = dest.resolve(n).normalize();
      // An entry whose normalized path leaves dest, such as ../x, is skipped.
      if (!out.startsWith(dest)) continue;
      Files.createDirectories(out.getParent());
      Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order places children before their parents, so each directory is empty by the time
    // it is deleted.
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
