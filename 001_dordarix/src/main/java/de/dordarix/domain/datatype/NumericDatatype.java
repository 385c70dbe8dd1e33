/*
 * A base for numeric types whose value fits in at most 64 bits and is handled as a BigDecimal.
 * convert cuts the input down to its low bitLength bits, optionally sign-extends them, lays them
 * out as eight little-endian bytes and hands them to the subclass's nakedConvert. reconvert goes
 * the other way through nakedReconvert and keeps only the trailing bytes. Both directions check
 * the value against a mutable values mask, and the mask formatter renders values and mask entries
 * for error messages. addValuesMask extends the mask and the formatter's labels together.
 */
package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.format.NumericMaskFormatter;
import de.dordarix.domain.mask.SingleValue;
import de.dordarix.domain.mask.ValuesMask;
import de.dordarix.domain.mask.ValuesMaskContainer;
import de.dordarix.domain.mask.ValuesRange;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.StreamSupport;

import javafx.util.Pair;

import static de.dordarix.domain.util.Exceptions.uncheck;
import static java.lang.System.identityHashCode;
import static java.util.Objects.isNull;
import static java.util.Objects.requireNonNull;

public abstract class NumericDatatype implements Datatype<BigDecimal> {

    /**
     * Builds the list of display strings for a values mask. A fresh instance is needed for each
     * formatting call, because items accumulates across visits. It is an inner class so that it
     * can reach maskFormatter.
     */
    private class ValuesMaskVisitor implements ValuesMask.Visitor<BigDecimal, List<String>> {
        private final List<String> items = new ArrayList<>();

        @Override
        public List<String> visit(ValuesMaskContainer<BigDecimal> maskContainer) {
            return items;
        }

        @Override
        public List<String> visit(ValuesRange<BigDecimal> valuesRange) {
            String str = String.format("[%s..%s]",
                                       uncheck(() -> maskFormatter.getFormatter().convert(valuesRange.getFrom())),
                                       uncheck(() -> maskFormatter.getFormatter().convert(valuesRange.getTo())));
            // Finds the first formatter entry whose key contains both ends of the range and takes
            // its label pair; the second string of that pair is appended in parentheses.
            Optional<Pair<String, String>> pair = StreamSupport.stream(maskFormatter.spliterator(),
                                                                       false).filter(it -> it.getKey().contains(valuesRange.getFrom())
                    && it.getKey().contains(valuesRange.getTo())).findFirst().map(Pair::getValue);
            items.add(str + pair.map(pr -> String.format(" (%s)", pr.getValue())).orElse(""));
            return items;
        }

        @Override
        public List<String> visit(SingleValue<BigDecimal> singleValue) {
            items.add(uncheck(() -> maskFormatter.convert(singleValue.getValue())));
            return items;
        }
    }

    public static final int MAX_BITS_LENGTH = Long.SIZE;

    /**
     * This is eight bytes for 64 bits. Inside this class it hides Datatype.MAX_BYTES_NUMBER, so
     * every buffer built here is 8 bytes long.
     */
    public static final int MAX_BYTES_NUMBER = Datatype.toBytesNumberAsPowerOfTwo(MAX_BITS_LENGTH);

    private final int bitLength;

    /**
     * When true, reading copies the highest of the bitLength bits into all higher bits.
     */
    private final boolean isPropagateSignBit;

    private final NumericMaskFormatter maskFormatter;

    private final ValuesMaskContainer<BigDecimal> valuesMask;

    protected NumericDatatype(int bitLength, boolean isPropagateSignBit, NumericMaskFormatter maskFormatter) {
        this(bitLength, isPropagateSignBit, new ValuesMaskContainer<>(), maskFormatter);
    }

    protected NumericDatatype(int bitLength, boolean isPropagateSignBit,
            BigDecimal minimum, BigDecimal maximum, NumericMaskFormatter maskFormatter) {
        this(bitLength, isPropagateSignBit, new ValuesMaskContainer<>(minimum, maximum), maskFormatter);
    }

    /**
     * Bit lengths outside 1..64 are rejected, since every value passes through a single long.
     */
    protected NumericDatatype(int bitLength, boolean isPropagateSignBit,
            ValuesMaskContainer<BigDecimal> valuesMask, NumericMaskFormatter maskFormatter) {
        if (bitLength < 1 || bitLength > MAX_BITS_LENGTH) {
            throw new IllegalArgumentException(String.format("i18n|ex.domain.datatype.bits|%d|%d|%d", bitLength, 1, MAX_BITS_LENGTH));
        }
        this.bitLength = bitLength;
        this.isPropagateSignBit = isPropagateSignBit;
        this.valuesMask = requireNonNull(valuesMask);
        this.maskFormatter = requireNonNull(maskFormatter);
    }

    @Override
    public int getBitLength() {
        return bitLength;
    }

    public boolean isPropagateSignBit() {
        return isPropagateSignBit;
    }

    public ValuesMaskContainer<BigDecimal> getValuesMask() {
        return valuesMask;
    }

    public String formatValuesMask() {
        // Joins one string per mask entry with a horizontal ellipsis.
        return String.join("\u2026", valuesMask.accept(new ValuesMaskVisitor()));
    }

    public NumericMaskFormatter getMaskFormatter() {
        return maskFormatter;
    }

    public NumericDatatype addValuesMask(BigDecimal value, Optional<Pair<String, String>> pair) {
        return addValuesMask(new SingleValue<>(value), pair);
    }

    public NumericDatatype addValuesMask(BigDecimal from, BigDecimal to, Optional<Pair<String, String>> pair) {
        return addValuesMask(new ValuesRange<>(from, to), pair);
    }

    /**
     * Changes this instance's mask and formatter in place, so hashCode and equals give different
     * results afterwards; it returns this for chaining.
     */
    public NumericDatatype addValuesMask(ValuesMask<BigDecimal> mask, Optional<Pair<String, String>> pair) {
        valuesMask.add(mask);
        if (pair.isPresent()) {
            maskFormatter.add(mask, pair.get());
        }
        return this;
    }

    @Override
    public BigDecimal convert(byte[] bytes) throws Converter.Exception {
        // An empty array fails here, because bitLength is at least 1, before BigInteger would see
        // it.
        if (bytes.length * Byte.SIZE < bitLength) {
            throw new Converter.Exception(String.format("i18n|ex.domain.datatype.shortage|%d|%d",
                                                        bytes.length, Datatype.toBytesNumber(bitLength)));
        }
        // keep the low bitLength bits, sign-extending them if required
        BitSet bitSet = new BitSet(MAX_BITS_LENGTH);
        bitSet.set(0, bitLength);
        // BigInteger reads the bytes big-endian as two's complement, and longValue keeps its low
        // 64 bits, so with a longer input only the trailing bytes matter.
        bitSet.and(BitSet.valueOf(new long[]{new BigInteger(bytes).longValue()}));
        // Example with 8 signed bits and input {0xFF}: the masked set is bits 0..7, bit 7 is set,
        // so bits 8..63 are set too and the long reads as -1.
        if (isPropagateSignBit && bitSet.get(bitLength - 1)) {
            bitSet.set(bitLength, bitSet.size());
        }
        // toByteArray drops high zero bytes, so copying to 8 bytes pads them back before the
        // little-endian read.
        BigDecimal val = nakedConvert(ByteBuffer.wrap(Arrays.copyOfRange(bitSet.toByteArray(), 0, MAX_BYTES_NUMBER)).order(ByteOrder.LITTLE_ENDIAN));
        if (!valuesMask.contains(val)) {
            throw new Converter.Exception(String.format("i18n|ex.domain.datatype.range|%s|%s",
                                                        maskFormatter.format(val), formatValuesMask()));
        }
        return val;
    }

    @Override
    public byte[] reconvert(BigDecimal val) throws Converter.Exception {
        if (!valuesMask.contains(val)) {
            throw new Converter.Exception(String.format("i18n|ex.domain.datatype.range|%s|%s",
                                                        maskFormatter.format(val), formatValuesMask()));
        }
        // Example: 12 bits give 2 output bytes, and a float gives 4.
        byte[] bytes = new byte[Datatype.toBytesNumberAsPowerOfTwo(bitLength)];
        // The buffer keeps ByteBuffer's default big-endian order, so the least significant bytes
        // end up last, where the position jump below picks them up.
        ByteBuffer buffer = nakedReconvert(ByteBuffer.allocate(MAX_BYTES_NUMBER), val);
        buffer.flip();
        // take the trailing (least significant) bytes
        buffer.position(buffer.limit() - bytes.length);
        buffer.get(bytes, 0, bytes.length);
        return bytes;
    }

    public abstract BigDecimal nakedConvert(ByteBuffer buffer);

    public abstract ByteBuffer nakedReconvert(ByteBuffer buffer, BigDecimal val);

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), bitLength, isPropagateSignBit, valuesMask, maskFormatter);
    }

    @Override
    public boolean equals(Object obj) {
        if (isNull(obj)) {
            return false;
        }
        // The classes are compared exactly, so a subclass instance never equals a parent instance,
        // even with equal fields.
        if (!Objects.equals(getClass(), obj.getClass())) {
            return false;
        }
        final NumericDatatype other = (NumericDatatype) obj;
        return bitLength == other.bitLength && isPropagateSignBit == other.isPropagateSignBit
                && Objects.equals(valuesMask, other.valuesMask) && Objects.equals(maskFormatter, other.maskFormatter);
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{bitLength=%d,isPropagateSignBit=%b,valuesMask=%s,maskFormatter=%s}",
                             getClass().getSimpleName(), identityHashCode(this), hashCode(), bitLength,
                             isPropagateSignBit, valuesMask, maskFormatter);
    }

}
