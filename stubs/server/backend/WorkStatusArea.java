package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The status of a service order as the home work list sets it (StatusChangeDialog) and the
 * mechanic's default status (X3HomeSetActivity: the home work list opens at its tab).
 * The statuses are those of ReceiveArea's list: 1 received, 2 in work. A status set by hand is
 * kept on the order ("statusSet", with "statusSetFrom", the status its work gave it then) and holds
 * until the order's work changes its status. The default is kept in the staff's "preference"
 * ("defaultReceiveBaseStatusId").
 */
public final class WorkStatusArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("mechanic/receive/getReceiveBaseStatusListExceptSelf", this::others);
        r.post("mechanic/receive/updateReceiveBaseStatusByReceiveBaseId", this::setStatus);
        r.post("mechanic/user/updateDefaultReceiveBaseStatus", this::setDefault);
    }

    /** The order's status: the one set by hand while its work leaves it where it was, else its work's. */
    static int chosen(JsonObject order, int fromWork) {
        if (order.has("statusSet") && order.get("statusSetFrom").getAsInt() == fromWork) {
            return order.get("statusSet").getAsInt();
        }
        return fromWork;
    }

    /** The staff's default status id (0: none chosen). */
    static long defaultStatus(JsonObject staff) {
        JsonObject p = staff.has("preference") ? staff.getAsJsonObject("preference") : null;
        return p == null || !p.has("defaultReceiveBaseStatusId") ? 0 : p.get("defaultReceiveBaseStatusId").getAsLong();
    }

    private static boolean listed(Call call, long statusId) {
        for (JsonElement e : ReceiveArea.statusList(call)) {
            if (e.getAsJsonObject().get("id").getAsLong() == statusId) {
                return true;
            }
        }
        return false;
    }

    /** ReceiveStatusBean list: the statuses the order can be moved to. */
    private Object others(Call call) {
        JsonObject order = ReceiveArea.receiveBase(call, call.queryLong("receiveBaseId", 0));
        int current = ReceiveArea.status(call.state(), order);
        JsonArray out = new JsonArray();
        for (JsonElement e : ReceiveArea.statusList(call)) {
            if (e.getAsJsonObject().get("id").getAsInt() != current) {
                out.add(e);
            }
        }
        return out;
    }

    private Object setStatus(Call call) {
        call.account();
        JsonObject order = ReceiveArea.receiveBase(call, call.queryLong("receiveBaseId", 0));
        long statusId = call.queryLong("receiveBaseStatusId", 0);
        if (!listed(call, statusId)) {
            throw Call.fail("Unknown status");
        }
        JsonObject byWork = order.deepCopy();
        byWork.remove("statusSet");
        int fromWork = ReceiveArea.status(call.state(), byWork);
        if (fromWork != ReceiveArea.RECEIVED && fromWork != ReceiveArea.IN_WORK) {
            throw Call.fail("The service order is closed or completed");
        }
        order.addProperty("statusSet", statusId);
        order.addProperty("statusSetFrom", fromWork);
        return null;
    }

    private Object setDefault(Call call) {
        JsonObject staff = call.account();
        long statusId = call.queryLong("receiveBaseStatusId", 0);
        if (!listed(call, statusId)) {
            throw Call.fail("Unknown status");
        }
        if (!staff.has("preference")) {
            staff.add("preference", new JsonObject());
        }
        staff.getAsJsonObject("preference").addProperty("defaultReceiveBaseStatusId", statusId);
        return null;
    }
}
