/*
 * Runs lambdas that may throw checked exceptions, either rethrowing any failure wrapped in a
 * RuntimeException or silently swallowing it.
 */
package de.dordarix.domain.util;

public interface Exceptions {

	static <T> T uncheck(CheckedExceptionSupplier<T> supplier) {
		try {
			return supplier.call();
		} catch (Exception ex) {
			// Runtime exceptions are wrapped again too, so the original failure is always the
			// cause.
			throw new RuntimeException(ex);
		}
	}

	static void ignore(CheckedExceptionRunnable runnable) {
		try {
			runnable.call();
		} catch (Exception ex) {
			// ignore
		}
	}

	@FunctionalInterface
	public static interface CheckedExceptionSupplier<T> {
		T call() throws Exception;
	}

	@FunctionalInterface
	public static interface CheckedExceptionRunnable {
		void call() throws Exception;
	}

}
