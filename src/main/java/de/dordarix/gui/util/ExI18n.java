/*
 * Resolves messages made of the i18n prefix, a one-character separator, a resource key and
 * separator-delimited arguments. isNotFullyLocalized walks a throwable's cause chain and reports
 * true for a null throwable or for any message without that prefix.
 */
package de.dordarix.gui.util;

import java.util.Arrays;
import java.util.Objects;
import java.util.ResourceBundle;

public interface ExI18n {

	static boolean isNotFullyLocalized(Throwable throwable) {
		if (Objects.isNull(throwable)) {
			return true;
		}

		for (Throwable th = throwable; Objects.nonNull(th); th = th.getCause()) {
			if (!isLocalized(th.getMessage())) {
				return true;
			}
		}

		return false;
	}

	static boolean isLocalized(String message) {
		return Objects.nonNull(message) && message.startsWith("i18n");
	}

	static String localize(String message, ResourceBundle resources) {
		if (!isLocalized(message)) {
			return message;
		}

		// For i18n|key|a with the format "Value %s", els is [key, a] and args is 2, giving Value
		// a; arguments that are missing or empty become -.
		String separator = "\\".concat(Character.toString(message.charAt(4)));
		String[] els = message.substring(5).split(separator);

		if (!resources.containsKey(els[0])) {
			return message;
		}

		String format = resources.getString(els[0]);
		int args = format.length() - format.replace("%s", "-").length() + 1;

		return String.format(
				format,
				Arrays.stream(Arrays.copyOfRange(els, 1, args))
						.map(it -> (Objects.isNull(it) || it.isEmpty()) ? "-" : it)
						.toArray());
	}

}
