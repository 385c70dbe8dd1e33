package de.dordarix.domain.datatype;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.format.MaskFormatter;
import de.dordarix.domain.mask.SingleValue;
import de.dordarix.domain.mask.ValuesMask;
import de.dordarix.domain.mask.ValuesMaskContainer;
import de.dordarix.domain.mask.ValuesRange;
import de.dordarix.domain.util.Exceptions;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Abstract base class for implementation of numeric types backed by `BigDecimal` values with a value domain
 * described by values masks.
 */
public abstract class NumericDatatype
    implements Datatype<BigDecimal>, ValuesMaskContainer.Mixin<BigDecimal> {

    /**
     * Values pass through a single long, so at most 64 bits.
     */
    private static final int MAX_BITS_LENGTH = Long.SIZE;
    /**
     * This is 8 bytes. Inside this class the name hides Datatype.MAX_BYTES_NUMBER.
     */
    private static final int MAX_BYTES_NUMBER = Datatype.toBytesNumberAsPowerOfTwo(MAX_BITS_LENGTH);

    private final int bitLength;
    private final boolean isPropagateSignBit;
    private final MaskFormatter<BigDecimal> maskFormatter;
    private final ValuesMaskContainer<BigDecimal> valuesMaskContainer;

    /**
     * Collects formatted masks into one list shared by all visits of a traversal, so a new visitor
     * is made per call.
     */
    private class ValuesMaskVisitor implements ValuesMask.Visitor<BigDecimal, Collection<String>> {

        private final boolean isIncludeSingleValues;
        private final boolean isIncludeValuesRanges;
        private final List<String> items = new ArrayList<>();

        ValuesMaskVisitor(boolean isIncludeSingleValues, boolean isIncludeValuesRanges) {
            this.isIncludeSingleValues= isIncludeSingleValues;
            this.isIncludeValuesRanges = isIncludeValuesRanges;
        }

        @Override
        public Collection<String> visit(ValuesMaskContainer<BigDecimal> maskContainer) {
            return items;
        }

        @Override
        public Collection<String> visit(ValuesRange<BigDecimal> valuesRange) {
            // Ranges are skipped when not requested, leaving the collected list unchanged.
            if (!isIncludeValuesRanges) {
                return items;
            } else {
                // A range is printed as "from .. to".
                items.add(
                    String.format(
                        "%s .. %s",
                        Exceptions.uncheck( () -> maskFormatter.getFormatter().convert( valuesRange.getFrom() ) ),
                        Exceptions.uncheck( () -> maskFormatter.convert( valuesRange.getTo() ) )
                    )
                );

                return items;
            }
        }

        @Override
        public Collection<String> visit(SingleValue<BigDecimal> singleValue) {
            if (!isIncludeSingleValues) {
                return Collections.emptyList();
            } else {
                items.add( Exceptions.uncheck( () -> maskFormatter.convert( singleValue.getValue() ) ) );
                return items;
            }
        }

    }

    /**
     * Constructs new NumericDatatype instance with bit length, propagation flag, mask formatter and initially empty
     * values mask container.
     * Note: this constructor is protected, cause class is abstract
     * @param bitLength the value domains number of bits
     * @param isPropagateSignBit a flag showing whether it is needed to propagate a sign bit
     * @param maskFormatter mask formatter
     */
    protected NumericDatatype(
            int bitLength,
            boolean isPropagateSignBit,
            MaskFormatter<BigDecimal> maskFormatter) {
        this(bitLength, isPropagateSignBit, maskFormatter, new ValuesMaskContainer<>());
    }

    /**
     * Constructs new NumericDatatype instance with bit length, propagation flag, mask formatter and initially values
     * mask container setup with values range mask having all values from `minimum` to `maximum`.
     * Note: this constructor is protected, cause class is abstract
     * @param bitLength the value domains number of bits
     * @param isPropagateSignBit a flag showing whether it is needed to propagate a sign bit
     * @param minimum minimum value (left bound) to be put into values mask container
     * @param maximum maximum value (right bound) to be put into values mask container
     * @param maskFormatter mask formatter
     */
    protected NumericDatatype(
            int bitLength,
            boolean isPropagateSignBit,
            BigDecimal minimum, BigDecimal maximum,
            MaskFormatter<BigDecimal> maskFormatter) {
        this(bitLength, isPropagateSignBit, maskFormatter, new ValuesMaskContainer<>(minimum, maximum));
    }

    /**
     * Constructs new NumericDatatype instance with bit length, propagation flag and values mask container and formatter
     * @param bitLength the value domains number of bits
     * @param isPropagateSignBit a flag showing whether it is needed to propagate a sign bit
     * @param maskFormatter mask and value formatter
     * @param valuesMaskContainer the actual instance of values mask container
     */
    protected NumericDatatype(
            int bitLength,
            boolean isPropagateSignBit,
            MaskFormatter<BigDecimal> maskFormatter,
            ValuesMaskContainer<BigDecimal> valuesMaskContainer) {
        // Bit length must lie in 1..64. The message is an i18n key followed by its arguments,
        // separated by '|'.
        if (bitLength < 1 || bitLength > MAX_BITS_LENGTH)
            throw new IllegalArgumentException(
                String.format("i18n|domain.datatype.bits|%d|%d|%d", bitLength, 1, MAX_BITS_LENGTH)
            );

        this.bitLength = bitLength;
        this.isPropagateSignBit = isPropagateSignBit;
        this.maskFormatter = Objects.requireNonNull(maskFormatter);
        this.valuesMaskContainer = Objects.requireNonNull(valuesMaskContainer);
    }

    @Override
    public int getBitLength() {
        return bitLength;
    }

    /**
     * Retrieve the sign propagation flag.
     * When set, the highest of the `bitLength` bits is treated as sign bit and extended over the remaining bits
     * while converting.
     * @return the sign propagation flag.
     */
    public boolean isPropagateSignBit() {
        return isPropagateSignBit;
    }

    /**
     * Retrieve mask formatter of value domain.
     * @return the mask formatter.
     */
    public MaskFormatter<BigDecimal> getMaskFormatter() {
        return maskFormatter;
    }

    @Override
    public ValuesMaskContainer<BigDecimal> getValuesMaskContainer() {
        return valuesMaskContainer;
    }

    /**
     * Add all single values mask to the value domain and storing the `label` attribute text associated with given mask.
     * @param value the value representing an atomic single values mask.
     * @param label the text associated with given mask.
     * @return this instance of the datatype.
     * @see ValuesMask
     */
    public NumericDatatype addValuesMask(BigDecimal value, String label) {
        return addValuesMask(new SingleValue<>( value ), label);
    }

    /**
     * Add all range values mask to the value domain and storing the `label` attribute text associated with given mask.
     * @param from the value representing an atomic single value of the bottom range.
     * @param to the value representing an atomic single value of the top range.
     * @param label the text associated with given mask.
     * @return this instance of the datatype.
     * @see ValuesMask
     */
    public NumericDatatype addValuesMask(BigDecimal from, BigDecimal to, String label) {
        return addValuesMask(new ValuesRange<BigDecimal>( from, to ), label);
    }

    /**
     * Add all values from mask to the value domain and storing the `label` attribute text associated with given mask.
     * @param mask the all values mask assigned to the value domain.
     * @param label the text associated with given mask.
     * @return this instance of the datatype.
     * @see ValuesMask
     */
    public NumericDatatype addValuesMask(ValuesMask<BigDecimal> mask, String label) {
        // The mask goes both into the formatter, with its label, and into the container that
        // decides valid values; keep the two in step.
        maskFormatter.add(mask, label);
        valuesMaskContainer.add(mask);
        return this;
    }

    @Override
    public String getPromptText() {
        // Single values and ranges together, joined with ", ".
        return String.join(", ", valuesMaskContainer.accept(new ValuesMaskVisitor(true, true)));
    }

    /**
     * Retrieve all single values of the value domain.
     * @return the collection of formatted single values.
     */
    public Collection<String> formatSingleValues() {
        return valuesMaskContainer.accept(new ValuesMaskVisitor(true, false));
    }

    /**
     * Retrieve all range values of the value domain.
     * @return the collection of formatted range values.
     */
    public Collection<String> formatValuesRange() {
        return valuesMaskContainer.accept(new ValuesMaskVisitor(false, true));
    }

    /**
     * Convert array of bytes to T.
     * @param bytes array of bytes to be converted.
     * @throws ConverterException if byte[] type can not be converted to (or mapped to) T type.
     * @return the converted T type value.
     */
    @Override
    public BigDecimal convert(byte[] bytes) throws ConverterException {
        // Accepted lengths run from the minimal byte count to the power-of-two count: 24 bits
        // accept 3 or 4 bytes, 12 bits only 2. An empty array is always too short.
        if (bytes.length < Datatype.toBytesNumberAsPowerOfTwo(bitLength) &&
                bytes.length * Byte.SIZE < bitLength) {
            throw new ConverterException(
                String.format(
                    "i18n|domain.datatype.shortage|%d|%d",
                    bytes.length, Datatype.toBytesNumber(bitLength)
                )
            );
        } else if (bytes.length > Datatype.toBytesNumberAsPowerOfTwo(bitLength)) {
            throw new ConverterException(
                String.format(
                    "i18n|domain.datatype.redundant|%d|%d",
                    bytes.length, Datatype.toBytesNumberAsPowerOfTwo(bitLength)
                )
            );
        } else {
            // Input is read as big-endian unsigned, cut to its low 64 bits, then masked to the
            // lowest bitLength bits, so higher input bits are dropped. Example: 12 bits from
            // {0xFF,0xFF} give 0x0FFF.
            BitSet bitSet = new BitSet( Long.SIZE );
            bitSet.set(0, bitLength);
            bitSet.and( BitSet.valueOf( new long[] { new BigInteger(1, bytes).longValue() } ) );

            // If the top of the bitLength bits is set, every bit above it up to 63 is set too. So
            // a 12-bit 0x800 becomes the long -2048.
            if (isPropagateSignBit && bitSet.get(bitLength - 1)) {
                bitSet.set(bitLength, bitSet.size());
            }

            // toByteArray is little-endian and omits trailing zero bytes, giving an empty array
            // for zero. Padding to 8 bytes lets nakedConvert always read a full long in
            // little-endian order.
            BigDecimal val = nakedConvert(
                ByteBuffer
                    .wrap( Arrays.copyOfRange(bitSet.toByteArray(), 0, MAX_BYTES_NUMBER) )
                    .order(ByteOrder.LITTLE_ENDIAN)
            );

            // The range check runs here, after the subclass conversion; nakedConvert itself never
            // checks.
            if (!valuesMaskContainer.contains(val)) {
                throw new ConverterException(
                    String.format("i18n|domain.datatype.range|%s|%s", maskFormatter.format(val), getPromptText())
                );
            }

            return val;
        }
    }

    @Override
    public byte[] reconvert(BigDecimal val) throws ConverterException {
        // Values outside the domain are rejected before any encoding.
        if (!valuesMaskContainer.contains(val)) {
            throw new ConverterException(
                String.format("i18n|domain.datatype.range|%s|%s", maskFormatter.format(val), getPromptText())
            );
        } else {
            // Output has the power-of-two width: 12 bits give 2 bytes, 1 bit gives 1.
            byte[] bytes = new byte[ Datatype.toBytesNumberAsPowerOfTwo(bitLength) ];

            // Subclasses write big-endian into a fresh 8-byte buffer. After flip, the limit is the
            // number of bytes written.
            ByteBuffer buffer = nakedReconvert(ByteBuffer.allocate(MAX_BYTES_NUMBER), val);
            buffer.flip();
            buffer.position( buffer.limit() - bytes.length ).get(bytes, 0, bytes.length);

            return bytes;
        }
    }

    /**
     * Convert a sequence of atomic bytes (primitive type) to value domain type.
     * The result domain values must not be checked by the actual data type implementation and it's not parametrizable.
     * @param buffer the sequence of atomic bytes (primitive type)
     * @return the value domain type.
     */
    public abstract BigDecimal nakedConvert(ByteBuffer buffer);

    /**
     * Convert value domain type to a sequence of atomic bytes (primitive type).
     * The result domain values must not be checked by the actual data type implementation and it's not parametrizable.
     * @param buffer the sequence of atomic bytes (primitive type)
     * @param val the value domain type.
     * @return the buffer containing reconverted bytes.
     */
    public abstract ByteBuffer nakedReconvert(ByteBuffer buffer, BigDecimal val);

    @Override
    public int hashCode() {
        // The class is part of the hash, so equal settings in different subclasses hash apart.
        return Objects.hash(getClass(), bitLength, isPropagateSignBit, maskFormatter, valuesMaskContainer);
    }

    @Override
    public boolean equals(Object obj) {
        if (Objects.isNull(obj))
            return false;

        // Requiring the exact class, not instanceof, keeps equals symmetric across subclasses.
        if (!Objects.equals(getClass(), obj.getClass()))
            return false;

        NumericDatatype other = (NumericDatatype) obj;

        return this.bitLength == other.bitLength &&
               this.isPropagateSignBit == other.isPropagateSignBit &&
               Objects.equals(this.maskFormatter, other.maskFormatter) &&
               Objects.equals(this.valuesMaskContainer, other.valuesMaskContainer);
    }

    @Override
    public String toString() {
        // %h prints the identity hash, then the content hash, in hex.
        return String.format(
            "%s!%h@%h{bitLength=%d,isPropagateSignBit=%b,maskFormatter=%s,valuesMaskContainer=%s}",
            getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
            bitLength, isPropagateSignBit, maskFormatter,
            valuesMaskContainer
        );
    }

}
