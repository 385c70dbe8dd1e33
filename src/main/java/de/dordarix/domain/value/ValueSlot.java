/*
 * Keeps a text value and a data item's bytes in sync in both directions through a value converter.
 * The constructor registers a listener on each side: a text change is parsed into bytes, and a
 * bytes change is formatted into text. A shared flag stops each update from echoing back through
 * the other listener. The last conversion failure is published in a read-only property, and that
 * property is cleared after every successful conversion in either direction. Mixin lets an owning
 * object expose the whole slot API by supplying only getValueSlot.
 */
package de.dordarix.domain.value;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.data.DataItem;
import de.dordarix.domain.data.RecordItem;

import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.binding.ObjectBinding;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Value slot as binding composite data item and value converter
 */
public class ValueSlot implements DataItem.Mixin, ValueConverter.Mixin {
    private final DataItem dataItem;
    private final ValueConverter converter;
    private final StringProperty valueProperty = new SimpleStringProperty("");
    /**
     * Holds the failure from the most recent conversion in either direction, or null once a later
     * conversion succeeds.
     */
    private final ReadOnlyObjectWrapper<ConverterException> converterExceptionWrapper = 
            new ReadOnlyObjectWrapper<>();
    // guards against re-entrant updates between bytes and value listeners
    private final AtomicBoolean isConverting = new AtomicBoolean();

    /**
     * Implementors provide only getValueSlot, and every default below delegates to that slot.
     */
    public interface Mixin extends DataItem.Mixin, ValueConverter.Mixin {
        public ValueSlot getValueSlot();

        default DataItem getDataItem() {
            return getValueSlot().getDataItem();
        }

        default ValueConverter getConverter() {
            return getValueSlot().getConverter();
        }

        default boolean isAnyErrors() {
            return getValueSlot().isAnyErrors();
        }

        default BooleanBinding isAnyErrorsBinding() {
            return getValueSlot().isAnyErrorsBinding();
        }

        default Optional<? extends Exception> getAnyException() {
            return getValueSlot().getAnyException();
        }

        default ObjectBinding<? extends Exception> createAnyExceptionBinding() {
            return getValueSlot().createAnyExceptionBinding();
        }

        default boolean isValueNotExist() {
            return getValueSlot().isValueNotExist();
        }

        default boolean isValueExist() {
            return getValueSlot().isValueExist();
        }

        default BooleanBinding isValueExistBinding() {
            return getValueSlot().isValueExistBinding();
        }

        default void setValue(String value) {
            getValueSlot().setValue(value);
        }

        default String getValue() {
            return getValueSlot().getValue();
        }

        default StringProperty valueProperty() {
            return getValueSlot().valueProperty();
        }

        default boolean isConverterException() {
            return getValueSlot().isConverterException();
        }

        default BooleanBinding isConverterExceptionBinding() {
            return getValueSlot().isConverterExceptionBinding();
        }

        default Optional<ConverterException> getConverterException() {
            return getValueSlot().getConverterException();
        }

        default ReadOnlyObjectProperty<ConverterException> converterExceptionProperty() {
            return getValueSlot().converterExceptionProperty();
        }

        default void reconvert() {
            getValueSlot().reconvert();
        }

        default void reformat() {
            getValueSlot().reformat();
        }
    }

    public static ValueSlot from(int subindex, int defaultBitOffset, ValueConverter converter) {
        // The record item takes its bit length from the converter, so the byte layout always
        // matches the converter's width.
        return new ValueSlot(RecordItem.from(subindex, defaultBitOffset, converter.getBitLength()), converter);
    }

    private ValueSlot(DataItem dataItem, ValueConverter converter) {
        this.dataItem = Objects.requireNonNull(dataItem);
        this.converter = Objects.requireNonNull(converter);

        // The value property starts as "" before these listeners exist, so no conversion runs at
        // construction. Only later changes trigger one.
        bytesProperty().addListener((source, oldBytes, newBytes)-> onBytesChanged(newBytes));
        valueProperty.addListener(
                (source, oldValue, newValue)-> onValueChanged(newValue)
        );
    }

    @Override
    public DataItem getDataItem() {
        return dataItem;
    }

    @Override
    public ValueConverter getConverter() {
        return converter;
    }

    public boolean isAnyErrors() {
        return isIsduException() || isConverterException();
    }

    public BooleanBinding isAnyErrorsBinding() {
        return isIsduExceptionBinding().or(isConverterExceptionBinding());
    }

    public Optional<? extends Exception> getAnyException() {
        // An Isdu exception takes precedence, and a converter exception is reported only when no
        // Isdu exception is present.
        return getIsduException().isPresent()?getIsduException():getConverterException();
    }

        public ObjectBinding<? extends Exception> createAnyExceptionBinding() {
            // Recomputed whenever either exception property changes, and yields null when neither
            // holds an exception.
            return Bindings.createObjectBinding(()-> getAnyException().orElse(null), 
                    isduExceptionProperty(), converterExceptionProperty());
        }

        public boolean isValueNotExist() {
            return !isValueExist();
        }

        public boolean isValueExist() {
            // Treats both null and "" as no value.
            return Objects.nonNull(valueProperty.get()) && !valueProperty.get().isEmpty();
        }

        public BooleanBinding isValueExistBinding() {
            return valueProperty.isNotEmpty();
        }

        public void setValue(String value) {
            valueProperty.set(value);
        }

        /**
         * Return value is associated with subindex
         */
        public String getValue() {
            return valueProperty.get();
        }

        public StringProperty valueProperty() {
            return valueProperty;
        }

        public boolean isConverterException() {
            return Objects.nonNull(converterExceptionWrapper.get());
        }

        public BooleanBinding isConverterExceptionBinding() {
            return converterExceptionWrapper.isNotNull();
        }

        public Optional<ConverterException> getConverterException() {
            return Optional.ofNullable(converterExceptionWrapper.get());
        }

        public ReadOnlyObjectProperty<ConverterException> converterExceptionProperty() {
            return converterExceptionWrapper.getReadOnlyProperty();
        }

        public void reconvert() {
            // Forces a parse of the current text even though it has not changed, because property
            // listeners fire only on actual changes.
            onValueChanged(getValue());
        }

        public void reformat() {
            // Forces the current bytes to be reformatted into text without a bytes change event.
            onBytesChanged(getBytes());
        }

        /**
         * Handler on value changed
         */
        protected void onValueChanged(String newValue) {
            // Setting the flag before writing bytes makes the bytes listener return immediately.
            // For example, typing "1.50" stores its bytes but does not replace the typed text with
            // the formatter's own rendering of those bytes.
            if(isConverting.getAndSet(true)) {
                return;
            }

            try {
                // Null or empty text maps to zero bytes without calling the converter.
                dataItem.setBytes(newValue==null || newValue.isEmpty()?new byte[0]:getConverter().toBytes(newValue));
                converterExceptionWrapper.set(null);
            } catch(ConverterException converterException) {
                // A parse failure empties the data item but leaves the typed text in place.
                // Because the flag is still set, any bytes change caused by clearing is not
                // formatted back into the text.
                dataItem.clear();
                converterExceptionWrapper.set(converterException);
            } finally {
                isConverting.set(false);
            }
        }

        /**
         * Handler on data item bytes changed
         */
        protected void onBytesChanged(byte[] newBytes) {
            // The same flag stops the value listener from reparsing text that was just produced
            // from bytes.
            if(isConverting.getAndSet(true)) {
                return;
            }

            try {
                // Zero bytes map to "" without calling the converter, and this mirrors the
                // empty-text rule in onValueChanged.
                setValue(newBytes.length==0?"":getConverter().toString(newBytes));
                converterExceptionWrapper.set(null);
            } catch(ConverterException converterException) {
                // A format failure blanks the text. With the flag set, that change does not clear
                // the bytes.
                valueProperty.set("");
                converterExceptionWrapper.set(converterException);
            } finally {
                isConverting.set(false);
            }
        }

        public ValueSlot with(ValueConverter converter) {
            // The new slot shares this data item, so both slots react to the same bytes from then
            // on.
            final var slot = new ValueSlot(dataItem, converter);
            // Formats the existing bytes immediately, because the listener on the new slot only
            // sees later changes.
            slot.onBytesChanged(dataItem.getBytes());
            return slot;
        }

        public ValueSlot detach(ValueConverter converter) {
            // Unlike with, this does not format existing bytes, so the new slot's value stays ""
            // until its detached data item changes.
            return new ValueSlot(dataItem.detach(), converter);
        }

        @Override
        public String toString() {
            // The first %h prints the identity hash and the second prints hashCode(), which tells
            // instances apart even if hashCode is overridden.
            return String.format("%s!%h@%h{value=%s,converter=%s,converterException=%s}", 
                    getClass().getSimpleName(),
                    System.identityHashCode(this),
                    hashCode(),
                    getValue(),
                    getConverter(),
                    getConverterException()
            );
        }
}
