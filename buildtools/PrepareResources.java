/*
 * Runs once per build as a plain main whose steps share the static base and target paths, each
 * reading what the step before left under target. unpackAars returns the AAR folders whose res
 * still hold files, runAapt feeds them to aapt and compiles R into r-classes, and
 * removeStaleProjectClasses merges r-classes into classes while keeping only files listed in
 * aar-unpacked/classes.txt. Two stamps let a rerun skip work: the AAR file-name list
 * (aar-unpacked/.stamp and classes/.aar-stamp) and aapt.stamp, a digest of the project's
 * resources. A fresh AAR unpack deletes aapt.stamp, so aapt reruns whenever the library res
 * folders are rewritten.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Build step run by Maven before the Kotlin and Java compilers (see pom.xml):
 * 1. copies src/main/java and stubs/java, less the paths in left-out.txt, to target/kept-src;
 * 2. unpacks the AARs' classes onto the class path and fixes their res folders for Debian's aapt 1;
 * 3. runs aapt to make the R classes and the resource apk, compiles R with javac;
 * 4. writes the Robolectric test config that points at the manifest and the apk.
 */
public class PrepareResources {
    /**
     * Set only by main before any step runs; every other method resolves its paths against them,
     * so none can be called on its own first.
     */
    static Path base, target;
    /**
     * The same apk is dumped for its attribute names and passed to aapt with -I, so the rewriting
     * and the linking see one set of framework attributes.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // With no argument the current directory is the project; the path is made absolute and
        // normalized so base.relativize in copyKeptSources yields clean project-relative paths.
        base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = base.resolve("target");
        copyKeptSources();
        List<Path> aarRes = unpackAars();
        runAapt(aarRes);
        // Must follow unpackAars, which writes aar-unpacked/classes.txt, and runAapt, which fills
        // r-classes; without classes.txt this step throws.
        removeStaleProjectClasses();
        writeTestConfig();
    }

    // ---- 1. sources ----
    static void copyKeptSources() throws IOException {
        Set<String> leftOut = new HashSet<>();
        Path list = base.resolve("left-out.txt");
        if (Files.exists(list)) {
            // Each non-blank line not starting with # is one project-relative path with forward
            // slashes, e.g. src/main/java/foo/Bar.kt; surrounding spaces are trimmed.
            for (String l : Files.readAllLines(list)) {
                l = l.trim();
                if (!l.isEmpty() && !l.startsWith("#")) leftOut.add(l);
            }
        }
        Path out = target.resolve("kept-src");
        // Cleared first, so a source added to left-out.txt since the last run doesn't linger in
        // kept-src.
        deleteTree(out);
        for (String root : new String[]{"src/main/java", "stubs/java"}) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    // Backslashes become slashes so the match against left-out.txt entries also
                    // holds for Windows paths.
                    String rel = base.relativize(p).toString().replace('\\', '/');
                    if (leftOut.contains(rel)) continue;
                    String n = p.getFileName().toString();
                    // Only .java and .kt files are ever copied; anything else under the roots is
                    // ignored.
                    if (!n.endsWith(".java") && !n.endsWith(".kt")) continue;
                    Path dest = out.resolve(r.relativize(p).toString());
                    Files.createDirectories(dest.getParent());
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // ---- 2. AARs ----
    static List<Path> unpackAars() throws Exception {
        Path aars = target.resolve("aars");
        Path unpacked = target.resolve("aar-unpacked");
        List<Path> files = new ArrayList<>();
        if (Files.isDirectory(aars)) try (Stream<Path> s = Files.list(aars)) {
            // Sorted so the stamp and the later aapt -S order come out the same whatever order the
            // directory listing gives.
            s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(files::add);
        }
        // Only file names go in, one per line, e.g. two AARs give "a.aar\nb.aar"; adding, removing
        // or renaming an AAR changes it.
        String stamp = files.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        Path stampFile = unpacked.resolve(".stamp");
        // Work is redone unless the saved stamp matches and target/classes still holds its own
        // copy; the second check catches target/classes being deleted while aar-unpacked survives.
        boolean fresh = !(Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(target.resolve("classes/.aar-stamp")));
        List<Path> resDirs = new ArrayList<>();
        if (fresh) {
            // classes is wiped along with the unpacked folders because the AAR classes live in it,
            // and aapt.stamp goes because the res rewriting below changes folders that stamp does
            // not digest.
            deleteTree(unpacked);
            deleteTree(target.resolve("classes"));
            Files.deleteIfExists(target.resolve("aapt.stamp"));
        }
        // The framework dump only runs when the res rewriting will; on a cached pass the empty set
        // is never read.
        Set<String> frameworkAttrs = fresh ? frameworkAttrs() : Set.of();
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            // AARs matched by these name prefixes put their classes in test-classes and never pass
            // their res to aapt (see the resDirs check below).
            boolean testOnly = name.startsWith("androidx.test.") || name.startsWith("androidx.compose.ui.ui-test");
            if (fresh) {
                unzip(aar, dir);
                Path classesDir = target.resolve(testOnly ? "test-classes" : "classes");
                Path cj = dir.resolve("classes.jar");
                if (Files.exists(cj)) unzipClasses(cj, classesDir);
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                    for (Path j : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".jar"))::iterator)
                        unzipClasses(j, classesDir);
                }
                if (Files.isDirectory(dir.resolve("res"))) fixRes(dir.resolve("res"), frameworkAttrs);
            }
            // Runs on cached passes too, using folders left by an earlier unpack; a res folder
            // left with no files, e.g. one that held only -v30 and later folders, gets no -S.
            if (!testOnly && Files.isDirectory(dir.resolve("res")) && hasFiles(dir.resolve("res"))) resDirs.add(dir);
        }
        if (fresh) {
            Files.createDirectories(unpacked);
            // Taken right after classes was wiped and refilled, so it lists exactly the AAR-origin
            // files that removeStaleProjectClasses keeps.
            Files.write(unpacked.resolve("classes.txt"), listFiles(target.resolve("classes")));
            // Stamps are written last, so a run that fails part way counts as fresh next time.
            Files.writeString(stampFile, stamp);
            Files.createDirectories(target.resolve("classes"));
            Files.writeString(target.resolve("classes/.aar-stamp"), stamp);
        }
        return resDirs;
    }

    static boolean hasFiles(Path d) throws IOException {
        // True as soon as any regular file exists at any depth; empty subfolders don't count.
        try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
    }

    static Set<String> frameworkAttrs() throws Exception {
        // stderr is merged into stdout so one reader drains both and aapt can't stall on a full
        // pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Set<String> out = new HashSet<>();
        Pattern pat = Pattern.compile("android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String l;
            while ((l = r.readLine()) != null) {
                Matcher m = pat.matcher(l);
                // Only the first android:attr/NAME on each line is taken.
                if (m.find()) out.add(m.group(1));
            }
        }
        // Waited for only after the whole output is read, for the same reason the streams are
        // merged.
        p.waitFor();
        return out;
    }

    /**
     * Matches a version qualifier ending a folder name, e.g. values-v31 gives 31 and
     * drawable-anydpi-v24 gives 24.
     */
    static final Pattern QUALIFIER_V = Pattern.compile("-v(\\d+)$");

    /** Rewrites what aapt 1 rejects in a library's res folder. */
    static void fixRes(Path res, Set<String> fw) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Path d : dirs) {
            Matcher m = QUALIFIER_V.matcher(d.getFileName().toString());
            // Folders for API 30 and later are dropped whole: values-v30 goes, values-v29 stays.
            if (m.find() && Integer.parseInt(m.group(1)) >= 30) deleteTree(d);
        }
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
        // The first pass builds one macro map across the whole res folder, so a file can use a
        // macro defined in another; a name defined twice keeps whichever file is read last.
        for (Path x : xmls) {
            String t = Files.readString(x, StandardCharsets.UTF_8);
            Matcher m = macro.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern fwAttr = Pattern.compile("android:(\\w+)");
        for (Path x : xmls) {
            String t = Files.readString(x, StandardCharsets.UTF_8), o = t;
            // Also true for qualified folders such as values-night or values-de.
            boolean values = x.getParent().getFileName().toString().startsWith("values");
            // Macro definitions are removed from every file before their uses are replaced.
            t = macro.matcher(t).replaceAll("");
            // An unknown name stays as written, and quoteReplacement keeps any $ or \ in the text
            // literal; e.g. <macro name="m">?attr/x</macro> turns "@macro/m" into "?attr/x".
            t = Pattern.compile("@macro/([\\w.]+)").matcher(t).replaceAll(r ->
                    Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group(0))));
            if (values) {
                // Both the self-closing and the empty-bodied <id name="x"> forms become <item
                // type="id" name="x"/>.
                t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Only a dimen whose text ends in % is rewritten, e.g. <dimen name="w">50%</dimen>
                // becomes <item type="dimen" name="w">50%</item>.
                t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                // Drops format from a redeclared android: attribute; the two patterns cover format
                // before name and name before format.
                t = t.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                t = t.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                // framework attributes newer than the framework apk aapt links against
                StringBuffer sb = new StringBuffer();
                // Self-closing framework attr entries stay when the dump knows the name; any other
                // is renamed, e.g. android:foo becomes android_foo.
                Matcher am = Pattern.compile("<attr\\s+name=\"android:(\\w+)\"\\s*/>").matcher(t);
                while (am.find()) am.appendReplacement(sb, fw.contains(am.group(1)) ? Matcher.quoteReplacement(am.group(0))
                        : "<attr name=\"android_" + am.group(1) + "\"/>");
                // appendTail adds the text after the last match; without it the rest of the file
                // would be cut off.
                am.appendTail(sb);
                t = sb.toString();
                // Style items for unknown framework attributes are removed whole; only items whose
                // value holds no nested tags match.
                t = Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*>[^<]*</item>").matcher(t).replaceAll(r ->
                        fw.contains(r.group(1)) ? Matcher.quoteReplacement(r.group(0)) : "");
                // The renamed android_ names need their own declarations in the same file.
                if (t.contains("name=\"android_")) t = declareLocalAttrs(t);
            } else {
                // Outside values folders every @id reference becomes @+id, which declares the id
                // where it is used.
                t = t.replace("\"@id/", "\"@+id/");
                // Unknown android:X attributes are cut out along with the whitespace before them;
                // known ones stay as matched.
                t = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(t).replaceAll(r ->
                        fw.contains(r.group(1)) ? Matcher.quoteReplacement(r.group(0)) : "");
            }
            // Written only when something changed, so untouched files keep their timestamps.
            if (!t.equals(o)) Files.writeString(x, t, StandardCharsets.UTF_8);
        }
    }

    /** A local stand-in attr for a framework attr that aapt 1 doesn't know, declared once at the top. */
    static String declareLocalAttrs(String t) {
        // The TreeSet drops repeats and sorts, so a file using android_foo twice gets one
        // declaration.
        Matcher m = Pattern.compile("<attr name=\"(android_\\w+)\"/>").matcher(t);
        Set<String> names = new TreeSet<>();
        while (m.find()) names.add(m.group(1));
        StringBuilder decl = new StringBuilder();
        for (String n : names) decl.append("<attr name=\"").append(n).append("\" format=\"float|reference|string|integer|boolean|color|dimension\"/>");
        // Inserted right after the first <resources ...> tag, keeping its attributes through $1;
        // quoteReplacement keeps the declarations literal.
        return t.replaceFirst("<resources([^>]*)>", "<resources$1>" + Matcher.quoteReplacement(decl.toString()));
    }

    // ---- 3. aapt + R ----
    static void runAapt(List<Path> aarDirs) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("app.ap_");
        // The digest covers the project's manifest, res and assets; the AAR folders enter only as
        // their path list, their content being covered by the removal of aapt.stamp on each fresh
        // unpack.
        String inputs = digestTree(manifest, res, assets) + aarDirs;
        Path stamp = target.resolve("aapt.stamp");
        // Skips only when the inputs match and both the apk and the compiled app R class still
        // exist.
        if (Files.exists(stamp) && Files.readString(stamp).equals(inputs) && Files.exists(apk)
                && Files.exists(target.resolve("r-classes/gr/dorvovik/whatsup/R.class"))) return;
        // Cleared so R sources of packages no longer generated are not compiled.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK));
        // Project res goes first, then each AAR res folder in sorted AAR order.
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        // Keeps first-seen order and drops packages listed twice; an AAR manifest with no package
        // attribute adds nothing.
        Set<String> pkgs = new LinkedHashSet<>();
        for (Path d : aarDirs) {
            cmd.add("-S"); cmd.add(d.resolve("res").toString());
            // Throws if an AAR that kept res files has no AndroidManifest.xml.
            String mf = Files.readString(d.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(mf);
            if (m.find()) pkgs.add(m.group(1));
        }
        pkgs.add("gr.dorvovik.callingtunesv2"); // the calling-tunes screens read their ids through this R
        // Never empty, since the fixed package was just added; the names are joined with colons,
        // e.g. androidx.core:gr.dorvovik.callingtunesv2.
        if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
        cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString()));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // aapt's output goes straight to the build log; a nonzero exit stops the build before R is
        // compiled.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        List<String> rFiles;
        try (Stream<Path> s = Files.walk(rDir)) { rFiles = s.filter(f -> f.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()); }
        // Null on a runtime without a compiler, so this step needs a JDK.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        Path rClasses = target.resolve("r-classes");
        // Cleared so R classes of dropped packages don't carry into classes.
        deleteTree(rClasses);
        Files.createDirectories(rClasses);
        List<String> jargs = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "-source", "17", "-target", "17", "-d", rClasses.toString()));
        jargs.addAll(rFiles);
        if (javac.run(null, null, null, jargs.toArray(new String[0])) != 0) throw new IllegalStateException("javac R failed");
        // Written only after aapt and javac both succeed, so a failure reruns both next time.
        Files.writeString(stamp, inputs);
    }

    /**
     * target/classes holds the AARs' classes, R and the project's own compiled classes. The compilers only add to it,
     * so the classes of a source that is now left out would still resolve: keep only the libraries' and R's classes.
     */
    static void removeStaleProjectClasses() throws IOException {
        Path classes = target.resolve("classes"), rClasses = target.resolve("r-classes");
        // Starts from the AAR file list; throws if aar-unpacked/classes.txt was never written.
        Set<String> keep = new HashSet<>(Files.readAllLines(target.resolve("aar-unpacked/classes.txt")));
        // Each R class overwrites any older copy in classes and is marked to keep.
        for (String r : listFiles(rClasses)) {
            keep.add(r);
            Path dest = classes.resolve(r);
            Files.createDirectories(dest.getParent());
            Files.copy(rClasses.resolve(r), dest, StandardCopyOption.REPLACE_EXISTING);
        }
        // The stamp must survive, or the next run would redo the whole AAR unpack.
        keep.add(".aar-stamp");
        // Deletes files only; emptied package folders remain.
        for (String f : listFiles(classes)) if (!keep.contains(f)) Files.delete(classes.resolve(f));
    }

    static List<String> listFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            // Paths are relative to dir with the platform separator, the same form as the lines
            // stored in classes.txt.
            return s.filter(Files::isRegularFile).map(p -> dir.relativize(p).toString()).collect(Collectors.toList());
        }
    }

    static String digestTree(Path... roots) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (Path r : roots) {
            // Missing roots, such as a project with no assets, are skipped.
            if (!Files.exists(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                // Sorted so the digest doesn't depend on walk order; each absolute path goes in
                // before the file's bytes, so moving the project also changes the digest.
                for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile).sorted()::iterator) {
                    md.update(p.toString().getBytes(StandardCharsets.UTF_8));
                    md.update(Files.readAllBytes(p));
                }
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    // ---- 4. Robolectric config ----
    static void writeTestConfig() throws IOException {
        // Written under test-classes so the file is on the test class path.
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        // Absolute paths of the manifest and the aapt apk, plus the app package whose R the tests
        // use.
        Files.writeString(f, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("app.ap_") + "\n"
                + "android_custom_package=gr.dorvovik.whatsup\n");
    }

    // ---- helpers ----
    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // An entry whose normalized path leaves dir, e.g. ../x, is skipped.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // && binds tighter than ||: directories are skipped, and so are META-INF entries
                // except .kotlin_module files and META-INF/services/ files; e.g.
                // META-INF/MANIFEST.MF is skipped, META-INF/services/x kept.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")
                        && !e.getName().startsWith("META-INF/services/")) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // Same rule as in unzip: entries resolving outside dir are skipped.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each folder is empty when
            // deleted.
            for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
        }
    }
}
