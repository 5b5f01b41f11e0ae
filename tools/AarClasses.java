/*
 * Unpacks every AAR in one directory: class files from the AAR's jars go into one shared output
 * tree, and manifest, R and resource files go into a folder per AAR. The archives are handled in
 * sorted order, and one owner map spans all of them, so which copy of a repeated entry is kept is
 * the same on every run.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build helper (run by exec-maven-plugin in generate-sources, Java single-file source mode):
 *   java tools/AarClasses.java <dir with *.aar> <classes out dir> <aar extras out dir>
 * For every AAR: unzip classes.jar and libs/*.jar into <classes out dir>; keep R.txt, AndroidManifest.xml
 * and res/ under <aar extras out dir>/<aar name>/ for tools/resources.sh (R classes and the resource table).
 * First writer of an entry wins; duplicates of .class entries are reported.
 */
public class AarClasses {
    public static void main(String[] a) throws IOException {
        // Arguments are positional; with fewer than three, an ArrayIndexOutOfBoundsException is
        // thrown before any work is done.
        Path aars = Paths.get(a[0]), out = Paths.get(a[1]), extras = Paths.get(a[2]);
        Files.createDirectories(out); Files.createDirectories(extras);
        Map<String, String> owner = new HashMap<>();
        int aarCount = 0, classCount = 0, dup = 0;
        List<Path> list = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) { ds.forEach(list::add); }
        // Sorting fixes the order, so the first-writer-wins rule does not depend on directory
        // listing order.
        Collections.sort(list);
        for (Path aar : list) {
            aarCount++;
            // For example "foo-1.2.aar" becomes "foo-1.2", which names both the extras folder and
            // the owner label.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path ex = extras.resolve(name);
            Files.createDirectories(ex);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements();) {
                    ZipEntry e = en.nextElement();
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // The nested jar is read as a stream straight out of the AAR, with no
                        // temporary file.
                        try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
                            for (ZipEntry c; (c = in.getNextEntry()) != null;) {
                                if (c.isDirectory() || c.getName().equals("META-INF/MANIFEST.MF")) continue;
                                Path t = out.resolve(c.getName()).normalize();
                                // Entries whose normalized path leaves the output tree, such as
                                // "../x", are dropped.
                                if (!t.startsWith(out)) continue;
                                String prev = owner.putIfAbsent(c.getName(), name + "!" + n);
                                if (prev != null) {
                                    // Only repeated .class entries reach dup++, so dup counts
                                    // those alone and only the first 50 are printed; other
                                    // repeated entries are skipped silently.
                                    if (c.getName().endsWith(".class") && dup++ < 50)
                                        System.out.println("[aar] duplicate " + c.getName() + " in " + name + " (kept " + prev + ")");
                                    continue;
                                }
                                Files.createDirectories(t.getParent());
                                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                                if (c.getName().endsWith(".class")) classCount++;
                            }
                        }
                    } else if (n.equals("R.txt") || n.equals("AndroidManifest.xml") || n.equals("public.txt")) {
                        // Each AAR has its own folder, so these fixed names do not clash between
                        // archives.
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, ex.resolve(n), StandardCopyOption.REPLACE_EXISTING); }
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        Path t = ex.resolve(n).normalize();
                        if (!t.startsWith(ex.normalize())) continue;
                        Files.createDirectories(t.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
        }
        // classCount counts only class files actually written, not the skipped duplicates.
        System.out.println("[aar] " + aarCount + " AARs -> " + classCount + " classes in " + out + "; duplicates: " + dup);
    }
}
