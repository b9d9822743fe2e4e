/*
 * Reads and writes the ticket face cache metadata, a CacheTimestamps object kept as JSON in
 * ticketfaces.json in the data folder. UniversalTicketsDownloader reads it to decide whether a new
 * download is due, and writes it after each check.
 */
package com.belsavik.talrovo.sdk.cache.loaders;

import com.belsavik.talrovo.sdk.storage.catalog.CacheTimestamps;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

import org.json.JSONException;

public class TicketFaceStore {

	private final FileStore fileStore;
	private final JsonMapper jsonMapper;

	public TicketFaceStore(
		final FileStore fileStore,
		final JsonMapper jsonMapper) {

		this.fileStore = fileStore;
		this.jsonMapper = jsonMapper;
	}

	public JobResult<CacheTimestamps> readMetadata() {
		final Result<byte[]> result = fileStore.read(StorageFolders.getDataFolder(), "ticketfaces.json");
		if (result.hasError()) {
			// Storage errors are returned as they are, not converted to a JsonException.
			return new JobResult<>(null, result.getError());
		}

		// Missing or invalid metadata forces the templates to be downloaded again
		if (result.getValue() == null || result.getValue().length == 0) {
			return new JobResult<>(null, new JsonException("Ticket face metadata is empty."));
		}

		try {
			// Decodes with the platform default charset. writeMetadata encodes with getBytes(),
			// which also uses the default, so both sides match.
			final String json = new String(result.getValue());
			final CacheTimestamps cacheTimestamps = jsonMapper.fromJson(json, CacheTimestamps.class);
			return new JobResult<>(cacheTimestamps, null);
		} catch (JSONException e) {
			return new JobResult<>(null, new JsonException("Error converting from ticket face metadata json."));
		}
	}

	/**
	 * Serialises the metadata and overwrites ticketfaces.json, so the next readMetadata sees these
	 * timestamps. A JSONException is reported as a JsonException failure.
	 */
	public JobResult<Void> writeMetadata(final CacheTimestamps metadata) {
		try {
			final byte[] bytes = jsonMapper.toJson(metadata).getBytes();
			fileStore.write(StorageFolders.getDataFolder(), "ticketfaces.json", bytes);
		} catch (JSONException e) {
			return new JobResult<>(null, new JsonException("Error converting to ticket face metadata json."));
		}

		return new JobResult<>(null, null);
	}
}
