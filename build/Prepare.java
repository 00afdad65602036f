/*
 * Build step run by exec-maven-plugin (no Gradle here): puts the classes of every AAR on the class
 * path (compile AARs into target/classes, test-only AARs into target/test-classes), runs Debian's
 * aapt once over the app's resources and the libraries' resources to make the R classes and the
 * resource apk Robolectric loads, and makes the shop server replacement's TLS key and the trust
 * store the app uses with the JDK's keytool.
 * Arguments: target dir, R source dir, resource apk, compile AARs, test AARs (path-separated).
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Prepare {
    /**
     * Framework resource apk handed to aapt with -I, so app and library resources can refer to
     * platform resources without being packaged with them.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Comma-separated host list; each entry, wildcards included, becomes a dns: subject
     * alternative name of the generated server certificate.
     */
    static final String HOSTS = "shop.example,backend.example,api.example,shop-api.example,"
            + "takeout.example,shop-server.example,oss.example,*.example,*.amap.com,localhost";

    public static void main(String[] a) throws Exception {
        // Arguments 0 to 3 are read by index, so fewer than four throws; argument 4 may be left
        // off.
        Path target = Paths.get(a[0]), gen = Paths.get(a[1]), apk = Paths.get(a[2]);
        Path base = target.getParent();
        List<String> compile = split(a[3]);
        List<String> test = split(a.length > 4 ? a[4] : "");
        // An AAR listed as both compile and test stays only in the compile list, so its classes
        // are copied into target/classes alone.
        test.removeAll(compile);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        Path stamp = target.resolve("aars/stamp");
        // The stamp holds both lists as printed by the previous run, e.g. "[/m/a.aar]|[]". When it
        // matches, fresh is false: unpacked directories are reused and no classes are copied
        // again.
        boolean fresh = !(Files.exists(stamp) && new String(Files.readAllBytes(stamp)).equals(compile + "|" + test));
        for (String aar : compile) {
            Path dir = unpack(target, aar, fresh);
            if (fresh) copyClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            // Only a res directory with at least one entry becomes an extra -S source for aapt.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) resDirs.add(res.toString());
            // The manifest's package attribute names a library whose R class aapt must also
            // generate. A manifest without it adds resources but no package, and a missing
            // manifest makes readAllBytes throw.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(
                    new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
            if (m.find()) packages.add(m.group(1));
        }
        for (String aar : test) {
            Path dir = unpack(target, aar, fresh);
            if (fresh) copyClasses(dir, target.resolve("test-classes"));
        }
        // Written only after every AAR was handled, so a run that throws earlier keeps the old
        // stamp.
        Files.createDirectories(stamp.getParent());
        Files.write(stamp, (compile + "|" + test).getBytes());
        packages.add("com.teldalin.code");

        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // -m writes R sources into package directories under -J, -f overwrites earlier output, and
        // --auto-add-overlay lets library -S directories add resources the app lacks. The app's
        // res is listed first so its resources take precedence.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.addAll(Arrays.asList("-I", FRAMEWORK, "--extra-packages", String.join(":", packages),
                "-J", gen.toString(), "-F", apk.toString()));
        run(cmd);
        // The app's Manifest class is in src/main/java already.
        Files.deleteIfExists(gen.resolve("com/briverex/guizhou/business/Manifest.java"));

        Path tls = target.resolve("shopserver");
        // Key material is made only when truststore.p12 is missing. To regenerate it, remove the
        // whole shopserver directory: keytool refuses a second key pair under an alias already in
        // server.p12.
        if (!Files.exists(tls.resolve("truststore.p12"))) {
            Files.createDirectories(tls);
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            String san = "SAN=dns:" + HOSTS.replace(",", ",dns:") + ",ip:127.0.0.1";
            // The three keytool runs depend on each other in this order: make the key pair, export
            // its certificate as PEM to server.crt, then import that certificate into the trust
            // store.
            run(Arrays.asList(keytool, "-genkeypair", "-alias", "shop", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=shop.example", "-ext", san, "-storetype", "PKCS12",
                    "-keystore", tls.resolve("server.p12").toString(), "-storepass", "changeit", "-keypass", "changeit"));
            run(Arrays.asList(keytool, "-exportcert", "-alias", "shop", "-rfc", "-keystore",
                    tls.resolve("server.p12").toString(), "-storepass", "changeit", "-file", tls.resolve("server.crt").toString()));
            run(Arrays.asList(keytool, "-importcert", "-noprompt", "-alias", "shop", "-file", tls.resolve("server.crt").toString(),
                    "-storetype", "PKCS12", "-keystore", tls.resolve("truststore.p12").toString(), "-storepass", "changeit"));
        }
    }

    /**
     * Keeps trimmed entries ending in .aar, in order and with duplicates. An empty argument gives
     * an empty mutable list, which the removeAll in main needs.
     */
    static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        for (String p : s.split(File.pathSeparator)) if (p.trim().endsWith(".aar")) l.add(p.trim());
        return l;
    }

    static Path unpack(Path target, String aar, boolean fresh) throws IOException {
        // The directory is named after the file name without .aar, so two AARs with the same file
        // name in different folders share one directory.
        String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        // Re-extraction overwrites files but never deletes leftovers from earlier content.
        if (fresh || !Files.exists(dir)) unzip(new FileInputStream(aar), dir, e -> true);
        return dir;
    }

    /**
     * Copies classes from classes.jar and every jar under libs into out, skipping a jar that does
     * not exist; a class found in several jars keeps the copy extracted last.
     */
    static void copyClasses(Path dir, Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) Files.list(libs).filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
        for (Path jar : jars) {
            if (Files.exists(jar)) unzip(Files.newInputStream(jar), out,
                    e -> e.endsWith(".class") && !e.startsWith("META-INF/") && !e.equals("module-info.class"));
        }
    }

    interface Keep { boolean keep(String entry); }

    /**
     * Extracts every non-directory entry that keep accepts into out, replacing existing files;
     * closing the ZipInputStream also closes in.
     */
    static void unzip(InputStream in, Path out, Keep keep) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.keep(e.getName())) continue;
                Path p = out.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves out, such as "../x", is skipped.
                if (!p.startsWith(out)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * The child's output goes to this process's console; a non-zero exit throws with the full
     * command line.
     */
    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
}
