/*
 * Builds and runs child processes. ExifTool calls become "perl exiftool args...", with Perl's
 * library and module folders added to the environment, and plain commands run as given or through
 * sh -c. Each run closes the child's input, drains stdout and stderr as UTF-8 and reports (exit
 * code was 0, (stdout, stderr)). The static paths are shared state: perlPath and exifToolPath must
 * be set before any ExifTool call, and a null perlCorePath leaves the environment as inherited.
 */
package androidx.activity;

import androidx.lifecycle.MutableLiveData;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.Pair;

/**
 * The app's ExifTool/Perl runner (the app's own members of this merged holder of static methods).
 * Perl runs as a child process with the ExifTool script and the given arguments.
 */
public final class ExifToolRunner {

    /** The Perl executable (libperl.so in the native library folder). */
    private static String perlPath;
    /** The Perl ".../perl5/<ver>/<arch>/CORE" folder. */
    private static String perlCorePath;
    /** The ExifTool script. */
    private static String exifToolPath;

    private ExifToolRunner() {
    }

    public static void setPerlPath(String path) {
        perlPath = path;
    }

    public static void setPerlCorePath(String path) {
        perlCorePath = path;
    }

    public static void setExifToolPath(String path) {
        exifToolPath = path;
    }

    /** The device's Perl arch name, as in the bundled perl-<arch>-<ver>.zip. */
    public static String perlArchName() {
        // os.arch is lowercased and mapped to Perl's names. For example, "amd64" gives
        // "x86_64-android", "i586" gives "i686-android" and "armv7l" falls through to
        // "arm-android", while an unlisted name such as "mips" passes through as "mips-android".
        String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ROOT);
        switch (arch) {
            case "aarch64":
            case "arm64":
                arch = "aarch64";
                break;
            case "amd64":
            case "x86_64":
                arch = "x86_64";
                break;
            case "x86":
            case "i386":
            case "i486":
            case "i586":
            case "i686":
                arch = "i686";
                break;
            default:
                if (arch.startsWith("arm")) arch = "arm";
        }
        return arch + "-android";
    }

    /** Runs one shell command line (rm, mv, mkdir, ln ...). */
    public static Pair<String, String> runShellCommand(String commandLine) {
        List<String> command = new ArrayList<>();
        command.add("sh");
        command.add("-c");
        // The whole line goes to the shell as one argument, so quoting and globbing in commandLine
        // are handled by the shell.
        command.add(commandLine);
        return runCommand(command);
    }

    /** Runs a command such as touch; returns (stdout, stderr). */
    public static Pair<String, String> runCommand(List<String> command) {
        Pair<Boolean, Pair<String, String>> result = run(new ProcessBuilder(command));
        // The success flag is dropped. On a failed start, stdout is null and stderr holds the
        // exception message.
        return result.getSecond();
    }

    /** Starts ExifTool under Perl with the given arguments. */
    public static Process startExifTool(List<String> args) throws IOException {
        return exifTool(args).start();
    }

    /** Runs ExifTool; returns (ok, (stdout, stderr)). */
    public static Pair<Boolean, Pair<String, String>> runExifTool(List<String> args) {
        return run(exifTool(args));
    }

    /** Writes the tags into the file in place. */
    public static Pair<Boolean, Pair<String, String>> writeTagsInPlace(String path, List<Pair<String, String>> tags, List<String> args) {
        List<String> all = new ArrayList<>(args);
        // Arguments go in this order: the caller's options, then -overwrite_original, then one
        // "-Tag=Value" per pair, and the file last; for example ("Make", "X") becomes "-Make=X".
        all.add("-overwrite_original");
        addTags(all, tags);
        all.add(path);
        return runExifTool(all);
    }

    /** Writes the source file with the tags into the destination file. */
    public static Pair<Boolean, Pair<String, String>> writeTagsToFile(List<Pair<String, String>> tags, String source, List<String> args, String destination) {
        List<String> all = new ArrayList<>(args);
        addTags(all, tags);
        all.add("-o");
        all.add(destination);
        all.add(source);
        return runExifTool(all);
    }

    /** Sets the LiveData's value again, so that its observers run. */
    public static <T> void notifyObserver(MutableLiveData<T> liveData) {
        // Must run on the main thread, as setValue requires. Setting the same value again still
        // dispatches it to active observers.
        liveData.setValue(liveData.getValue());
    }

    private static void addTags(List<String> args, List<Pair<String, String>> tags) {
        for (Pair<String, String> tag : tags) {
            args.add("-" + tag.getFirst() + "=" + tag.getSecond());
        }
    }

    private static ProcessBuilder exifTool(List<String> args) {
        List<String> command = new ArrayList<>();
        command.add(perlPath);
        command.add(exifToolPath);
        command.addAll(args);
        ProcessBuilder builder = new ProcessBuilder(command);
        if (perlCorePath != null) {
            // The CORE folder holds libperl.so; its parent is the arch folder, and that one's parent
            // the version folder with the pure-Perl modules.
            File core = new File(perlCorePath);
            File archDir = core.getParentFile();
            Map<String, String> env = builder.environment();
            // The CORE folder is prepended so the dynamic loader finds libperl.so there before any
            // inherited library path.
            env.put("LD_LIBRARY_PATH", join(core.getPath(), env.get("LD_LIBRARY_PATH")));
            if (archDir != null && archDir.getParentFile() != null) {
                // For example, core "/p/perl5/V/A/CORE" gives PERL5LIB "/p/perl5/V:/p/perl5/V/A",
                // placed ahead of any inherited value.
                env.put("PERL5LIB", join(archDir.getParentFile().getPath() + File.pathSeparator + archDir.getPath(), env.get("PERL5LIB")));
            }
        }
        return builder;
    }

    private static String join(String first, String rest) {
        // For example, join("/a", "/b") is "/a:/b" on Android, while a null or empty rest gives
        // just "/a".
        return rest == null || rest.isEmpty() ? first : first + File.pathSeparator + rest;
    }

    private static Pair<Boolean, Pair<String, String>> run(ProcessBuilder builder) {
        try {
            Process process = builder.start();
            // Closing stdin gives the child end-of-input at once, so a command that reads input
            // cannot wait on it forever.
            process.getOutputStream().close();
            final String[] error = new String[1];
            // Stderr is drained on its own thread while this thread drains stdout. Reading the two
            // one after the other could stall when the child fills the pipe not being read.
            Thread errorReader = new Thread(() -> error[0] = read(process.getErrorStream()));
            errorReader.start();
            String output = read(process.getInputStream());
            int exit = process.waitFor();
            // Joining makes error[0], written by the reader thread, visible here before it is
            // returned.
            errorReader.join();
            return new Pair<>(exit == 0, new Pair<>(output, error[0]));
        } catch (Exception e) {
            // Any failure to start, read or wait becomes (false, (null, message)); a null message
            // turns into the text "null".
            return new Pair<>(false, new Pair<>(null, String.valueOf(e.getMessage())));
        }
    }

    private static String read(InputStream stream) {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return null;
        }
    }
}
