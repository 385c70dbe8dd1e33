/*
 * Keeps a text value and the bytes of a data item in step through a value converter. Listeners on
 * both sides run the conversion: bytes are turned into text and edited text back into bytes. A
 * shared flag stops each update from echoing back through the other listener. A failed conversion
 * clears the other side and stores the exception, which feeds the error bindings. The nested mixin
 * lets other types expose a slot's features by delegation.
 */
package de.dordarix.domain.value;

import de.dordarix.domain.converter.Converter;
import de.dordarix.domain.data.DataItem;
import de.dordarix.domain.data.RecordItem;
import de.dordarix.domain.format.NumericFormatter;
import de.dordarix.domain.numeric.NumericConverter;

import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class ValueSlot implements DataItem.Mixin {

	/**
	 * The record item's bit length is taken from the converter, so the slot spans exactly what the
	 * converter handles.
	 */
	public static ValueSlot from(int subindex, int bitOffset, ValueConverter converter) {
		return new ValueSlot(RecordItem.from(subindex, bitOffset, converter.getBitLength()), converter);
	}

	private final DataItem dataItem;

	private final ValueConverter converter;

	public final StringProperty valueProperty = new SimpleStringProperty("");

	private final ReadOnlyObjectWrapper<Converter.Exception> converterExceptionWrapper = new ReadOnlyObjectWrapper<>();

	/**
	 * Set while either direction is converting so that the listener fired by the write returns at
	 * once.
	 */
	private final AtomicBoolean isConverting = new AtomicBoolean();

	/**
	 * The new slot shares this data item, so both slots listen to the same bytes; the explicit
	 * bytesChanged call fills its text at once instead of waiting for the next byte change.
	 */
	public ValueSlot with(Optional<NumericConverter> converter, Optional<NumericFormatter> formatter) {
		ValueSlot slot = new ValueSlot(dataItem, ValueConverter.from(this.converter, converter, formatter));
		slot.bytesChanged(dataItem.getBytes());
		return slot;
	}

	/**
	 * Unlike with, no initial bytesChanged call is made, so the new slot's text stays empty until
	 * the detached item's bytes change.
	 */
	public ValueSlot detach(Optional<NumericConverter> converter, Optional<NumericFormatter> formatter) {
		return new ValueSlot(dataItem.detach(), ValueConverter.from(this.converter, converter, formatter));
	}

	/**
	 * Both listeners are registered here, so any write to either side after construction triggers
	 * the opposite conversion.
	 */
	private ValueSlot(DataItem dataItem, ValueConverter converter) {
		this.dataItem = Objects.requireNonNull(dataItem);
		this.converter = Objects.requireNonNull(converter);
		// when bytes are changed, update value
		getBytesProperty().addListener((observable, oldValue, newValue) -> bytesChanged(newValue));
		// when set new value, update bytes
		valueProperty.addListener((observable, oldValue, newValue) -> valueChanged(newValue));
	}

	@Override
	public DataItem getDataItem() {
		return dataItem;
	}

	public ValueConverter getConverter() {
		return converter;
	}

	public boolean isAnyErrors() {
		// Combines the data item's ISDU error with this slot's own conversion error.
		return isIsduError() || isConverterException();
	}

	public BooleanBinding isAnyErrorsBinding() {
		return isIsduErrorExpression().or(isConverterExceptionBinding());
	}

	public boolean isValueNotExists() {
		return !isValueExists();
	}

	public boolean isValueExists() {
		// Null and empty text both count as no value.
		return Objects.nonNull(valueProperty.get()) && !valueProperty.get().isEmpty();
	}

	public BooleanBinding isValueExistsBinding() {
		return valueProperty.isNotEmpty();
	}

	public void setValue(String value) {
		valueProperty.set(value);
	}

	public String getValue() {
		return valueProperty.get();
	}

	public boolean isConverterException() {
		return Objects.nonNull(converterExceptionWrapper.get());
	}

	public BooleanBinding isConverterExceptionBinding() {
		return converterExceptionWrapper.isNotNull();
	}

	public Optional<Converter.Exception> getConverterException() {
		return Optional.ofNullable(converterExceptionWrapper.get());
	}

	public ReadOnlyObjectProperty<Converter.Exception> getConverterExceptionProperty() {
		return converterExceptionWrapper.getReadOnlyProperty();
	}

	protected void valueChanged(String value) {
		// getAndSet returns the previous flag, so a call made while converting is skipped. For
		// example, typing text sets bytes, whose listener calls bytesChanged; that call returns
		// early, so the typed text is not replaced by reformatted text.
		if (isConverting.getAndSet(true)) {
			return;
		}
		try {
			// Empty or null text clears the bytes to an empty array without calling the converter.
			dataItem.setBytes(value == null || value.isEmpty() ? new byte[] {} : getConverter().toBytes(value));
			converterExceptionWrapper.set(null);
		} catch (Converter.Exception ex) {
			// On failure the bytes are emptied, but the typed text stays so the user can correct
			// it.
			dataItem.setBytes();
			converterExceptionWrapper.set(ex);
		} finally {
			isConverting.set(false);
		}
	}

	protected void bytesChanged(byte... bytes) {
		if (isConverting.getAndSet(true)) {
			return;
		}
		try {
			// Zero bytes map to empty text without the converter; setValue fires valueChanged,
			// which returns early because the flag is set.
			setValue(bytes.length == 0 ? "" : getConverter().toString(bytes));
			converterExceptionWrapper.set(null);
		} catch (Converter.Exception ex) {
			// Text that cannot be produced is cleared, and the stored exception reports why.
			valueProperty.set("");
			converterExceptionWrapper.set(ex);
		} finally {
			isConverting.set(false);
		}
	}

	@Override
	public String toString() {
		// Shows the identity hash next to hashCode so distinct but equal slots can be told apart.
		return String.format("%s!%h@%h{value=%s,converter=%s,converterException=%s}",
				getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
				getValue(), getConverter(), getConverterException());
	}

	/**
	 * Implementers only supply getValueSlot; the data item and all value features are delegated to
	 * that slot.
	 */
	public interface Mixin extends DataItem.Mixin {

		@Override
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

		default boolean isValueExists() {
			return getValueSlot().isValueExists();
		}

		default BooleanBinding isValueExistsBinding() {
			return getValueSlot().isValueExistsBinding();
		}

		default void setValue(String value) {
			getValueSlot().setValue(value);
		}

		default String getValue() {
			return getValueSlot().getValue();
		}

		default StringProperty getValueProperty() {
			return getValueSlot().valueProperty;
		}

		default boolean isConverterException() {
			return getValueSlot().isConverterException();
		}

		default BooleanBinding isConverterExceptionBinding() {
			return getValueSlot().isConverterExceptionBinding();
		}

		default Optional<Converter.Exception> getConverterException() {
			return getValueSlot().getConverterException();
		}

		default ReadOnlyObjectProperty<Converter.Exception> getConverterExceptionProperty() {
			return getValueSlot().getConverterExceptionProperty();
		}

		ValueSlot getValueSlot();
	}

}
