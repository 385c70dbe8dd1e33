package de.dordarix.gui.util;

import java.util.Arrays;
import java.util.ResourceBundle;

/**
 * Messages look like "i18n|key|arg1|arg2". The fifth character chooses the separator and the rest
 * are arguments.
 */
public interface ExI18n {

	static boolean isLocalized(String message) {
		return message.startsWith("i18n");
	}

	static String localize(String message, ResourceBundle resources) {

		if (!isLocalized(message)) {
			return message;
		}

		// Does the i18n starts with a group seperator
		char separator = message.charAt(4);
		// Split the i18n message with given separator
		// We need to skip first group and later take the paramaters for text-block

		// part[0] should contain the i18n text and its localization key
		// part[1..] should contain the runtime content that needs to be inserted in
		// text;
		String[] els = message.substring(5, message.length()).split("\\".concat(Character.toString(separator)));
		// Elements of el other than el[0]
		String[] items = Arrays.copyOfRange(els, 1, els.length);

		// Check if the text-block is present or not
		// el(0) should always be the text-block id/key
		if (!resources.containsKey(els[0])) {
			// An unknown key returns the raw message unchanged.
			return message;
		}

		// Format the String using specified pattern and arguments
		String format = resources.getString(els[0]);
		// The pattern must contain exactly one %s per argument. On a mismatch it throws, with the
		// error itself written as an i18n message.
		if (format.split("%s", -1).length != els.length) {
			throw new IllegalArgumentException(
					String.format("i18n|ex.gui.format|%s|%s", format, (items.length != 0) ? String.join(", ", items) : null));
		}

		return String.format(format, (Object[])items);
	}

}
