// Stand-in for the after-sales (SAV) forms back end (part of the local stub server, see StubServer):
// SavApiService.contactAsync, the multipart POST recordForm/{savCode} under the SAV base URL (sav_url_*).
// Not the app's code; plain JDK only.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * POST .../recordForm/{savCode} (multipart: text fields, attached files) records one after-sales request of the form
 * type savCode. It is refused with the status the app reads from the error's message: no application header
 * (X-IDFM-Identification) 403 DENIED; a form type the back end does not serve NO_REQUEST_SAV_FOUND; no user comment,
 * or a bill dispute without its bill or reason, EMPTY_FORM; more than MAX_FILES files TOO_MANY_FILES; a file over
 * MAX_FILE_BYTES FILE_TOO_LARGE; a file of another type than the documents taken BAD_FILE_TYPE (all 400). A recorded
 * request gets its number.
 */
final class SavRoutes {

    record Answer(int status, Object body) {
    }

    /** One recorded request: its form type, its text fields and the names of its files. */
    record Form(int savCode, Map<String, String> fields, List<String> files) {
    }

    static final int MAX_FILES = 5;
    static final long MAX_FILE_BYTES = 5L * 1024 * 1024;
    private static final Set<String> DOCUMENT_TYPES = Set.of("txt", "png", "jpg", "jpeg", "pdf", "doc", "docx");
    /** The form types served: the after-sales requests 1-17, the contact requests 100-112 (no 106), the NL bill dispute and other request. */
    private static final int BILL_DISPUTE = 401;

    private final List<Form> forms = new ArrayList<>();

    private static boolean served(int savCode) {
        return (savCode >= 1 && savCode <= 17) || (savCode >= 100 && savCode <= 112 && savCode != 106)
                || savCode == BILL_DISPUTE || savCode == 403;
    }

    /** segments: the path from "recordForm" on (recordForm, code). */
    synchronized Answer recordForm(String method, List<String> segments, String contentType, String app, byte[] body) {
        if (!"POST".equals(method)) return new Answer(405, error("405", "Only POST is served"));
        if (app == null || app.isBlank()) return new Answer(403, error("403", "DENIED"));
        int savCode;
        try {
            savCode = segments.size() == 2 ? Integer.parseInt(segments.get(1)) : -1;
        } catch (NumberFormatException e) {
            savCode = -1;
        }
        if (!served(savCode)) return new Answer(400, error("400", "NO_REQUEST_SAV_FOUND"));
        String boundary = contentType == null ? null : parameter(contentType, "boundary");
        if (boundary == null) return new Answer(400, error("400", "EMPTY_FORM"));

        Map<String, String> fields = new LinkedHashMap<>();
        List<String> files = new ArrayList<>();
        // ISO-8859-1 keeps one char a byte, so the parts' bounds and sizes are the body's.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : raw.split(java.util.regex.Pattern.quote(delimiter))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String disposition = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line;
            }
            if (disposition == null) continue;
            String name = parameter(disposition, "name");
            String fileName = parameter(disposition, "filename");
            if (fileName != null) {
                if (content.length() > MAX_FILE_BYTES) return new Answer(400, error("400", "FILE_TOO_LARGE"));
                int dot = fileName.lastIndexOf('.');
                String type = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
                if (!DOCUMENT_TYPES.contains(type)) return new Answer(400, error("400", "BAD_FILE_TYPE"));
                files.add(fileName);
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (files.size() > MAX_FILES) return new Answer(400, error("400", "TOO_MANY_FILES"));
        if (blank(fields.get("user_comment"))) return new Answer(400, error("400", "EMPTY_FORM"));
        if (savCode == BILL_DISPUTE && (blank(fields.get("bill_id")) || blank(fields.get("bill_dispute_reason")))) {
            return new Answer(400, error("400", "EMPTY_FORM"));
        }
        forms.add(new Form(savCode, fields, files));
        return new Answer(200, Map.of("requestNumber", forms.size()));
    }

    private static boolean blank(String value) {
        return value == null || value.isBlank();
    }

    /** The value of a header's parameter (name=value or name="value"), else null. */
    private static String parameter(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String value = p.substring(key.length() + 1);
                return value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }
}
