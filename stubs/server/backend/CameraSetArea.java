package backend;

import com.google.gson.JsonObject;

/**
 * The camera settings of the base screens' quick-camera page (X3QuickCameraActivity): whether a
 * detection asks for the photo before the answer ("photoFirst"), kept on the signed-in mechanic
 * (true until changed).
 */
public final class CameraSetArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("profile/getCheckQuestionSet", call -> photoFirst(call.account()));
        r.post("profile/updateCheckQuestionSet", call -> {
            JsonObject staff = call.account();
            String photoFirst = call.query("photoFirst");
            if (photoFirst == null || !(photoFirst.equals("true") || photoFirst.equals("false"))) {
                throw Call.fail("photoFirst must be true or false");
            }
            staff.addProperty("photoFirst", Boolean.parseBoolean(photoFirst));
            return null;
        });
    }

    private static boolean photoFirst(JsonObject staff) {
        return !staff.has("photoFirst") || staff.get("photoFirst").getAsBoolean();
    }
}
