/*
 * Checks round trips between bytes and text through ValueConverter and the formatters. The closing
 * process data case traces as follows: fromBitsLength(20) gives 128 + 3 - 1 = 130, and the 0xFF
 * mask turns the negative byte back into 130. convert then finds bit 7 set and a length field of
 * 2, and shows 2 + 1 = 3 octets.
 */
package de.dordarix.domain.value;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.dordarix.domain.datatype.FloatDatatype;
import de.dordarix.domain.datatype.IntegerDatatype;
import de.dordarix.domain.format.LocalDateTimeFormatter;
import de.dordarix.domain.format.NumericFormatter;
import de.dordarix.iodd11.std.ProcessDataFormatter;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

/** How parameter bytes show as text and are written back from it, as the value slots use it. */
class ValueConverterRulesTest {

    @Test
    void hexAndBinaryKeepNegativeValuesAndShowFractions() throws Exception {
        // 0xFF 0xFE is -2 in 16-bit two's complement. Converting to text and back must give the
        // same pair for both formatters, and the formatter's toString labels any failure.
        byte[] minusTwo = {(byte) 0xFF, (byte) 0xFE};
        for (NumericFormatter formatter : new NumericFormatter[] {NumericFormatter.getHexadecimalFormatter(), NumericFormatter.getBinaryFormatter()}) {
            ValueConverter converter = ValueConverter.from(new IntegerDatatype(16)).with(formatter);
            assertArrayEquals(minusTwo, converter.toBytes(converter.toString(minusTwo)), formatter.toString());
        }
        // These are the big-endian IEEE 754 bytes of 0.5; both formatters show the value as zero.
        byte[] half = {0x3F, 0x00, 0x00, 0x00};
        assertEquals("00h", ValueConverter.from(new FloatDatatype()).with(NumericFormatter.getHexadecimalFormatter()).toString(half));
        assertEquals("0000 0000b", ValueConverter.from(new FloatDatatype()).with(NumericFormatter.getBinaryFormatter()).toString(half));
    }

    @Test
    void textTypedOrShownIsReadBack() throws Exception {
        // 23:59:59 and 0.99998 s: the shown fraction must not reach 60 s or the next day.
        ValueConverter span = ValueConverter.getDefaultTimeSpanConverter();
        String text = span.toString(new byte[] {0, 1, 0x51, 0x7F, (byte) 0xFF, (byte) 0xFF, 0, 0});
        assertEquals("23:59:59.999", text);
        assertEquals(text, span.toString(span.toBytes(text)));
        // 118,000,000 nanoseconds appear as the three digits .118.
        assertEquals("2020-01-01 00:00:01.118", new LocalDateTimeFormatter().convert(LocalDateTime.of(2020, 1, 1, 0, 0, 1, 118_000_000)));
        // An exponent still being typed.
        assertEquals(0, BigDecimal.ONE.compareTo(NumericFormatter.getDecimalFormatter().reconvert("1e-")));
        // A process data length of 20 bits takes 3 octets.
        assertEquals("3 octets", new ProcessDataFormatter(ProcessDataFormatter.Type.IN)
            .convert(BigDecimal.valueOf(ProcessDataFormatter.fromBitsLength(20) & 0xFF)));
    }
}
