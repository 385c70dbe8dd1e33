package de.dordarix.gui.util;

import com.sun.jna.platform.win32.Shell32;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * System helper class
 */
public interface SystemUtils {
    /**
     * OS types enum
     */
    enum Type {
        /** Windows OS  */
        WINDOWS,
        /** Linux OS */
        LINUX,
        /** SunOS OS */
        SOLARIS,
        /** MacOSX OS */
        MACOSX
    }

    /**
     * Shows a document in the file manager. On Windows, Windows Explorer is opened via ShellExecute
     * with the /select flag so that the document file is selected. On other platforms the given
     * consumer handles the pathname.
     * @param uri document file pathname
     * @param consumer is called if OS is not Windows
     */
    static void showDocument(String uri, Consumer<String> consumer) {
        // The consumer is used only off Windows, so on Windows it may be a no-op and is never
        // called.
        if (!isWindows()) {
            consumer.accept(uri);
        } else {
            // Explorer's "/select,<path>" opens the containing folder with the file highlighted.
            // The path is appended after the comma exactly as given. Show command 1 is
            // SW_SHOWNORMAL.
            Shell32.INSTANCE.ShellExecute(null, "open", "explorer.exe",
                    String.format("/select,%s", uri), "", 1);
        }
    }

    /**
     * Check if OS type Windows
     * @return true if Windows
     */
    static boolean isWindows() {
        // Every check reads os.name again. Because getType throws on an unrecognised OS, these
        // checks throw there instead of returning false.
        return Objects.equals(getType(), Type.WINDOWS);
    }

    /**
     * Check if OS type Linux
     * @return true if Linux
     */
    static boolean isLinux() {
        return Objects.equals(getType(), Type.LINUX);
    }

    /**
     * Check if OS type Solaris
     * @return true if Solaris
     */
    static boolean isSolaris() {
        return Objects.equals(getType(), Type.SOLARIS);
    }

    /**
     * Check if OS type MacOSX
     * @return true if MacOSX
     */
    static boolean isMacOSX() {
        return Objects.equals(getType(), Type.MACOSX);
    }

    /**
     * Get current OS type
     * @return OS type
     */
    static Type getType() {
        // The "unknown" default avoids a null name, and it ends in the exception below.
        final String osName = System.getProperty("os.name", "unknown");
        // A prefix match accepts every Windows edition name, such as "Windows 10" or "Windows
        // Server 2019". All other names must match exactly.
        if (osName.startsWith("Win")) {
            return Type.WINDOWS;
        }
        switch (osName) {
            case "Linux":
                return Type.LINUX;
            case "SunOS":
                return Type.SOLARIS;
            case "Mac OS X":
            case "Darwin":
                return Type.MACOSX;
        }
        throw new IllegalStateException("Unknown / unsupported OS");
    }

}
