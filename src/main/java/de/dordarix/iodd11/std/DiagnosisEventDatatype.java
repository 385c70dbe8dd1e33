/*
 * Decodes a 3-byte octet string into an Event: bit length and prompt text come from a shared
 * 3-byte OctetStringDatatype, and convert passes the raw bytes through it and then to
 * Event.fromRawBytes. Turning an Event back into bytes is not supported.
 */
package de.dordarix.iodd11.std;

import de.dordarix.domain.converter.ConverterException;
import de.dordarix.domain.datatype.Datatype;
import de.dordarix.domain.datatype.OctetStringDatatype;
import de.dordarix.iolink.Event;

/**
 * This class transforms a {@link OctetStringDatatype} having length of 3 bytes into
 * an {@link Event} object.
 */
public class DiagnosisEventDatatype implements Datatype<Event> {

	private static final Datatype<byte[]> INSTANCE =
				new OctetStringDatatype(3);

	@Override
	public int getBitLength() {
		return INSTANCE.getBitLength();
	}

	@Override
	public String getPromptText() {
		return INSTANCE.getPromptText();
	}

	@Override
	public Event convert(byte[] src) throws ConverterException {
		// Any ConverterException raised by the delegate's conversion reaches the caller before an
		// Event is built.
		Event event = Event.fromRawBytes(INSTANCE.convert(src));
		return event;
	}

	@Override
	public byte[] reconvert(Event dst) {
		throw new UnsupportedOperationException();
	}
}
