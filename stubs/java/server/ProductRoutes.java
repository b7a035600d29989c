// Stand-in for the ticketing (SIS) back end's product distribution (part of the local stub server, see
// StubServer): ProductDistributionService.searchSupport, requestRecovery and requestBackup. Not the app's
// code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST product-distribution/cards/search: the passes (media contents) known to the back end, or the one
 * whose serial number is the body's cardId (an unknown card is refused with code ATL-00061).
 * POST product-distribution/cards/request-recovery: a reload operation that moves the body's cardId's
 * contracts onto targetCardId (an unknown card: 404; a card onto itself: 409).
 * POST me/cards/{cardId}/request-backup: the sale operation that backs the card up (unknown card: 404).
 */
final class ProductRoutes {

    record Answer(int status, Object body) {
    }

    /** One pass: serial number, commercial id ("9" secure element, "B" ticketing app), status code, contract. */
    private record Pass(String serial, String commercialId, String status, String contractSerial, String validity) {
    }

    private final List<Pass> passes = List.of(
            new Pass("0A1B2C3D", "9", "DET", "C-501", "Valid"),
            new Pass("0E4F5A6B", "B", "SAV", "C-502", "Expired"));

    /** segments: the path from "product-distribution" (or "me") on. */
    Answer answer(String method, List<String> segments, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("ONLY_POST", "Only POST is served"));
        String cardId = field(body, "cardId");
        if (segments.size() == 4 && segments.get(0).equals("me") && segments.get(3).equals("request-backup")) {
            Pass pass = find(segments.get(2));
            if (pass == null) return new Answer(404, error("ATL-00061", "No card " + segments.get(2)));
            return new Answer(200, operation("backup-" + pass.serial(), "ProcessSaleContractOperation"));
        }
        String last = segments.get(segments.size() - 1);
        if (last.equals("search")) {
            List<Object> items = new ArrayList<>();
            for (Pass pass : passes) {
                if (cardId == null || cardId.equals(pass.serial())) items.add(media(pass));
            }
            if (cardId != null && items.isEmpty()) return new Answer(404, error("ATL-00061", "No card " + cardId));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("totalElements", items.size());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("items", items);
            answer.put("page", page);
            return new Answer(200, answer);
        }
        if (last.equals("request-recovery")) {
            String target = field(body, "targetCardId");
            if (find(cardId) == null) return new Answer(404, error("ATL-00061", "No card " + cardId));
            if (target == null || target.equals(cardId)) return new Answer(409, error("SAME_CARD", "No other target card"));
            Map<String, Object> answer = operation("recovery-" + cardId + "-" + target, "ProcessReloadContractOperation");
            answer.put("cardId", target);
            return new Answer(200, answer);
        }
        return new Answer(404, error("UNKNOWN", "Unknown path " + String.join("/", segments)));
    }

    private Pass find(String serial) {
        for (Pass pass : passes) {
            if (pass.serial().equals(serial)) return pass;
        }
        return null;
    }

    private static Map<String, Object> media(Pass pass) {
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("contractIdx", 1);
        contract.put("serialNumber", pass.contractSerial());
        // A dated pass (RANGE_DATE): from the card's last status update to the media's expiry.
        contract.put("validityStartDate", "2026-11-02T09:30:00.0+0100");
        contract.put("validityEndDate", "2030-01-01T00:00:00.0+0100");
        contract.put("statusValidity", pass.validity());
        contract.put("isRestorable", true);
        contract.put("saveable", true);
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("mediaSerialNumber", pass.serial());
        media.put("logicalCardStatus", pass.status());
        media.put("logicalCardStatusUpdateDate", "2026-11-02T09:30:00.0+0100");
        media.put("holderDataCardStatus", "ACTIVE");
        media.put("holderDataCommercialId", pass.commercialId());
        media.put("mediaProvider", "SIS");
        media.put("expirationDate", "2030-01-01T00:00:00.0+0100");
        media.put("expirationDateState", "VALID");
        media.put("mediaBlacklisted", false);
        media.put("mediaIsInvalid", false);
        media.put("profiles", List.of());
        media.put("contracts", List.of(contract));
        return media;
    }

    private static Map<String, Object> operation(String id, String type) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("operationId", id);
        answer.put("pendingOperationTypes", List.of(type));
        return answer;
    }

    /** A string field of the request's JSON body, or null. */
    private static String field(String body, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(body == null ? "" : body);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }
}
