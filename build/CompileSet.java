// Lays out the compile set of the Maven build (see pom.xml, "Compile set") as a source root of symbolic links.
// Run (JDK 11+ single-file launch):  java build/CompileSet.java base=DIR sets=DIR src=DIR out=DIR
//   sets=DIR   build/sets: *.txt, one source path per line relative to base=, '#' starts a comment
//   src=DIR    src/main/java: a listed file under it is linked at its path relative to it
//   out=DIR    the source root the compiler gets (target/generated-sources/set): one link per listed file;
//              links of files no longer listed are removed. javac's messages name the links' paths.
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class CompileSet {
  public static void main(String[] args) throws IOException {
    Map<String, String> opt = new HashMap<>();
    for (String s : args) { int i = s.indexOf('='); opt.put(s.substring(0, i), s.substring(i + 1)); }
    Path base = Paths.get(opt.get("base")).toAbsolutePath().normalize();
    Path src = Paths.get(opt.get("src")).toAbsolutePath().normalize();
    Path out = Paths.get(opt.get("out")).toAbsolutePath().normalize();
    Map<Path, Path> links = new TreeMap<>();   // link -> file
    Path sets = Paths.get(opt.get("sets"));
    List<Path> lists = new ArrayList<>();
    if (Files.isDirectory(sets)) try (Stream<Path> s = Files.list(sets)) {
      s.filter(f -> f.toString().endsWith(".txt")).sorted().forEach(lists::add);
    }
    int missing = 0;
    for (Path list : lists) {
      for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
        int h = line.indexOf('#');
        String e = (h >= 0 ? line.substring(0, h) : line).trim();
        if (e.isEmpty()) continue;
        Path f = base.resolve(e).normalize();
        if (!Files.isRegularFile(f) || !f.toString().endsWith(".java")) {
          System.err.println("CompileSet: " + list.getFileName() + ": no such .java file, skipped: " + e);
          missing++;
          continue;
        }
        links.put(out.resolve(f.startsWith(src) ? src.relativize(f) : base.relativize(f)), f);
      }
    }
    Files.createDirectories(out);
    // remove what is no longer listed (and anything that is not a link to the listed file)
    try (Stream<Path> s = Files.walk(out)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
        if (p.equals(out)) continue;
        if (Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS)) {
          try (Stream<Path> c = Files.list(p)) { if (c.findAny().isEmpty()) Files.delete(p); }
          continue;
        }
        Path want = links.get(p);
        if (want == null || !Files.isSymbolicLink(p) || !Files.readSymbolicLink(p).equals(want)) Files.delete(p);
      }
    }
    for (Map.Entry<Path, Path> e : links.entrySet()) {
      if (Files.isSymbolicLink(e.getKey())) continue;
      Files.createDirectories(e.getKey().getParent());
      Files.createSymbolicLink(e.getKey(), e.getValue());
    }
    System.out.println("CompileSet: " + links.size() + " files of build/sets/*.txt linked into " + base.relativize(out)
        + (missing > 0 ? " (" + missing + " listed paths missing)" : ""));
  }
}
