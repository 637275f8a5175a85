package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The detection ("alone") calls of a work order: its detection modules with how many of their
 * questions are answered (mechanic/check), the questions of one module with their options and the
 * answers given so far, saving answers (each answered question keeps the answer and the status the
 * app worked out from its option), the questions still open, and the forced completion of an
 * overdue work order.
 * Every work order that is a detection (ifDetection) has the modules of TEMPLATES; answers are kept
 * in the list "detectionAnswers" ({workBaseId, questionId, answer, status, evaluation}).
 * A question's common comments (mechanic/showCommonComments, offered while a mechanic writes the
 * comment of a check point) are the comments written on it before, most used first, then the
 * question's standard phrases.
 */
public final class DetectionArea implements Area {

    /** system id, system sn, its name, item id, item name, then per question: id, type, description, options (text|status,...), standard comments (|) */
    private static final Object[][] TEMPLATES = {
            {901L, "BRAKE", "Brakes", 911L, "Front brakes", new Object[][]{
                    {921L, "NUMBER", "Front pad thickness (mm)", "0~3|DANGER,3~6|WARNING,6~20|PASS", "Pads worn to the indicator|Pads even on both sides|Replace pads and discs together"},
                    {922L, "CHOICE", "Brake fluid", "Clear|PASS,Dark|WARNING", "Fluid due for replacement|Level at minimum"}}},
            {902L, "TYRE", "Tyres", 912L, "Tyre tread", new Object[][]{
                    {923L, "PERCENT_SLIDER", "Tread left", "0%~30%|DANGER,30%~101%|PASS", "Uneven wear on the inner edge|Tread close to the legal limit|Sidewall cracking"}}},
            {903L, "LIGHT", "Lights", 913L, "Headlights", new Object[][]{
                    {924L, "CHOICE", "Headlights", "Working|PASS,Dim|WARNING,Broken|DANGER", "Lens clouded|Bulb failed|Aim too low"}}},
    };

    @Override
    public void routes(Routes r) {
        r.get("mechanic/check", this::modules);
        r.post("mechanic/getProcedureQuestionListByProcedureTempletIdAndToSystem2", this::questions);
        r.post("mechanic/saveWorkProcedureQuestionList", this::saveAnswers);
        r.get("mechanic/getUnCompleteQuestionList", this::openQuestions);
        r.get("mechanic/showCommonComments", this::commonComments);
        r.get("mechanic/getDetectionTouchServiceListGroupByQuestionBase", call -> {
            JsonObject w = detectionOrder(call);
            return w.has("detectionServices") ? w.get("detectionServices") : new JsonArray();
        });
        r.post("mechanic/saveDetectionTouchServiceList", call -> {
            JsonObject w = detectionOrder(call);
            // the services the detection recommends are kept as the app sends them
            w.add("detectionServices", call.json().isJsonArray() ? call.json() : new JsonArray());
            return null;
        });
        r.get("mechanic/completeWorkBaseForce", call -> {
            JsonObject w = WorkBaseArea.workOrder(call, call.queryLong("id", 0));
            w.addProperty("status", ReceiveArea.COMPLETED);
            return null;
        });
    }

    private static JsonObject detectionOrder(Call call) {
        JsonObject w = WorkBaseArea.workOrder(call, call.queryLong("workBaseId", 0));
        if (!w.has("ifDetection") || !w.get("ifDetection").getAsBoolean()) {
            throw Call.fail("This work order has no detection");
        }
        return w;
    }

    private static JsonObject answer(Call call, long workBaseId, long questionId) {
        for (JsonElement e : call.state().list("detectionAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("workBaseId").getAsLong() == workBaseId && a.get("questionId").getAsLong() == questionId) {
                return a;
            }
        }
        return null;
    }

    private static Object[] system(long systemId) {
        for (Object[] s : TEMPLATES) {
            if ((long) s[0] == systemId) {
                return s;
            }
        }
        throw Call.fail("The detection module does not exist");
    }

    private Object modules(Call call) {
        JsonObject w = detectionOrder(call);
        long id = w.get("id").getAsLong();
        JsonArray modules = new JsonArray();
        for (Object[] s : TEMPLATES) {
            Object[][] questions = (Object[][]) s[5];
            int answered = 0;
            for (Object[] q : questions) {
                if (answer(call, id, (long) q[0]) != null) {
                    answered++;
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", (long) s[0]);
            m.addProperty("questionToSystemId", (long) s[0]);
            m.addProperty("toSystemDesc", (String) s[2]);
            m.addProperty("itemAmount", questions.length);
            m.addProperty("questionAmount", answered);
            m.addProperty("ifSubmit", answered == questions.length);
            m.addProperty("mgtCreate", w.has("startTime") && !w.get("startTime").isJsonNull() ? w.get("startTime").getAsString() : "");
            modules.add(m);
        }
        return modules;
    }

    private Object questions(Call call) {
        JsonObject w = detectionOrder(call);
        long id = w.get("id").getAsLong();
        Object[] s = system(call.queryLong("questionDetectionTempletSystemId", 0));
        JsonObject car = call.state().byId("cars", w.get("carId").getAsLong());
        JsonObject bean = new JsonObject();
        bean.addProperty("currentMiles", car == null ? 0 : car.get("currentMiles").getAsDouble());
        bean.addProperty("perMiles", 0);
        JsonObject item = new JsonObject();
        item.addProperty("id", (long) s[3]);
        item.addProperty("toItemDesc", (String) s[4]);
        item.addProperty("questionDetectionTempletSystemId", (long) s[0]);
        item.addProperty("carId", w.get("carId").getAsLong());
        JsonArray questions = new JsonArray();
        for (Object[] q : (Object[][]) s[5]) {
            JsonObject question = new JsonObject();
            question.addProperty("id", (long) q[0]);
            question.addProperty("questionBaseId", (long) q[0]);
            question.addProperty("type", (String) q[1]);
            question.addProperty("description", (String) q[2]);
            JsonObject given = answer(call, id, (long) q[0]);
            question.addProperty("answer", given == null ? "" : given.get("answer").getAsString());
            question.addProperty("questionBaseStatus", given == null ? null : given.get("status").getAsString());
            question.addProperty("evaluation", given == null ? "" : given.get("evaluation").getAsString());
            JsonArray options = new JsonArray();
            long optionId = (long) q[0] * 10;
            for (String option : ((String) q[3]).split(",")) {
                String[] parts = option.split("\\|");
                JsonObject o = new JsonObject();
                o.addProperty("id", ++optionId);
                o.addProperty("questionBaseId", (long) q[0]);
                o.addProperty("optionDescription", parts[0]);
                o.addProperty("status", parts[1]);
                o.addProperty("statusDesc", parts[1]);
                o.add("touchCycleBaseServiceEntityList", new JsonArray());
                options.add(o);
            }
            question.add("questionCarMilesDeductionEntityList", options);
            questions.add(question);
        }
        item.add("questionDetectionTempletQuestionList", questions);
        JsonArray items = new JsonArray();
        items.add(item);
        bean.add("itemQuestionList", items);
        return bean;
    }

    private Object saveAnswers(Call call) {
        JsonObject w = detectionOrder(call);
        long id = w.get("id").getAsLong();
        JsonElement body = call.json();
        if (!body.isJsonArray()) {
            throw Call.fail("No answers");
        }
        for (JsonElement e : body.getAsJsonArray()) {
            JsonElement questions = e.getAsJsonObject().get("questionDetectionTempletQuestionList");
            if (questions == null || !questions.isJsonArray()) {
                continue;
            }
            for (JsonElement qe : questions.getAsJsonArray()) {
                JsonObject q = qe.getAsJsonObject();
                String options = q.has("options") && !q.get("options").isJsonNull() ? q.get("options").getAsString() : "";
                if (options.isEmpty()) {
                    continue;
                }
                JsonObject a = answer(call, id, q.get("id").getAsLong());
                if (a == null) {
                    a = new JsonObject();
                    a.addProperty("workBaseId", id);
                    a.addProperty("questionId", q.get("id").getAsLong());
                    call.state().list("detectionAnswers").add(a);
                }
                a.addProperty("answer", options);
                a.addProperty("status", q.has("questionBaseStatus") && !q.get("questionBaseStatus").isJsonNull()
                        ? q.get("questionBaseStatus").getAsString() : "PASS");
                a.addProperty("evaluation", q.has("evaluation") && !q.get("evaluation").isJsonNull() ? q.get("evaluation").getAsString() : "");
            }
        }
        return null;
    }

    private Object commonComments(Call call) {
        call.account();
        long questionId = call.queryLong("questionBaseId", 0);
        Map<String, Integer> used = new LinkedHashMap<>();
        for (JsonElement e : call.state().list("detectionAnswers")) {
            JsonObject a = e.getAsJsonObject();
            String evaluation = a.has("evaluation") ? a.get("evaluation").getAsString().trim() : "";
            if (a.get("questionId").getAsLong() == questionId && !evaluation.isEmpty()) {
                used.merge(evaluation, 1, Integer::sum);
            }
        }
        List<String> comments = new ArrayList<>(used.keySet());
        comments.sort((x, y) -> used.get(y) - used.get(x));
        for (Object[] s : TEMPLATES) {
            for (Object[] q : (Object[][]) s[5]) {
                if ((long) q[0] == questionId) {
                    for (String phrase : ((String) q[4]).split("\\|")) {
                        if (!comments.contains(phrase)) {
                            comments.add(phrase);
                        }
                    }
                }
            }
        }
        return comments;
    }

    private Object openQuestions(Call call) {
        JsonObject w = detectionOrder(call);
        long id = w.get("id").getAsLong();
        JsonArray open = new JsonArray();
        for (Object[] s : TEMPLATES) {
            for (Object[] q : (Object[][]) s[5]) {
                if (answer(call, id, (long) q[0]) == null) {
                    JsonObject u = new JsonObject();
                    u.addProperty("id", (long) q[0]);
                    u.addProperty("sn", (String) s[1]);
                    u.addProperty("description", (String) q[2]);
                    u.addProperty("questionDetectionTempletSystemId", (long) s[0]);
                    u.addProperty("questionToSystemId", (long) s[0]);
                    u.addProperty("toSystemDesc", (String) s[2]);
                    u.addProperty("mgtCreate", "");
                    open.add(u);
                }
            }
        }
        return open;
    }
}
