// Prepares Android AAR dependencies for a plain-Maven + Robolectric build.
// Run (JDK 11+ single-file launch):  java build/AarPrep.java key=value ...
//   aars=DIR        *.aar files (maven-dependency-plugin copy-dependencies -DincludeTypes=aar)
//   work=DIR        scratch dir for unpacked AARs
//   classes=DIR     where AAR classes.jar + libs/*.jar are extracted (target/classes)
//   manifest=FILE   app AndroidManifest.xml
//   res=DIR         app res dir
//   assets=DIR      app assets dir (optional, may not exist)
//   gen=DIR         R.java output dir (app package + library packages, see rPackages)
//   apk=FILE        resources apk for Robolectric (android_resource_apk)
//   framework=FILE  framework-res.apk for aapt -I (Debian: API 29)
//   androidAll=JAR  android-all jar, used only to look up ids of framework
//                   resources newer than framework-res.apk (e.g. attr/lStar)
//   aapt=EXE        aapt executable (default: aapt)
//   rPackages=all   R.java for every AAR package (default: only packages whose R the AAR classes use)
//   extraR=a.b:c.d  more packages to get an R class (e.g. library R classes the app's code imports)
//   rOnly=true      only R.java into gen= (for scripts/compile-all): reuses the AARs a full run unpacked into
//                   work= (read only) and writes its scratch files into gen=; needs work, manifest, res, gen,
//                   framework (aapt optional)
// Steps: unzip each AAR; extract classes.jar + libs/*.jar into classes=; rewrite aapt2-only XML in AAR res
// (<macro>, <id name>, format= on android: attrs, forward @id refs, N% dimens) so aapt1 takes it; build a
// stub "android" package (aapt -x) holding framework resources newer than framework-res.apk with their real
// ids from android-all's android.R (attr/lStar, color/system_*); then one aapt package run -> R.java + apk.
// Fixed ids: when the app's res/values*/public.xml fixes a type's id (attr 0x7f04, ...), aapt1 fills the type ids
// left free with the other types in order and then fails ("First type is not attr!") unless attr lands on 0x7f01;
// so every other type gets a public id too (a generated overlay, see publicTypes), leaving 0x7f01 empty.
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
  static Map<String, String> opt = new HashMap<>();
  static Map<String, Integer> frameworkCounts = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String s : args) { int i = s.indexOf('='); opt.put(s.substring(0, i), s.substring(i + 1)); }
    if ("true".equals(opt.get("rOnly"))) { rOnly(); return; }
    Path aars = p("aars"), work = p("work"), classes = p("classes"), gen = p("gen"), apk = p("apk");
    Files.createDirectories(classes); Files.createDirectories(gen); Files.createDirectories(apk.getParent());
    // up to date? (stamp in the classes dir too, so a wiped target/classes forces a rerun)
    Path stamp = work.resolve(".done"), classesStamp = classes.resolve("META-INF/aarprep.done");
    long newestInput = newest(aars, p("manifest"), p("res"), opt.containsKey("assets") ? p("assets") : aars);
    if (Files.exists(stamp) && Files.exists(classesStamp) && Files.exists(apk)
        && Files.getLastModifiedTime(stamp).toMillis() >= newestInput) {
      System.out.println("AarPrep: up to date");
      return;
    }
    deleteTree(work); Files.createDirectories(work);

    List<Path> aarFiles;
    try (Stream<Path> s = Files.list(aars)) {
      aarFiles = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    List<Path> resDirs = new ArrayList<>();
    List<Path> assetDirs = new ArrayList<>();
    Set<String> packages = new TreeSet<>();
    Set<String> rRefs = new TreeSet<>();   // packages whose R class some AAR class refers to
    for (Path aar : aarFiles) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = work.resolve(name);
      unzip(aar, dir, e -> true);
      // classes.jar and libs/*.jar go onto the class path by extraction into target/classes
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      for (Path j : jars) extractJar(j, classes, rRefs);
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      Path res = dir.resolve("res");
      boolean hasRes = Files.isDirectory(res) && !isEmptyDir(res);
      Path rtxt = dir.resolve("R.txt");
      if (pkg != null && (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0))) packages.add(pkg);
      if (hasRes) resDirs.add(res);
      if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
    }

    // --- make AAR resources (written for aapt2) digestible for aapt1 ---
    Map<String, String> macros = new HashMap<>();
    List<Path> xmls = new ArrayList<>();
    for (Path r : resDirs) try (Stream<Path> s = Files.walk(r)) {
      s.filter(f -> f.toString().endsWith(".xml")).forEach(xmls::add);
    }
    Pattern macroP = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    for (Path f : xmls) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      String s = read(f);
      Matcher m = macroP.matcher(s);
      boolean any = false;
      while (m.find()) { macros.put(m.group(1), m.group(2).trim()); any = true; }
      if (any) write(f, macroP.matcher(s).replaceAll(""));
    }
    Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    Pattern dimenFraction = Pattern.compile("<dimen name=\"([^\"]+)\">\\s*([-0-9.]+%p?)\\s*</dimen>");
    Pattern idTag = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    Pattern androidAttrFormat = Pattern.compile("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*?name=\"android:[^\"]+\")");
    Pattern androidAttrFormat2 = Pattern.compile("(<attr\\b[^>]*?name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");
    for (Path f : xmls) {
      String s = read(f), o = s;
      for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
        Matcher m = macroRef.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
          String v = macros.get(m.group(1));
          if (v == null) throw new IllegalStateException("unknown macro " + m.group() + " in " + f);
          m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        s = sb.toString();
      }
      if (!f.getParent().getFileName().toString().startsWith("values")) {
        s = s.replace("\"@id/", "\"@+id/");   // aapt2 allows forward @id refs within a file, aapt1 does not
      } else {
        s = idTag.matcher(s).replaceAll("<item name=\"$1\" type=\"id\"/>");
        s = dimenFraction.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        s = androidAttrFormat.matcher(s).replaceAll("$1$2");
        s = androidAttrFormat2.matcher(s).replaceAll("$1");
      }
      if (!s.equals(o)) write(f, s);
    }

    // --- framework resources newer than framework-res.apk: stub package "android" with real ids ---
    String aapt = opt.getOrDefault("aapt", "aapt");
    String framework = opt.get("framework");
    Set<String> have = new HashSet<>();
    Pattern typeLine = Pattern.compile("^\\s*type \\d+ configCount=\\d+ entryCount=(\\d+)");
    Pattern specLine = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+):");
    int lastCount = 0;
    for (String line : run(List.of(aapt, "dump", "resources", framework), true).split("\n")) {
      Matcher t = typeLine.matcher(line);
      if (t.find()) { lastCount = Integer.parseInt(t.group(1)); continue; }
      Matcher m = specLine.matcher(line);
      if (m.find()) { have.add(m.group(1) + "/" + m.group(2)); frameworkCounts.putIfAbsent(m.group(1), lastCount); }
    }
    Set<String> used = new TreeSet<>();
    Pattern[] attrUse = {
        Pattern.compile("\\sandroid:([A-Za-z_]\\w*+)\\s*="),          // android:foo="..." in any xml
        Pattern.compile("name=\"android:([A-Za-z_]\\w*+)\""),         // styleable attr, style item
        Pattern.compile("\\?android:attr/([A-Za-z_]\\w*+)"),
        Pattern.compile("\\?android:([A-Za-z_]\\w*+)(?!/)")};
    Pattern refUse = Pattern.compile("@\\*?android:([a-z]+)/([A-Za-z0-9_.]+)");
    List<Path> scan = new ArrayList<>(xmls);
    scan.add(p("manifest"));
    if (Files.isDirectory(p("res"))) try (Stream<Path> s = Files.walk(p("res"))) {
      s.filter(f -> f.toString().endsWith(".xml")).forEach(scan::add);
    }
    for (Path f : scan) {
      String s = read(f);
      for (Pattern ap : attrUse) { Matcher m = ap.matcher(s); while (m.find()) used.add("attr/" + m.group(1)); }
      Matcher m = refUse.matcher(s);
      while (m.find()) used.add(m.group(1) + "/" + m.group(2));
    }
    used.removeAll(have);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", p("manifest").toString()));
    if (!used.isEmpty()) {
      // the stub goes first: aapt sizes each type of package 0x01 by the first -I that has it
      Path stub = buildStub(used, work.resolve("android-stub"), aapt, framework);
      if (stub != null) { cmd.add("-I"); cmd.add(stub.toString()); }
    }
    cmd.add("-I"); cmd.add(framework);
    if (Files.isDirectory(p("res"))) { cmd.add("-S"); cmd.add(p("res").toString()); }
    Path pubTypes = publicTypes(p("res"), resDirs, work.resolve("public-types"));
    if (pubTypes != null) { cmd.add("-S"); cmd.add(pubTypes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    String assets = opt.get("assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
    for (Path a : assetDirs) if (!isEmptyDir(a)) { cmd.add("-A"); cmd.add(a.toString()); }
    String appPkg = manifestPackage(p("manifest"));
    packages.remove(appPkg);
    // R.java for every AAR package costs javac ~0.5 s each; by default keep those that AAR code
    // uses (rPackages=all keeps all; extraR=a.b:c.d adds packages the app's own code uses)
    if (!"all".equals(opt.get("rPackages"))) packages.retainAll(rRefs);
    if (opt.containsKey("extraR")) packages.addAll(Arrays.asList(opt.get("extraR").split(":")));
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    Files.writeString(work.resolve(".extra-packages"), String.join(":", packages));
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
    run(cmd, false);
    Files.createDirectories(classesStamp.getParent());
    Files.writeString(classesStamp, "");
    Files.writeString(stamp, "");
    System.out.println("AarPrep: " + aarFiles.size() + " AARs, " + resDirs.size() + " res dirs, "
        + (packages.size() + 1) + " R classes, " + used.size() + " framework resources newer than "
        + Paths.get(framework).getFileName() + " stubbed"
        + (used.isEmpty() ? "" : " (e.g. " + used.iterator().next() + ")"));
  }

  // R.java only, from the current app res and the AARs a full run left unpacked in work= (which stays untouched)
  static void rOnly() throws Exception {
    Path work = p("work"), gen = p("gen");
    Files.createDirectories(gen);
    List<Path> resDirs = new ArrayList<>();
    try (Stream<Path> s = Files.list(work)) {
      for (Path d : s.sorted().collect(Collectors.toList())) {
        String n = d.getFileName().toString();
        Path res = d.resolve("res");
        if (n.equals("android-stub") || n.equals("public-types") || !Files.isDirectory(res) || isEmptyDir(res)) continue;
        resDirs.add(res);
      }
    }
    String aapt = opt.getOrDefault("aapt", "aapt");
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", p("manifest").toString()));
    Path stub = work.resolve("android-stub/android-stub.apk");
    if (Files.exists(stub)) { cmd.add("-I"); cmd.add(stub.toString()); }
    cmd.add("-I"); cmd.add(opt.get("framework"));
    if (Files.isDirectory(p("res"))) { cmd.add("-S"); cmd.add(p("res").toString()); }
    Path pubTypes = publicTypes(p("res"), resDirs, gen.resolve("public-types"));
    if (pubTypes != null) { cmd.add("-S"); cmd.add(pubTypes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    Path pk = work.resolve(".extra-packages");
    String packages = Files.exists(pk) ? Files.readString(pk).trim() : "";
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(packages); }
    Path r = gen.resolve("r");
    Files.createDirectories(r);
    cmd.addAll(List.of("-J", r.toString()));
    run(cmd, true);
  }

  // When the app's public.xml fixes the id of some type, give every other type of the app and AAR resources a
  // public id as well (its first resource as entry 0), on type ids that are free, from 0x02 up; 0x01 stays
  // empty, since aapt1 accepts only attr there. Returns the overlay res dir, or null when nothing is fixed.
  static Path publicTypes(Path appRes, List<Path> resDirs, Path dir) throws IOException {
    Pattern pub = Pattern.compile("<public\\b[^>]*>");
    Pattern attrP = Pattern.compile("\\b(type|name|id)=\"([^\"]*)\"");
    Map<String, Integer> fixed = new TreeMap<>();
    if (Files.isDirectory(appRes)) try (Stream<Path> s = Files.walk(appRes)) {
      for (Path f : s.filter(x -> x.toString().endsWith(".xml")
          && x.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
        Matcher m = pub.matcher(read(f));
        while (m.find()) {
          Map<String, String> a = new HashMap<>();
          Matcher am = attrP.matcher(m.group());
          while (am.find()) a.put(am.group(1), am.group(2));
          if (a.containsKey("type") && a.containsKey("id"))
            fixed.put(a.get("type"), (Integer.parseUnsignedInt(a.get("id").substring(2), 16) >> 16) & 0xff);
        }
      }
    }
    if (fixed.isEmpty()) return null;
    // every type in the resources, with one name of it
    Map<String, String> types = new TreeMap<>();
    Pattern valueTag = Pattern.compile("<(string-array|integer-array|array|string|color|dimen|bool|integer|fraction|style"
        + "|drawable|plurals)\\s[^>]*?\\bname=\"([^\":]+)\"");
    Pattern itemTag = Pattern.compile("<item\\b[^>]*>");
    Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    List<Path> all = new ArrayList<>();
    if (Files.isDirectory(appRes)) all.add(appRes);
    all.addAll(resDirs);
    for (Path res : all) try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
        String folder = f.getParent().getFileName().toString(), type = folder.split("-")[0];
        String name = f.getFileName().toString();
        if (!type.equals("values")) {
          types.putIfAbsent(type, name.substring(0, name.indexOf('.') > 0 ? name.indexOf('.') : name.length()));
          if (name.endsWith(".xml")) {
            Matcher m = plusId.matcher(read(f));
            if (m.find()) types.putIfAbsent("id", m.group(1));
          }
          continue;
        }
        if (!name.endsWith(".xml")) continue;
        String x = read(f);
        Matcher m = valueTag.matcher(x);
        while (m.find()) {
          String t = m.group(1);
          types.putIfAbsent(t.endsWith("array") ? "array" : t, m.group(2));
        }
        m = itemTag.matcher(x);
        while (m.find()) {
          Map<String, String> a = new HashMap<>();
          Matcher am = attrP.matcher(m.group());
          while (am.find()) a.put(am.group(1), am.group(2));
          if (a.containsKey("type") && a.containsKey("name") && !a.get("name").contains(":"))
            types.putIfAbsent(a.get("type"), a.get("name"));
        }
      }
    }
    types.remove("attr");
    StringBuilder sb = new StringBuilder("<resources>\n");
    Set<Integer> used = new HashSet<>(fixed.values());
    int next = 2;
    for (Map.Entry<String, String> e : types.entrySet()) {
      if (fixed.containsKey(e.getKey())) continue;
      while (used.contains(next)) next++;
      used.add(next);
      sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>%n", e.getKey(), e.getValue(), next));
    }
    if (!fixed.containsKey("attr")) System.err.println("AarPrep: public.xml fixes no attr id: aapt1 wants attr on 0x7f01");
    Path vals = dir.resolve("res/values");
    deleteTree(dir);
    Files.createDirectories(vals);
    write(vals.resolve("public_types.xml"), sb + "</resources>\n");
    return dir.resolve("res");
  }

  // Resources that API-29 framework-res.apk lacks are declared in a tiny package "android"
  // (aapt -x => package id 0x01) with the ids the real framework (android-all) gives them.
  static Path buildStub(Set<String> missing, Path dir, String aapt, String framework) throws Exception {
    String jar = opt.get("androidAll");
    if (jar == null) return null;
    Map<String, Integer> maxIndex = new TreeMap<>();
    StringBuilder pub = new StringBuilder("<resources>\n"), defs = new StringBuilder("<resources>\n");
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Paths.get(jar).toUri().toURL()}, null)) {
      for (String r : missing) {
        String type = r.substring(0, r.indexOf('/')), name = r.substring(r.indexOf('/') + 1);
        int id;
        try { id = cl.loadClass("android.R$" + type).getField(name.replace('.', '_')).getInt(null); }
        catch (ReflectiveOperationException e) { System.err.println("AarPrep: no framework id for " + r); continue; }
        pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
        maxIndex.merge(type, id, (x, y) -> (x & 0xffff) >= (y & 0xffff) ? x : y);
        switch (type) {
          case "attr": defs.append("  <attr name=\"" + name + "\"/>\n"); break;
          case "color": defs.append("  <color name=\"" + name + "\">#00000000</color>\n"); break;
          case "dimen": defs.append("  <dimen name=\"" + name + "\">0dp</dimen>\n"); break;
          case "string": defs.append("  <string name=\"" + name + "\"></string>\n"); break;
          case "style": defs.append("  <style name=\"" + name + "\"/>\n"); break;
          case "id": defs.append("  <item type=\"id\" name=\"" + name + "\"/>\n"); break;
          default: defs.append("  <item type=\"" + type + "\" name=\"" + name + "\">@null</item>\n");
        }
      }
    }
    // give each stub type at least the framework's entry count, so aapt's bound checks
    // (made against the first -I of package 0x01, the stub) pass for every framework id
    for (Map.Entry<String, Integer> e : maxIndex.entrySet()) {
      String type = e.getKey();
      int want = frameworkCounts.getOrDefault(type, 0) - 1;
      if (want > (e.getValue() & 0xffff)) {
        pub.append(String.format("  <public type=\"%s\" name=\"stub_pad_%s\" id=\"0x%08x\"/>%n", type, type, (e.getValue() & 0xffff0000) | want));
        defs.append(type.equals("attr") ? "  <attr name=\"stub_pad_attr\"/>\n"
            : "  <item type=\"" + type + "\" name=\"stub_pad_" + type + "\">" + (type.equals("color") ? "#0000" : type.equals("dimen") ? "0dp" : "@null") + "</item>\n");
      }
    }
    Path vals = dir.resolve("res/values");
    Files.createDirectories(vals);
    write(vals.resolve("public.xml"), pub + "</resources>\n");
    write(vals.resolve("values.xml"), defs + "</resources>\n");
    write(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    Path out = dir.resolve("android-stub.apk");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", out.toString()), false);
    return out;
  }

  static Path p(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing " + k + "=");
    return Paths.get(v);
  }

  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    Matcher x = Pattern.compile("<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(read(m));
    return x.find() ? x.group(1) : null;
  }

  static String run(List<String> cmd, boolean quiet) throws Exception {
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = pr.waitFor();
    if (rc != 0) {
      System.err.println(out);
      throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd));
    }
    if (!quiet) out.lines().filter(l -> !l.startsWith("ResourceType W") && !l.isBlank()).forEach(System.out::println);
    return out;
  }

  static final Pattern R_REF = Pattern.compile("([A-Za-z0-9_/$]+)/R\\$[a-z]+");

  // extract a jar's classes into dest; note which packages' R classes they use
  static void extractJar(Path jar, Path dest, Set<String> rRefs) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        Path t = dest.resolve(n).normalize();
        if (!t.startsWith(dest) || e.isDirectory() || n.equals("META-INF/MANIFEST.MF")
            || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA|EC)")) continue;
        byte[] b = in.readAllBytes();
        if (n.endsWith(".class")) {
          Matcher m = R_REF.matcher(new String(b, StandardCharsets.ISO_8859_1));
          while (m.find()) if (!m.group(1).equals("android")) rRefs.add(m.group(1).replace('/', '.'));
        }
        Files.createDirectories(t.getParent());
        Files.write(t, b);
      }
    }
  }

  interface Filter { boolean ok(String entry); }

  static void unzip(Path zip, Path dest, Filter f) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path t = dest.resolve(e.getName()).normalize();
        if (!t.startsWith(dest) || !f.ok(e.getName())) continue;
        if (e.isDirectory()) { Files.createDirectories(t); continue; }
        Files.createDirectories(t.getParent());
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static long newest(Path... roots) throws IOException {
    long t = 0;
    for (Path r : roots) {
      if (!Files.exists(r)) continue;
      try (Stream<Path> s = Files.walk(r)) {
        for (Path f : (Iterable<Path>) s::iterator) t = Math.max(t, Files.getLastModifiedTime(f).toMillis());
      }
    }
    return t;
  }

  static boolean isEmptyDir(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) { return s.noneMatch(Files::isRegularFile); }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

  static String read(Path f) throws IOException { return Files.readString(f, StandardCharsets.UTF_8); }

  static void write(Path f, String s) throws IOException { Files.writeString(f, s, StandardCharsets.UTF_8); }
}
