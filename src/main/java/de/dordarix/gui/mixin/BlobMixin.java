package de.dordarix.gui.mixin;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.domain.datatype.UIntegerDatatype;
import de.dordarix.gui.ApplicationException;
import de.dordarix.gui.blob.Block;
import de.dordarix.gui.blob.Command;
import de.dordarix.gui.blob.Header;
import de.dordarix.iolink.comm.IsduIndex;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Objects;

import javafx.util.Pair;

/**
 * Provides additional methods and constants for BLOB features.
 *
 */
public interface BlobMixin {

  /**
   * The maximum size supported by Data Storage BLOB.
   */
  static final int MAX_SIZE_IN_BYTES = 256 * 1024 * 1024;
  
  /**
   * Gets the Server BLOB information for write (master operation).
   * @return Pair of <i>maximum size</i> and <i>maximum ISDU size</i> (amount
   * of ISDU data bytes).
   */
  default Pair<Integer, Integer> blobInfoWrite() throws Exception {
    Block block = blobReceiveBlock();

    // Expects an INFO header with control 0x01 and a 5-byte payload: a 4-byte size, then a 1-byte
    // ISDU size.
    if (!Objects.equals(block.getHeader(),
        new Header(Header.Function.INFO, (byte)0x01))
        || block.getPayload().length != 5)
      throw new ApplicationException(
          String.format("i18n|gui.blob.block|%s", "BLOB_Info_Write"));
    
    // Converts as unsigned 32-bit; intValueExact throws if the value does not fit in an int.
    int maxSize = new UIntegerDatatype(32)
        .convert(Arrays.copyOfRange(block.getPayload(), 0, 4))
        .intValueExact();
    // The limit itself is also rejected, so accepted sizes stay below 268435456 bytes.
    if (maxSize >= MAX_SIZE_IN_BYTES)
      throw new ApplicationException(
          String.format("i18n|gui.blob.size|%d|%d",
              maxSize, MAX_SIZE_IN_BYTES));
    
    // Read as unsigned, so 0xFF gives 255 rather than -1.
    int maxIsdu = Byte.toUnsignedInt(block.getPayload()[4]);
    
    return new Pair<>(maxSize, maxIsdu);
  }

  /**
   * Gets the size of local BLOB for read (slave operation).
   * @return The size.
   */
  default int blobInfoRead() throws Exception {
    Block block = blobReceiveBlock();

    // Expects an INFO header with control 0x00 and exactly a 4-byte size.
    if (!Objects.equals(block.getHeader(),
        new Header(Header.Function.INFO, (byte)0x00))
        || block.getPayload().length != 4)
      throw new ApplicationException(
          String.format("i18n|gui.blob.block|%s", "BLOB_Info_Read"));
    
    int size = new UIntegerDatatype(32)
        .convert(block.getPayload())
        .intValueExact();
    if (size >= MAX_SIZE_IN_BYTES)
      throw new ApplicationException(
          String.format("i18n|gui.blob.size|%d|%d",
              size, MAX_SIZE_IN_BYTES));
    
    return size;
  }

  /**
   * Writes the next ISDU segment of Data Storage BLOB (master operation).
   * @param ctrl The control value sequence (0-F).
   * @param maxIsdu The maximum size by ISDU (&gt;1).
   * @param stream Stream to read data.
   * @return Pair of data portion and is it the last segment.
   */
  default Pair<byte[], Boolean> blobWriteSegment(byte ctrl, int maxIsdu,
      InputStream stream)
      throws Exception
  {
    // A segment holds at most maxIsdu - 1 data bytes; with maxIsdu 8 that is 7, the same as the
    // array overload.
    byte[] buf = new byte[maxIsdu - 1];
    
    // FIXME: What to do if return code is 0 (no data read)?
    int res = stream.read(buf, 0, buf.length);
    assert res != -1;
    
    // Data still pending means this chunk is a full intermediate segment. Otherwise it is the last
    // one, trimmed to the bytes actually read.
    if (stream.available() != 0) {
      assert res == (maxIsdu - 1);
      
      blobSendBlock(new Block(Header.Function.SEGMENT, ctrl, buf));
      return new Pair<>(buf, false);
    } else {
      // The last segment is sent without a control value.
      buf = Arrays.copyOf(buf, res);
      blobSendBlock(new Block(Header.Function.LAST_SEGMENT,
          buf));
      return new Pair<>(buf, true);
    }
  }

  /**
   * Writes the next ISDU segment of Data Storage BLOB (master operation).
   * @param ctrl The control value sequence (0-F).
   * @param maxIsdu The maximum size by ISDU (&gt;1).
   * @param submitted The length of already submitted bytes.
   * @param bytes The complete data to submit.
   * @return Pair of data portion and is it the last segment.
   */
  default Pair<byte[], Boolean> blobWriteSegment(byte ctrl, int maxIsdu,
      int submitted, byte[] bytes)
      throws Exception
  {
    assert ctrl <= 0x0F && maxIsdu > 1 && submitted <= bytes.length;
    byte[] buf;
    // A full segment is sent only while more than maxIsdu - 1 bytes remain. E.g. 20 bytes, maxIsdu
    // 8, submitted 14: 6 remain, so bytes 14 to 19 go out as the last segment. Exactly maxIsdu - 1
    // remaining bytes are also sent as the last segment.
    if ((bytes.length - submitted) > (maxIsdu - 1)) {
      buf = Arrays.copyOfRange(bytes,
          submitted, submitted + maxIsdu - 1);
      blobSendBlock(new Block(Header.Function.SEGMENT, ctrl, buf));
      return new Pair<>(buf, false);
    } else {
      buf = Arrays.copyOfRange(bytes, submitted, bytes.length);
      blobSendBlock(new Block(Header.Function.LAST_SEGMENT, buf));
      return new Pair<>(buf, true);
    }
  }

  /**
   * Reads the next ISDU segment of Data Storage BLOB (slave operation).
   * FIXME: What if data is larger than MAX_SIZE_IN_BYTES?
   * @param ctrl The control value sequence (0-F).
   * @param remaining The amount of remaining bytes (&gt;0).
   * @return Pair of data portion and is it the last segment.
   */
  default Pair<byte[], Boolean> blobReadSegment(byte ctrl, int remaining)
      throws Exception
  {
    assert ctrl <= 0x0F && remaining > 0;
    Block block = blobReceiveBlock();

    // The last segment must carry exactly the remaining byte count; shorter and longer payloads
    // are both rejected.
    if (Objects.equals(block.getHeader(),
        new Header(Header.Function.LAST_SEGMENT)))
    {
      if (block.getPayload().length < remaining)
        throw new ApplicationException("i18n|gui.blob.insufficiency");
      else if (block.getPayload().length > remaining)
        throw new ApplicationException("i18n|gui.blob.excess");
      byte[] buf = new byte[remaining];
      System.arraycopy(block.getPayload(), 0, buf, 0, remaining);
      return new Pair<>(buf, true);
    } else if (Objects.equals(block.getHeader(),
        new Header(Header.Function.SEGMENT, ctrl))) {
      if (block.getPayload().length > remaining)
        throw new ApplicationException("i18n|gui.blob.excess");
      return new Pair<>(block.getPayload(), false);
    } else
      throw new ApplicationException(
          String.format("i18n|gui.blob.block|%s", "BLOB_Segment"));
  }

  /**
   * Writes the block containing CRC-32K checksum (master operation).
   * @param sign The checksum to write.
   */
  default void blobWriteCrc(long sign) throws Exception {
    // The checksum is sent as an unsigned 32-bit value.
    blobSendBlock(new Block(Header.Function.CRC_SIGNATURE,
        new UIntegerDatatype(32).reconvert(BigDecimal.valueOf(sign))));
  }

  /**
   * Reads the CRC-32K checksum of local BLOB (slave operation).
   * @return The checksum.
   */
  default long blobReadCrc() throws Exception {
    Block block = blobReceiveBlock();

    if (!Objects.equals(block.getHeader(),
        new Header(Header.Function.CRC_SIGNATURE))
        || block.getPayload().length != 4)
      throw new ApplicationException(
          String.format("i18n|gui.blob.block|%s", "BLOB_CRC"));
    
    // longValue keeps checksums above 0x7FFFFFFF positive.
    return new UIntegerDatatype(32)
        .convert(block.getPayload())
        .longValue();
  }

  /**
   * Runs the Data Storage BLOB command (master operation).
   * @param command The command to run.
   */
  default void blobRunCommand(Command command, byte... bytes) throws Exception {
    blobSendBlock(new Block(Header.Function.COMMAND,
        command.getCode(), bytes));
  }

  /**
   * Sends the BLOB block to Data Storage BLOB transfer channel
   * (master operation).
   * @param block The input block.
   */
  default void blobSendBlock(Block block) throws Exception {
    getMasterCommunication().isduWrite(
        IsduIndex.BLOB_CH.getValue(), block.toRawData());
  }

  /**
   * Receives the BLOB block from Data Storage BLOB transfer channel
   * (master operation).
   * @return The received block.
   */
  default Block blobReceiveBlock() throws Exception {
    // Each call performs one ISDU read on the BLOB channel.
    return new Block(getMasterCommunication()
        .isduRead(IsduIndex.BLOB_CH.getValue()));
  }
  
  // SUPPRESS CHECKSTYLE MagicNumber
  /**
   * CRC-32K implementation.
   * @param bytes Byte array for checksum calculation.
   * @param previous The previous (first) value to start.
   * @return Calculated checksum.
   */
  default int blobCrc32k(byte[] bytes, int previous) {
    return crc32k(bytes, previous);
  }
  
  /**
   * Statically available CRC-32K implementation.
   * @param bytes Byte array for checksum calculation.
   * @param previous The previous (first) value to start.
   * @return Calculated checksum.
   */
  static int crc32k(byte[] bytes, int previous) {
    // Inverting on entry and exit lets a returned checksum be passed back as previous to continue
    // over further chunks. Start with 0.
    int crc = ~previous;
    for (byte b : bytes) {
      crc ^= Byte.toUnsignedInt(b);
      // One bit at a time, low bit first: shift right, and XOR in the constant when the
      // shifted-out bit was 1.
      for (int j = 0; j < 8; j++)
        crc = crc >>> 1 ^ (-(crc & 1) & 0xeb31d82e);
    }
    return ~crc;
  }

  /**
   * Gets the master interface for hi-level ports communication.
   * @return The interface under use.
   */
  MasterCommunication getMasterCommunication();
}
