/*
 * Prepares Android libraries and resources so a plain Java build can compile and test the app with
 * Robolectric. main unpacks every .aar under target/aar, then those under target/aar-test whose
 * file name was not already seen. For each archive, unpack extracts it, copies its jars' classes
 * into classes or test-classes, and records its res folder and manifest package when res is
 * non-empty. Those two lists feed a single aapt package command that writes the R sources and
 * resources.ap_. Only after aapt exits with status 0 is the test config written.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by Maven (JDK single-file launch): unpacks the .aar libraries onto the class
 * folders, runs Debian's aapt to make R and the resource apk, and writes Robolectric's config.
 * Arguments: project dir, framework-res.apk.
 */
public class Prep {

    public static void main(String[] args) throws Exception {
        // args[0] is the project folder and args[1] is passed to aapt as -I; a missing argument
        // throws ArrayIndexOutOfBoundsException.
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path exploded = target.resolve("aar-exploded");
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        List<String> mainAars = new ArrayList<>();
        // Main library names are kept so that a test library with the same file name is not
        // unpacked a second time onto test-classes.
        for (File aar : list(target.resolve("aar"))) {
            mainAars.add(aar.getName());
            unpack(aar, exploded, target.resolve("classes"), resDirs, packages);
        }
        for (File aar : list(target.resolve("aar-test"))) {
            // Libraries are matched by file name only.
            if (!mainAars.contains(aar.getName())) {
                unpack(aar, exploded, target.resolve("test-classes"), resDirs, packages);
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f overwrites existing output, -m creates package folders under the -J folder, and
        // --auto-add-overlay lets later -S folders add resources that the app's own res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-S", base.resolve("src/main/res").toString()));
        // Each library res folder follows the app's res as its own -S, in the order the libraries
        // were unpacked.
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // Library packages are joined with ':', so "a.b" and "c.d" give "a.b:c.d"; with no
        // libraries the value is an empty string.
        cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString(),
                "--extra-packages", String.join(":", packages), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to this console, and waitFor blocks until aapt exits.
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Points the tests at the app manifest, at the resources.ap_ just written, and at
        // com.lin.wenhuaqihuo, the package of the R class the tests import.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.lin.wenhuaqihuo\n");
    }

    static File[] list(Path dir) {
        // listFiles returns null for a missing or unreadable folder; that becomes an empty array,
        // so a project without libraries still builds.
        File[] files = dir.toFile().listFiles((d, name) -> name.endsWith(".aar"));
        return files == null ? new File[0] : files;
    }

    static void unpack(File aar, Path exploded, Path classes, List<String> resDirs, List<String> packages)
            throws IOException {
        // Each archive gets its own folder named after its file, so libraries keep separate res
        // folders and manifests.
        Path dir = exploded.resolve(aar.getName());
        unzip(aar, dir);
        // Jars under libs come first and classes.jar last, so when a class path clashes, the copy
        // from classes.jar wins because unzip replaces existing files.
        File[] jars = dir.resolve("libs").toFile().listFiles((d, name) -> name.endsWith(".jar"));
        List<File> all = new ArrayList<>(List.of(jars == null ? new File[0] : jars));
        all.add(dir.resolve("classes.jar").toFile());
        for (File jar : all) {
            // A missing classes.jar is skipped.
            if (jar.exists()) {
                unzip(jar, classes);
            }
        }
        File res = dir.resolve("res").toFile();
        String[] children = res.list();
        // A library counts only if res has at least one entry. Its package is taken from the first
        // package="..." found by regex. With no match, res is still added but no package is
        // recorded.
        if (children != null && children.length > 0) {
            resDirs.add(res.getPath());
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) {
                packages.add(m.group(1));
            }
        }
    }

    static void unzip(File zip, Path to) throws IOException {
        try (ZipFile file = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Path out = to.resolve(entry.getName()).normalize();
                // Folders are skipped because parents are created for each file, and META-INF
                // entries are kept out of the class folders.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    // REPLACE_EXISTING lets a later archive overwrite a file of the same path from
                    // an earlier one.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
