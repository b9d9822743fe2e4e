/*
 * Reads one stored backup of activation timestamps by key and turns it into a job result. The
 * factory holds the shared store and JSON mapper and binds a key to each task it creates. execute
 * reads the text under the prefixed key, parses it, and returns either the parsed value or a
 * TicketAccessError. Read failures and parse failures get different error codes, and each keeps
 * the underlying cause.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.storage.StorageError;
import com.belsavik.talrovo.sdk.error.ticket.TicketAccessError;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.ActivationTimestamps;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.Result;

import org.json.JSONException;

public class BackupReadTask implements Job<ActivationTimestamps> {

	private final AsyncNamedStore store;
	private final JsonMapper deserializer;
	private final String key;

	BackupReadTask(
			AsyncNamedStore store,
			JsonMapper deserializer,
			String key
	) {
		this.store = store;
		this.deserializer = deserializer;
		this.key = key;
	}

	@Override
	public JobResult<ActivationTimestamps> execute() {
		// Stored entries are looked up under a "t-" prefix, so key abc is read as t-abc.
		String fullKey = "t-" + key;
		Result<String> result = store.readText(fullKey);
		// Any read error, not only a missing entry, is reported with the item-not-found code, and
		// the store's own error is kept as the cause.
		if (result.hasError()) {
			return errorResult(
					StorageError.errorCodeItemNotFound,
					"No item was found for the provided key",
					result.getError()
			);
		}

		String data = result.getValue();
		try {
			ActivationTimestamps backupData = deserializer.fromJson(data, ActivationTimestamps.class);
			// A null from the mapper becomes an empty ActivationTimestamps, so a success always carries a
			// non-null value.
			if (backupData == null) {
				// empty data
				backupData = new ActivationTimestamps(null, null, null);
			}
			return new JobResult<>(backupData, null);
		} catch (JSONException e) {
			ErrorCause cause = new JsonException(e.getMessage());
			return errorResult(
					TicketAccessError.errorCodeBackupReadFailed,
					"Failed reading backup data",
					cause
			);
		}
	}

	private JobResult<ActivationTimestamps> errorResult(Integer code, String message, ErrorCause cause) {
		TicketAccessError error = new TicketAccessError(code, message, cause);
		return new JobResult<>(null, error);
	}

	/**
	 * Holds the store and mapper that every task it creates shares, so a caller supplies only the
	 * key for each read.
	 */
	public static class BackupReadTaskFactory {

		private final AsyncNamedStore store;
		private final JsonMapper deserializer;

		public BackupReadTaskFactory(
				AsyncNamedStore store,
				JsonMapper deserializer
		) {
			this.store = store;
			this.deserializer = deserializer;
		}

		public BackupReadTask create(String key) {
			return new BackupReadTask(store, deserializer, key);
		}
	}
}
