package stubs.device;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.UnaryOperator;

/**
 * Serial transport of the stand-in USB IO-Link master: a pseudo-terminal (libc openpty through
 * JNA) whose slave side is linked as /dev/ttyUSB<N>, where the program under test opens it with
 * jssc. It reads request frames from the master side (framed on the length byte) and writes the
 * reply of the given frame handler. The slave fd stays open here, so the host may close and
 * reopen the port without the master side seeing a hang-up.
 */
public class PtyTransport {

    interface LibC extends Library {
        LibC INSTANCE = Native.load("c", LibC.class);

        int openpty(IntByReference master, IntByReference slave, Pointer name, Pointer termp, Pointer winp);

        String ptsname(int fd);

        int tcgetattr(int fd, byte[] termios);

        void cfmakeraw(byte[] termios);

        int tcsetattr(int fd, int action, byte[] termios);

        /** pollfd is {int fd; short events; short revents}: two ints on a little-endian machine. */
        int poll(int[] fds, NativeLong count, int timeout);

        NativeLong read(int fd, byte[] buf, NativeLong count);

        NativeLong write(int fd, byte[] buf, NativeLong count);
    }

    private static final LibC C = LibC.INSTANCE;
    /** A frame whose bytes stop arriving for this long is dropped. */
    private static final int FRAME_TIMEOUT_MS = 500;

    private final int masterFd;
    private final int slaveFd;
    private final Path link;

    /** Opens a raw pseudo-terminal and links its slave as {@code link} (replacing an old link). */
    public PtyTransport(Path link) throws IOException {
        IntByReference m = new IntByReference();
        IntByReference s = new IntByReference();
        if (C.openpty(m, s, null, null, null) != 0) {
            throw new IOException("openpty failed: errno " + Native.getLastError());
        }
        masterFd = m.getValue();
        slaveFd = s.getValue();
        byte[] termios = new byte[256];
        C.tcgetattr(slaveFd, termios);
        C.cfmakeraw(termios);
        C.tcsetattr(slaveFd, 0, termios);
        this.link = link;
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, Paths.get(C.ptsname(masterFd)));
    }

    public Path getLink() {
        return link;
    }

    public String getSlaveName() {
        return C.ptsname(masterFd);
    }

    /** Removes the link (the pty itself goes with the process). */
    public void removeLink() {
        try {
            if (Files.isSymbolicLink(link)) {
                Files.delete(link);
            }
        } catch (IOException ignored) {
            // nothing left to clean up
        }
    }

    /** Answers frames until the process ends. */
    public void serve(UnaryOperator<byte[]> handler, boolean verbose) throws IOException {
        while (true) {
            byte[] len = readFully(1, -1);
            if ((len[0] & 0xFF) == 0) {
                continue;
            }
            byte[] rest = readFully(len[0] & 0xFF, FRAME_TIMEOUT_MS);
            if (rest == null) {
                if (verbose) {
                    System.out.println("dropped incomplete frame of length " + (len[0] & 0xFF));
                }
                continue;
            }
            byte[] request = new byte[rest.length + 1];
            request[0] = len[0];
            System.arraycopy(rest, 0, request, 1, rest.length);
            byte[] reply = handler.apply(request);
            if (verbose) {
                System.out.println("> " + hex(request));
                System.out.println("< " + hex(reply));
            }
            int off = 0;
            while (off < reply.length) {
                byte[] part = java.util.Arrays.copyOfRange(reply, off, reply.length);
                long n = C.write(masterFd, part, new NativeLong(part.length)).longValue();
                if (n < 0) {
                    throw new IOException("write failed: errno " + Native.getLastError());
                }
                off += (int) n;
            }
        }
    }

    /** Reads n bytes; null if a wait for the next byte exceeds timeoutMs (negative: no limit). */
    private byte[] readFully(int n, int timeoutMs) throws IOException {
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) {
            int[] pollfd = {masterFd, 1};
            int ready = C.poll(pollfd, new NativeLong(1), timeoutMs);
            if (ready == 0) {
                return null;
            }
            byte[] part = new byte[n - off];
            long got = ready < 0 ? -1 : C.read(masterFd, part, new NativeLong(part.length)).longValue();
            if (got < 0) {
                int errno = Native.getLastError();
                if (errno == 4 || errno == 11) { // EINTR, EAGAIN
                    continue;
                }
                throw new IOException("read failed: errno " + errno);
            }
            System.arraycopy(part, 0, buf, off, (int) got);
            off += (int) got;
        }
        return buf;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
