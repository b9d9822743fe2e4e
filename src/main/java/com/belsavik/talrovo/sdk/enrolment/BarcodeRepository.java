/*
 * Keeps one barcode record as UTF-8 JSON in a single file in the barcode folder, and returns
 * storage and parse failures as error results instead of throwing. Reading gives the parsed key,
 * or an empty success when the file holds no bytes. Saving parses the JSON first, then writes it
 * and publishes a verifier event carrying the new name-value pair. Deleting removes the file and
 * publishes an event with no payload. The enrol and sync commands write through it, and the
 * details command reads from it.
 */
package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.model.common.NameValuePair;
import com.belsavik.talrovo.sdk.error.general.SdkError;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.api.barcode.ResourceKey;
import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.events.VerifierEvent;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class BarcodeRepository {

	private final FileStore storage;
	private final JsonMapper json;
	private final EventPublisher eventPublisher;
	private final BarcodeMapper converter;

	public BarcodeRepository(
		FileStore storage,
		JsonMapper json,
		EventPublisher eventPublisher,
		BarcodeMapper converter
	) {
		this.storage = storage;
		this.json = json;
		this.eventPublisher = eventPublisher;
		this.converter = converter;
	}

	/**
	 * Fetches the barcode from storage
	 */
	public JobResult<ResourceKey> fetchBarcode() {
		// Folder and file name come from the same helpers in fetch, save and delete, so all three
		// address one file.
		Result<byte[]> data = storage.read(StorageFolders.getBarcodeFolder(), BarcodeFileName.name());
		if (data.hasError()) {
			SdkError error = new SdkError(SdkError.READ_FAILED, data.getError());
			return new JobResult<>(null, error);
		}
		// A null or zero-length read means nothing is stored: success with a null result. The
		// details command reports this as NO_DATA, and the sync command then sends no version.
		if (data.getValue() == null || data.getValue().length == 0) {
			return new JobResult<>(null, null);
		}

		String responseJson = new String(data.getValue(), StandardCharsets.UTF_8);
		ResourceKey barcode;
		try {
			// A parse failure becomes a JsonException in the result rather than propagating.
			barcode = json.fromJson(responseJson, ResourceKey.class);
		} catch (JSONException jsonException) {
			JsonException error = new JsonException(jsonException.getMessage());
			return new JobResult<>(null, error);
		}
		return new JobResult<>(barcode, null);
	}

	/**
	 * Saves a barcode to storage
	 */
	public JobResult<Void> saveBarcode(String responseJson) {
		ResourceKey barcode;
		try {
			// Parsing before the write means JSON the mapper rejects leaves the existing file
			// untouched.
			barcode = json.fromJson(responseJson, ResourceKey.class);
		} catch (JSONException jsonException) {
			JsonException error = new JsonException(jsonException.getMessage());
			return new JobResult<>(null, error);
		}

		// The raw response text is written, not a re-serialised key, so the file keeps every field
		// of the reply.
		Result<Void> write = storage.write(
			StorageFolders.getBarcodeFolder(),
			BarcodeFileName.name(),
			responseJson.getBytes(StandardCharsets.UTF_8)
		);
		// Returning here skips the event, so listeners are only told about barcodes whose write
		// succeeded.
		if (write.hasError()) {
			SdkError error = new SdkError(SdkError.WRITE_FAILED, write.getError());
			return new JobResult<>(null, error);
		}

		NameValuePair nameValuePair = converter.toBarcode(barcode);
		VerifierEvent event = new VerifierEvent(nameValuePair);

		eventPublisher.publish(event);

		return new JobResult<>(null, null);
	}

	/**
	 * Delete barcode from storage
	 */
	public JobResult<Void> deleteBarcode() {
		// Delete errors come back as DELETE_FAILED with the storage cause attached.
		Result<Void> delete = storage.delete(StorageFolders.getBarcodeFolder(), BarcodeFileName.name());
		if (delete.hasError()) {
			SdkError error = new SdkError(SdkError.DELETE_FAILED, delete.getError());
			return new JobResult<>(null, error);
		}

		// A null payload tells verifier listeners that no barcode is stored any more.
		VerifierEvent event = new VerifierEvent(null);
		eventPublisher.publish(event);

		return new JobResult<>(null, null);
	}

}
