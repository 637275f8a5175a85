package backend;

import com.google.gson.JsonObject;

/**
 * The report calls of the send-report screen: the mobile of the car owner of a work order, and
 * sending a work order's detection report or work report to a mobile. A sent report is kept in the
 * list "sentReports" ({workBaseId, mobile, kind: DETECTION or WORK}); the stand-in sends no SMS.
 */
public final class ReportArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("detection/getCarOwnerUserMobile", this::ownerMobile);
        r.post("detection/sendReport", call -> send(call, "DETECTION"));
        r.post("detection/sendWorkReport", call -> send(call, "WORK"));
    }

    private Object ownerMobile(Call call) {
        JsonObject w = WorkBaseArea.workOrder(call, call.queryLong("workBaseId", 0));
        JsonObject car = call.state().byId("cars", w.get("carId").getAsLong());
        JsonObject owner = ReceiveArea.owner(call.state(), car);
        return owner == null ? "" : owner.get("mobile").getAsString();
    }

    private Object send(Call call, String kind) {
        JsonObject w = WorkBaseArea.workOrder(call, call.queryLong("workBaseId", 0));
        String mobile = call.query("mobile") == null ? "" : call.query("mobile").trim();
        if (mobile.isEmpty()) {
            throw Call.fail("Please enter a mobile number");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("workBaseId", w.get("id").getAsLong());
        sent.addProperty("mobile", mobile);
        sent.addProperty("kind", kind);
        call.state().list("sentReports").add(sent);
        return null;
    }
}
