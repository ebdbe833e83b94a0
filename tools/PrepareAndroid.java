/*
 * Decides from file times how much work to redo, then runs its phases in order: unpacking and
 * class copying, the aapt resource build, and the test config, which is written on every run.
 * Unpacking is redone when the marker in target/classes is missing or older than pom.xml or this
 * source. aapt also reruns when resources.ap_ is missing or older than src/main/res or the
 * manifest, or when the R folder is gone. One loop over the main and then the test AARs does the
 * unpacking and gathers what aapt needs: main packages, their res folders, and the R packages any
 * jar refers to.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the pom (maven-antrun-plugin, Java source launcher) in generate-sources.
 * Maven puts no AAR on a class path and there is no Android Gradle plugin here, so this:
 * unpacks each AAR listed in target/aar/main.txt and test.txt, patches their values for aapt v1,
 * jetifies jars that still call the support library, copies their classes into target/classes
 * (test AARs into target/test-classes), runs Debian's aapt over the app's and the AARs'
 * resources (resource apk and every R class) and writes Robolectric's test_config.properties.
 */
public class PrepareAndroid {
    /**
     * Platform resources that aapt links against through -I, so that framework attributes such as
     * android:textColor resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Takes the first package attribute of an AAR manifest; a manifest without one yields an empty
     * package in main.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Finds R class names in class-file text and captures the package path in front of /R$:
     * com/foo/R$string gives com/foo, which main compares with a dotted package name turned into
     * slashes.
     */
    static final Pattern R_REF = Pattern.compile("([a-zA-Z_][a-zA-Z0-9_/]*)/R\\$");

    public static void main(String[] args) throws Exception {
        // args[0] is the project folder, and every input and output below is resolved against it.
        File base = new File(args[0]);
        File target = new File(base, "target");
        File aarDir = new File(target, "aar");
        File classes = new File(target, "classes");
        File testClasses = new File(target, "test-classes");
        // The marker lives in target/classes, so cleaning target removes it along with the copied
        // classes and forces a fresh unpack.
        File marker = new File(classes, ".aars-unpacked");
        File apk = new File(target, "resources.ap_");
        File rDir = new File(target, "generated-sources/r");

        List<File> main = list(new File(aarDir, "main.txt"));
        List<File> test = list(new File(aarDir, "test.txt"));
        // If either file is newer than the marker, the AAR lists or this tool may have changed, so
        // unpacking is redone.
        long inputs = Math.max(new File(base, "pom.xml").lastModified(),
                new File(base, "tools/PrepareAndroid.java").lastModified());

        List<File> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        // Sorted set of slash-separated package paths that some AAR class refers to as the owner
        // of an R class.
        Set<String> referenced = new TreeSet<>();
        boolean unpack = !marker.exists() || marker.lastModified() < inputs;
        long res = Math.max(newest(new File(base, "src/main/res").toPath()),
                new File(base, "src/main/AndroidManifest.xml").lastModified());
        // A fresh unpack always forces aapt, because the AAR resource folders were just rewritten.
        boolean aapt = unpack || !apk.exists() || apk.lastModified() < res || !rDir.isDirectory();
        for (File aar : concat(main, test)) {
            // Each AAR goes to a folder named after its file without .aar, e.g. foo-1.0.aar
            // unpacks to target/aar/foo-1.0.
            File out = new File(aarDir, aar.getName().replaceAll("\\.aar$", ""));
            if (unpack) {
                // Clears the old tree first, so files from an earlier version of the AAR do not
                // survive the new unzip.
                deleteTree(out.toPath());
                unzip(aar, out);
                patchValues(new File(out, "res"));
            }
            // Without unpack, this reads the tree an earlier run left behind; that tree exists
            // because the marker is written only after every AAR was unpacked.
            Matcher m = PACKAGE.matcher(Files.readString(new File(out, "AndroidManifest.xml").toPath()));
            String pkg = m.find() ? m.group(1) : "";
            for (File jar : jars(out)) {
                if (unpack) {
                    // Only non-androidx libraries whose class files still mention android/support/
                    // are rewritten; all others are copied as they are.
                    boolean jetify = !pkg.startsWith("androidx.") && contains(jar, "android/support/");
                    // A class with the same name in a later jar replaces the earlier one, because
                    // unzip overwrites existing files.
                    unzip(jetify ? jetify(jar) : jar, main.contains(aar) ? classes : testClasses);
                }
                if (aapt) {
                    // Test AAR jars are scanned too, so a main AAR's R package that is used only
                    // from a test library still counts.
                    collectRReferences(jar, referenced);
                }
            }
            // Only main AARs feed aapt: their packages become candidate extra packages and their
            // res folders are passed as -S.
            if (main.contains(aar)) {
                packages.add(pkg);
                if (new File(out, "res").isDirectory()) {
                    resDirs.add(new File(out, "res"));
                }
            }
        }
        if (unpack) {
            mergeAssets(main, aarDir);
            marker.getParentFile().mkdirs();
            // Written last, so a run that fails part way leaves no marker and the next run unpacks
            // everything again.
            Files.writeString(marker.toPath(), "");
        }

        if (aapt) {
            List<String> extra = new ArrayList<>();
            for (String p : packages) {
                // A main AAR package gets its own R class only when some jar refers to it, e.g.
                // com.foo.bar matches the referenced path com/foo/bar.
                if (referenced.contains(p.replace('.', '/'))) {
                    extra.add(p);
                }
            }
            // This fixed package name is always added, so aapt also writes an R class under it.
            extra.add("com.norsara.hudprogress");
            // Cleared so that R classes of packages no longer listed do not linger in the
            // generated sources.
            deleteTree(rDir.toPath());
            rDir.mkdirs();
            // -f overwrites existing outputs, -m writes R classes into package folders under -J,
            // and --auto-add-overlay lets the later -S folders add resources that the first one
            // lacks.
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m",
                    "--auto-add-overlay", "--no-version-vectors",
                    "-M", new File(base, "src/main/AndroidManifest.xml").getPath(),
                    "-I", FRAMEWORK, "-S", new File(base, "src/main/res").getPath()));
            // aapt lets the leftmost -S folder win a clash, so app resources override AAR ones,
            // and earlier AARs in main.txt override later ones.
            for (File r : resDirs) {
                cmd.add("-S");
                cmd.add(r.getPath());
            }
            // -A points at the assets merged by mergeAssets, which a skipped unpack leaves from
            // the earlier run; extra packages are joined with colons, as aapt expects.
            cmd.addAll(List.of("-A", new File(aarDir, "assets").getPath(), "-J", rDir.getPath(),
                    "-F", apk.getPath(), "--extra-packages", String.join(":", extra)));
            // inheritIO sends aapt's output into the build log, and a nonzero exit fails the build
            // step.
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("aapt failed");
            }
        }

        // Rewritten on every run, even when nothing else ran; Robolectric reads this file from the
        // test class path to find the resource apk and the manifest.
        File config = new File(testClasses, "com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        Files.deleteIfExists(config.toPath());
        Files.writeString(config.toPath(),
                "android_resource_apk=" + apk.getAbsolutePath() + "\n"
                        + "android_merged_manifest=" + new File(base, "src/main/AndroidManifest.xml").getAbsolutePath() + "\n");
    }

    /**
     * Reads AAR paths split by the platform path separator, e.g. "a.aar:b.aar" on Unix gives two
     * files; a missing list file or blank parts give nothing.
     */
    static List<File> list(File file) throws IOException {
        List<File> files = new ArrayList<>();
        if (file.exists()) {
            for (String s : Files.readString(file.toPath()).trim().split(File.pathSeparator)) {
                if (!s.isBlank()) {
                    files.add(new File(s.trim()));
                }
            }
        }
        return files;
    }

    static List<File> concat(List<File> a, List<File> b) {
        List<File> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /**
     * classes.jar comes first, then any jars under libs in the order listFiles returns them; a
     * missing libs folder yields null and is skipped.
     */
    static List<File> jars(File aarOut) {
        List<File> jars = new ArrayList<>();
        File classesJar = new File(aarOut, "classes.jar");
        if (classesJar.exists()) {
            jars.add(classesJar);
        }
        File[] libs = new File(aarOut, "libs").listFiles((d, n) -> n.endsWith(".jar"));
        if (libs != null) {
            Collections.addAll(jars, libs);
        }
        return jars;
    }

    /**
     * Extracts each file entry under the target folder, making parent folders as needed; directory
     * entries and anything under META-INF/ are skipped, and existing files are replaced.
     */
    static void unzip(File zip, File into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File f = new File(into, e.getName());
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                f.getParentFile().mkdirs();
                Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt v1 refuses &lt;id/&gt; tags and re-declared formats of framework attributes. */
    static void patchValues(File res) throws IOException {
        // Only values folders, such as values or values-v21, hold these declarations.
        File[] dirs = res.listFiles((d, n) -> n.startsWith("values"));
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            File[] xmls = dir.listFiles((d, n) -> n.endsWith(".xml"));
            for (File xml : xmls == null ? new File[0] : xmls) {
                String s = Files.readString(xml.toPath());
                // Three rewrites: <id name="x"/> becomes <item type="id" name="x"/>, and the
                // format is dropped from any attr named android:..., whether it stands before or
                // after the name, e.g. <attr format="color" name="android:textColor"/> becomes
                // <attr name="android:textColor"/>.
                String t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                // Files that need no change are left untouched.
                if (!t.equals(s)) {
                    Files.writeString(xml.toPath(), t);
                }
            }
        }
    }

    /** Rewrites a library jar's support-library references to androidx. */
    static File jetify(File jar) {
        // The rewritten jar is written beside the input with a jetified- prefix and is returned,
        // so main copies it instead of the original.
        File out = new File(jar.getParentFile(), "jetified-" + jar.getName());
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(jar, out)), true, false);
        return out;
    }

    static boolean contains(File jar, String text) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Class bytes are decoded as ISO-8859-1, so each byte is one char and an ASCII
                // name in the constant pool can be found as text; the first hit ends the scan.
                if (e.getName().endsWith(".class")
                        && new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void collectRReferences(File jar, Set<String> referenced) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().endsWith(".class")) {
                    // Uses the same byte-to-char decoding as contains; every match in every class
                    // is added, and the set drops duplicates.
                    Matcher m = R_REF.matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
                    while (m.find()) {
                        referenced.add(m.group(1));
                    }
                }
            }
        }
    }

    static void mergeAssets(List<File> aars, File aarDir) throws IOException {
        File assets = new File(aarDir, "assets");
        // Rebuilt from scratch on each unpack, so the assets of removed AARs disappear.
        deleteTree(assets.toPath());
        assets.mkdirs();
        for (File aar : aars) {
            Path from = new File(aarDir, aar.getName().replaceAll("\\.aar$", "") + "/assets").toPath();
            if (Files.isDirectory(from)) {
                try (Stream<Path> walk = Files.walk(from)) {
                    // Files.walk yields a folder before its contents, so each folder exists before
                    // files are copied into it; the root maps to the assets folder itself, and a
                    // later AAR's file replaces an earlier one at the same relative path.
                    for (Path p : (Iterable<Path>) walk::iterator) {
                        Path to = assets.toPath().resolve(from.relativize(p).toString());
                        if (Files.isDirectory(p)) {
                            Files.createDirectories(to);
                        } else {
                            Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    /**
     * Newest modification time among the folder and everything under it, or 0 when the folder is
     * missing, so a missing res tree adds nothing to the comparison.
     */
    static long newest(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return 0;
        }
        try (Stream<Path> walk = Files.walk(dir)) {
            return walk.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> walk = Files.walk(dir)) {
                // Sorting paths in reverse puts each child before its parent folder, so files are
                // deleted before the folders that hold them; failed deletions are ignored.
                walk.sorted(Collections.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }
}
