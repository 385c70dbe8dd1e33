/*
 * Drives MasterCommunication over IqProtocolImpl against an in-memory port that holds a first-in,
 * first-out script of request and reply hex strings. Each test appends its exchanges after the
 * three that connect consumes, so the script must follow the exact order in which the master
 * sends. A request that differs from its scripted hex fails the assertion in sendRecv, and a
 * request past the end of the script gets an IOException.
 */
package de.dordarix.comm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dordarix.comm.io.IoProvider;
import de.dordarix.comm.iq.IqProtocol;
import de.dordarix.comm.iq.IqProtocolImpl;
import de.dordarix.iolink.comm.IsduException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HexFormat;
import java.util.Optional;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Frames, checksums and error replies of the master protocol, through MasterCommunication over
 * IqProtocolImpl, against a port that expects exact request bytes and answers scripted replies.
 */
class MasterCommunicationFramingTest {

    /** A port that checks each request against the script and answers the scripted reply. */
    static class ScriptedPort implements IoProvider {
        final Deque<String[]> script = new ArrayDeque<>();

        ScriptedPort expect(String request, String reply) {
            script.add(new String[] {request, reply});
            return this;
        }

        @Override public boolean isOpen() { return true; }
        @Override public void open() { }
        @Override public void close() { }
        @Override public void reopen() { }
        /**
         * Timeout and retry are ignored, so every request goes through the same script.
         */
        @Override public byte[] sendRecv(byte[] bytes, int timeout, int retry) throws IOException { return sendRecv(bytes); }

        @Override
        public byte[] sendRecv(byte[] bytes) throws IOException {
            String[] step = script.poll();
            if (step == null) throw new IOException("no reply");
            // HexFormat writes lower-case digit pairs separated by single spaces, so scripted
            // requests must be written exactly that way or the comparison fails even when the
            // bytes are equal.
            assertEquals(step[0], HexFormat.ofDelimiter(" ").formatHex(bytes));
            return HexFormat.ofDelimiter(" ").parseHex(step[1]);
        }
    }

    /**
     * Each test gets a fresh port and script, since JUnit Jupiter creates a new test instance for
     * each test method by default.
     */
    private final ScriptedPort port = new ScriptedPort();
    private MasterCommunication master;

    @BeforeEach
    void connect() throws IOException {
        port.expect("03 51 12 01", "03 79 92 01")        // operation mode, the connect predicate
            .expect("04 73 11 09 03", "02 58 91")        // client ident handshake
            .expect("04 70 11 01 01", "02 58 91");       // master mode
        master = new MasterCommunication(new IqProtocolImpl(new IoProvider.Repository() {
            @Override public Optional<? extends IoProvider> getConcreteInstance() { return Optional.of(port); }
            @Override public Iterable<? extends IoProvider> getInstancesForSearchThrough() { return Collections.emptyList(); }
        }));
        master.connect();
        // Checks that connect sent exactly the three scripted requests; a leftover entry would
        // shift every later reply in the test by one.
        assertTrue(port.script.isEmpty());
    }

    @Test
    void isduReadFramesIndexLittleEndianAndReturnsThePayload() throws Exception {
        // The index 0x12 goes out as the byte pair 12 00, low byte first. The final four bytes of
        // the last reply are the payload, which must equal the bytes of "Prod".
        port.expect("05 57 26 12 00 00", "02 4a a6")
            .expect("02 70 22", "05 4c a2 05 12 34")
            .expect("02 73 27", "07 4c a7 00 50 72 6f 64");
        assertArrayEquals("Prod".getBytes(), master.isduRead(0x12));
    }

    @Test
    void isduErrorAnswerBecomesIsduException() throws Exception {
        port.expect("05 57 26 12 00 00", "02 4a a6")
            .expect("02 70 22", "05 4c a2 05 12 34")
            .expect("02 73 27", "04 76 a7 80 11");
        // The error code 0x8011 reaches the exception from the last two bytes of the error reply.
        assertEquals(0x8011, assertThrows(IsduException.class, () -> master.isduRead(0x12)).getErrorCode());
    }

    @Test
    void masterErrorFrameAndBadChecksumFail() {
        // The code 0x0001 in the expected message matches the last two bytes of this reply.
        port.expect("03 51 12 01", "04 09 92 00 01");
        assertEquals("i18n|comm.iq.internal|0x0001", assertThrows(IOException.class,
            () -> master.readIqParameter(IqProtocol.Parameter.OPERATION_MODE.getCode())).getMessage());
        // This reply differs from the accepted connect reply 03 79 92 01 only in its second byte,
        // and the master rejects it as a communication error.
        port.expect("03 51 12 01", "03 78 92 01");
        assertEquals("i18n|comm.iq.communication", assertThrows(IOException.class,
            () -> master.readIqParameter(IqProtocol.Parameter.OPERATION_MODE.getCode())).getMessage());
    }
}
