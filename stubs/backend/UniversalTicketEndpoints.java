package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in part: the Edge's universal-ticket template archives. An app's archive is a zip of the
 * template files that test code puts with state().putTemplateFile(appId, name, text), built when
 * it is asked for, with the time of the last put (to the second) as its Last-Modified. A request
 * whose If-Modified-Since is not older than that gets 304 and no body; an app without templates
 * gets 404.
 */
final class UniversalTicketEndpoints {

    static final String PATH = "/edge/universal-tickets/*";

    private UniversalTicketEndpoints() {
    }

    static void register(BackendStandIn backend) {
        final BackendState state = backend.state();
        backend.route("GET", PATH, call -> {
            final String file = call.params.get(0);
            final String appId = file.endsWith(".zip") ? file.substring(0, file.length() - 4) : null;
            final Map<String, byte[]> files = state.templateFiles(appId);
            if (files.isEmpty()) {
                throw ServiceError.http(404, "NOT_FOUND", "No universal-ticket templates at " + file);
            }
            final long modified = state.templatesModified(appId) / 1000 * 1000;
            final Long since = parseDate(call.headers.getFirst("If-Modified-Since"));
            if (since != null && modified <= since) {
                return new BackendStandIn.Answer(304, new byte[0], Collections.emptyMap());
            }
            final Map<String, String> headers = new LinkedHashMap<>();
            headers.put("Content-Type", "application/zip");
            headers.put("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                    Instant.ofEpochMilli(modified).atZone(ZoneOffset.UTC)));
            state.countTemplateArchive();
            return new BackendStandIn.Answer(200, zip(files), headers);
        });
    }

    private static byte[] zip(Map<String, byte[]> files) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * An HTTP date in milliseconds, or null when there is none or it can't be read.
     */
    private static Long parseDate(String text) {
        try {
            return text == null ? null
                    : ZonedDateTime.parse(text, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
