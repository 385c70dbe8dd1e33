package de.dordarix.gui.service.comm;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.gui.service.AbstractService;
import de.dordarix.iolink.comm.IsduCommand;
import de.dordarix.iolink.comm.IsduException;

import java.lang.ref.SoftReference;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.concurrent.Task;
import javafx.util.Pair;

import javax.inject.Inject;

/**
 * Handles request to connected IQ-Module
 *
 */
public class IsduRequestService extends AbstractService<Void> {

	/**
	 * Holds all parameter attributes that are needed by the
	 * {@link IsduCommand#DOWNLOAD_START} and {@link IsduCommand#DOWNLOAD_STORE}
	 */
	public static class Attributes {

		private final boolean isBlockParameterSupport;

		private final boolean isDataStorageSupport;

		/**
		 * By default neither flag is set. Reads and writes then run without any start, end or
		 * store command.
		 */
		public Attributes() {
			this(false, false);
		}

		public Attributes(boolean isBlockParameterSupport, boolean isDataStorageSupport) {
			this.isBlockParameterSupport = isBlockParameterSupport;
			this.isDataStorageSupport = isDataStorageSupport;
		}

		public boolean isBlockParameterSupport() {
			return isBlockParameterSupport;
		}

		public boolean isDataStorageSupport() {
			return isDataStorageSupport;
		}

		@Override
		public int hashCode() {
			// The class is part of the hash, matching the exact-class check in equals.
			return Objects.hash(getClass(),
			                    isBlockParameterSupport,
			                    isDataStorageSupport);
		}

		@Override
		public boolean equals(Object obj) {
			if (Objects.isNull(obj)) {
				return false;
			}
			// The exact class is compared instead of using instanceof, so a subclass with the same
			// flags is never equal to this class.
			if (!Objects.equals(getClass(), obj.getClass())) {
				return false;
			}
			var other = (Attributes) obj;
			return Objects.equals(this.isBlockParameterSupport,
			                      other.isBlockParameterSupport)
				&& Objects.equals(this.isDataStorageSupport,
				                  other.isDataStorageSupport);
		}

		@Override
		public String toString() {
			return String.format("%s!%h@%h{isBlockParameterSupport=%b,isDataStorageSupport=%b}",
			                     getClass().getSimpleName(),
			                     System.identityHashCode(this),
			                     hashCode(),
			                     isBlockParameterSupport,
			                     isDataStorageSupport);
		}
	}

	@Inject
	MasterCommunication master;

	private Attributes attributes = new Attributes();

	/**
	 * At most one of the two lists holds entries after a restart, because every restart clears
	 * both first.
	 */
	private List<Pair<Integer, byte[]>> paramsToWrite = new ArrayList<>();

	/**
	 * The callback is only softly referenced and may be collected under memory pressure. A write
	 * failure then goes unreported.
	 */
	private SoftReference<BiConsumer<Integer, ? super IsduException>> writeFeedback = new SoftReference<>(null);

	private List<Integer> paramsToRead = new ArrayList<>();

	/**
	 * Holds the last index of a isdu parameter that was successfully written.
	 */
	private final ReadOnlyObjectWrapper<Pair<Instant, Integer>> lastWriteIsduIndexWrapper = new ReadOnlyObjectWrapper<>();

	/**
	 * Holds the last index and value of a isdu parameter that was successfully
	 * read or written.
	 */
	private final ReadOnlyObjectWrapper<Pair<Instant, Pair<Integer, byte[]>>> lastReadWriteParameterWrapper = new ReadOnlyObjectWrapper<>();

	/**
	 * Holds the last index and its caught exception that occurred during a read
	 * request.
	 */
	private final ReadOnlyObjectWrapper<Pair<Instant, Pair<Integer, IsduException>>> lastReadIsduExceptionWrapper = new ReadOnlyObjectWrapper<>();

	public ReadOnlyObjectProperty<Pair<Instant, Integer>> lastWriteIsduIndexProperty() {
		return lastWriteIsduIndexWrapper.getReadOnlyProperty();
	}

	public ReadOnlyObjectProperty<Pair<Instant, Pair<Integer, byte[]>>> lastReadWriteParameterProperty() {
		return lastReadWriteParameterWrapper.getReadOnlyProperty();
	}

	public ReadOnlyObjectProperty<Pair<Instant, Pair<Integer, IsduException>>> lastReadIsduExceptionProperty() {
		return lastReadIsduExceptionWrapper.getReadOnlyProperty();
	}

	/**
	 * Restarts the request service and writes all given parameters.
	 *
	 * @param params
	 *            to write in the form [Index, Value]
	 * @param feedback
	 *            for a failure of one of the parameters
	 * @param attributes
	 *            of the ISDU parameter
	 */
	public void restart(Iterable<Pair<Integer, byte[]>> params, BiConsumer<Integer, ? super IsduException> feedback, Attributes attributes) {
		// Starting a write drops any reads queued earlier.
		clearAllParams();

		for (Pair<Integer, byte[]> param : params) {
			// Index must be 0 to 65535 and the value at most 232 bytes. These limits are checked
			// only when assertions are enabled.
			assert param.getKey() >= 0 && param.getKey() <= 0xffff;
			assert param.getValue().length <= 232;
			// The new pair holds the same value array as the caller's pair.
			paramsToWrite.add(new Pair<>(param.getKey(), param.getValue()));
		}

		this.attributes = Objects.requireNonNull(attributes);
		// A null feedback is allowed; the task then skips write reporting.
		this.writeFeedback = new SoftReference<>(feedback);
		super.restart();
	}

	/**
	 * Restarts the request service and reads all indexes specified in the
	 * parameter.
	 *
	 * @param indexes
	 *            parameter indexes that will be read after the restart
	 */
	public void restart(int... indexes) {
		restart(IntStream.of(indexes).boxed().collect(Collectors.toList()), new Attributes());
	}

	/**
	 * Restarts the request service and reads all indexes specified in the
	 * parameter.
	 *
	 * @param indexes
	 *            parameter indexes that will be read after the restart
	 */
	public void restart(Iterable<Integer> indexes) {
		restart(indexes, new Attributes());
	}

	/**
	 * Restarts the request service and reads all indexes specified in the
	 * parameter.
	 *
	 * @param indexes
	 *            parameter indexes that will be read after the restart
	 * @param attributes
	 *            contains the attributes of the requested isdu parameter
	 */
	public void restart(Iterable<Integer> indexes, Attributes attributes) {
		clearAllParams();
		this.attributes = Objects.requireNonNull(attributes);

		for (int index : indexes) {
			paramsToRead.add(index);
		}

		super.restart();
	}

	@Override
	protected Task<Void> createTask() {
		// Request state is copied here, so a restart while a task runs does not change that task.
		boolean isWriteRequest = isWriteRequest();
		boolean isReadRequest = isReadRequest();
		Attributes attributes = this.attributes;

		var paramsToWrite = new ArrayList<>(this.paramsToWrite);
		BiConsumer<Integer, ? super IsduException> writeFeedback = this.writeFeedback.get();
		var paramsToRead = new ArrayList<>(this.paramsToRead);

		return new Task<>() {

			@Override
			protected Void call() throws Exception {
				// Holds the index in transfer; -1 means the failure happened outside the per-index
				// loops.
				int index = -1;
				try {
					// check if a start block parameter command is needed
					if (attributes.isBlockParameterSupport() && isWriteRequest) {
						master.isduCommand(IsduCommand.DOWNLOAD_START);
					}
					else if (attributes.isBlockParameterSupport() && isReadRequest) {
						master.isduCommand(IsduCommand.UPLOAD_START);
					}

					// write ISDU parameter
					if (isWriteRequest) {
						for (var pair : paramsToWrite) {
							index = pair.getKey();
							master.isduWrite(pair.getKey(), pair.getValue());
						}
					}
					else {
						for (int index_ : paramsToRead) {
							index = index_;
							byte[] bytes = master.isduRead(index);
							// Property updates are posted to the FX thread because call runs on a
							// worker thread.
							Platform.runLater(() -> lastReadWriteParameterWrapper.set(new Pair<>(Instant.now(), new Pair<>(index_, bytes))));
						}
					}
					// Reset so a failure of the closing commands is not blamed on the last index.
					index = -1;

					// send IsduDS or IsduBP if needed
					if (!attributes.isBlockParameterSupport() && attributes.isDataStorageSupport() && isWriteRequest) {
						Exceptions.ignore(() -> master.isduCommand(IsduCommand.DOWNLOAD_STORE));
					}
					else if (attributes.isBlockParameterSupport() && isWriteRequest) {
						master.isduCommand(attributes.isDataStorageSupport() ? IsduCommand.DOWNLOAD_STORE : IsduCommand.DOWNLOAD_END);
					}
					else if (attributes.isBlockParameterSupport() && isReadRequest) {
						master.isduCommand(IsduCommand.UPLOAD_END);
					}

					// notify listeners that the write was successful
					if (isWriteRequest) {
						for (var pair : paramsToWrite) {
							Platform.runLater(() -> lastWriteIsduIndexWrapper.set(new Pair<>(Instant.now(), pair.getKey())));
							Platform.runLater(() -> lastReadWriteParameterWrapper.set(new Pair<>(Instant.now(), new Pair<>(pair.getKey(), pair.getValue()))));
						}

						if (Objects.nonNull(writeFeedback)) {
							// The index -1 with a null exception tells the feedback that all
							// writes succeeded.
							Platform.runLater(() -> writeFeedback.accept(-1, null));
						}
					}
				}
				catch (IsduException e) {
					// The index is -1 when the start or closing command failed.
					if (isWriteRequest && Objects.nonNull(writeFeedback)) {
						int index_ = index;
						Platform.runLater(() -> writeFeedback.accept(index_, e));
					}
					else if (isReadRequest && index != -1) {
						int index_ = index;
						Platform.runLater(() -> lastReadIsduExceptionWrapper.set(new Pair<>(Instant.now(), new Pair<>(index_, e))));
					}
					// failing index unknown: report the exception for all requested indexes
					else if (isReadRequest) {
						for (int index_ : paramsToRead) {
							Platform.runLater(() -> lastReadIsduExceptionWrapper.set(new Pair<>(Instant.now(), new Pair<>(index_, e))));
						}
					}
				}

				return null;
			}
		};
	}

	private boolean isWriteRequest() {
		// The request kind depends only on which list is non-empty.
		return paramsToWrite.size() != 0;
	}

	private boolean isReadRequest() {
		return paramsToRead.size() != 0;
	}

	private void clearAllParams() {
		paramsToWrite.clear();
		paramsToRead.clear();
	}

}
