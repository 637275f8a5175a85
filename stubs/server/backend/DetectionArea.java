/*
 * Builds detection modules, questions and options from the fixed TEMPLATES table. Option ids are
 * the question id times ten plus the option's position, so question 921 gives 9211, 9212 and 9213.
 * Answers go in the "detectionAnswers" list, keyed by work order and question. Each work-order
 * call first goes through detectionOrder, which rejects orders without ifDetection. Recommended
 * services live on the work order under "detectionServices": saveServices replaces the whole list
 * but keeps each id by sn, while updates and deletes find a service by id across all work orders.
 * A service touched by a non-zero option id survives deletion by hand. Photos are upload ids
 * stored per template item under "detectionPhotos".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.*;

/**
 * The detection ("alone") calls of a work order: its detection modules with how many questions
 * each has (mechanic/check), the questions of one module with their options and the answers and
 * photos given so far, saving answers (each answered question keeps the answer and the status the
 * app worked out from its option), the questions still open, and the forced completion of an
 * overdue work order.
 * Every work order that is a detection (ifDetection) has the modules of TEMPLATES; answers are kept
 * in the list "detectionAnswers" ({workBaseId, questionId, answer, status, evaluation}). An
 * option's status is one of the words the app reads: PASS, MINOR, MAJOR, DANGEROUS.
 * A question's common comments (mechanic/showCommonComments, offered while a mechanic writes the
 * comment of a check point) are the comments written on it before, most used first, then the
 * question's standard phrases.
 * The services a detection recommends (an option may name a service of CarPlanArea.CATALOGUE) are
 * kept on the work order ("detectionServices", one entry a service, with the questions and options
 * that touch it); one touched by an option (not by hand, option id 0) is the system's and is not
 * deleted by hand. The photos of a detection item are kept on the work order ("detectionPhotos":
 * item id -> upload ids).
 */
public final class DetectionArea implements Area {

    /**
     * system id, system sn, its name, item id, item name, then per question: id, type, description,
     * options (text|status[|service sn],...), standard comments (|)
     */
    private static final Object[][] TEMPLATES = {
            {901L, "BRAKE", "Brakes", 911L, "Front brakes", new Object[][]{
                    {921L, "NUMBER", "Front pad thickness (mm)", "0~3|DANGEROUS|BRAKE_PADS,3~6|MINOR|BRAKE_PADS,6~20|PASS", "Pads worn to the indicator|Pads even on both sides|Replace pads and discs together"},
                    {922L, "CHOICE", "Brake fluid", "Clear|PASS,Dark|MAJOR|BRAKE_FLUID", "Fluid due for replacement|Level at minimum"}}},
            {902L, "TYRE", "Tyres", 912L, "Tyre tread", new Object[][]{
                    {923L, "PERCENT_SLIDER", "Tread left", "0%~30%|DANGEROUS|TYRE_ROTATION,30%~101%|PASS", "Uneven wear on the inner edge|Tread close to the legal limit|Sidewall cracking"}}},
            {903L, "LIGHT", "Lights", 913L, "Headlights", new Object[][]{
                    {924L, "CHOICE", "Headlights", "Working|PASS,Dim|MINOR,Broken|DANGEROUS", "Lens clouded|Bulb failed|Aim too low"}}},
    };

    @Override
    public void routes(Routes r) {
        r.get("mechanic/check", this::modules);
        r.post("mechanic/getProcedureQuestionListByProcedureTempletIdAndToSystem2", this::questions);
        r.post("mechanic/saveWorkProcedureQuestionList", this::saveAnswers);
        r.get("mechanic/getUnCompleteQuestionList", this::openQuestions);
        r.get("mechanic/showCommonComments", this::commonComments);
        r.get("mechanic/getDetectionTouchServiceListGroupByQuestionBase", this::servicesByQuestion);
        r.post("mechanic/saveDetectionTouchServiceList", this::saveServices);
        r.post("mechanic/updateDetectionTouchServiceSingle", this::updateService);
        r.post("mechanic/delDetectionTouchServiceByQuestionBaseIdAndDetectionTouchService", this::deleteService);
        r.post("mechanic/delAllTouchService", this::deleteManualServices);
        r.get("mechanic/getServiceBaseListLike", this::recommendedServices);
        r.post("mechanic/saveOrUpdateWorkProcedureQuestionResource_V211221", this::itemPhoto);
        r.get("mechanic/getResourceListFromDetection", this::detectionPhotos);
        r.get("mechanic/getDetectionWorkBaseList", this::carDetections);
        r.get("mechanic/getQuestionBaseListByTempletItemId", this::itemQuestions);
        r.get("mechanic/completeWorkBaseForce", call -> {
            JsonObject w = WorkBaseArea.workOrder(call, call.queryLong("id", 0));
            w.addProperty("status", ReceiveArea.COMPLETED);
            return null;
        });
    }

    private static JsonObject detectionOrder(Call call) {
        return detectionOrder(call, call.queryLong("workBaseId", 0));
    }

    private static JsonObject detectionOrder(Call call, long workBaseId) {
        JsonObject w = WorkBaseArea.workOrder(call, workBaseId);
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

    /** The template question with this id, or null. */
    private static Object[] question(long questionId) {
        for (Object[] s : TEMPLATES) {
            for (Object[] q : (Object[][]) s[5]) {
                if ((long) q[0] == questionId) {
                    return q;
                }
            }
        }
        return null;
    }

    /** A question's options: {option id, text, status, service sn or null}. */
    private static List<Object[]> options(Object[] q) {
        List<Object[]> out = new ArrayList<>();
        long optionId = (long) q[0] * 10;
        for (String option : ((String) q[3]).split(",")) {
            String[] parts = option.split("\\|");
            out.add(new Object[]{++optionId, parts[0], parts[1], parts.length > 2 ? parts[2] : null});
        }
        return out;
    }

    /** The CarPlanArea.CATALOGUE entry of a service sn, or null. */
    private static Object[] service(String sn) {
        for (Object[] c : CarPlanArea.CATALOGUE) {
            if (c[4].equals(sn)) {
                return c;
            }
        }
        return null;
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
            m.addProperty("itemAmount", 1);
            // the module's number of questions (the app counts the answered ones itself)
            m.addProperty("questionAmount", questions.length);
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
        bean.addProperty("currentMiles", miles(car));
        bean.addProperty("perMiles", CrmArea.perMiles(car));
        JsonObject item = new JsonObject();
        item.addProperty("id", (long) s[3]);
        item.addProperty("toItemDesc", (String) s[4]);
        item.addProperty("questionDetectionTempletSystemId", (long) s[0]);
        item.addProperty("carId", w.get("carId").getAsLong());
        JsonArray photoIds = photoIds(w, (long) s[3]);
        JsonArray urls = new JsonArray();
        for (JsonElement t : WorkBaseArea.tuples(call, photoIds)) {
            urls.add(t.getAsJsonObject().get("value"));
        }
        item.add("resourceIdList", photoIds.deepCopy());
        item.add("resourceUrlList", urls);
        item.add("mimeTupleList", WorkBaseArea.tuples(call, photoIds));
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
            char letter = 'A';
            for (Object[] option : options(q)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", (long) option[0]);
                o.addProperty("questionBaseId", (long) q[0]);
                o.addProperty("optionSingle", String.valueOf(letter++));
                o.addProperty("optionDescription", (String) option[1]);
                o.addProperty("status", (String) option[2]);
                o.addProperty("statusDesc", (String) option[2]);
                JsonArray touched = new JsonArray();
                Object[] c = option[3] == null ? null : service((String) option[3]);
                if (c != null) {
                    JsonObject t = new JsonObject();
                    t.addProperty("serviceBaseName", (String) c[5]);
                    t.addProperty("serviceBaseSn", (String) c[4]);
                    t.addProperty("reductionType", "MILE");
                    t.addProperty("detectionPointName", (String) q[2]);
                    t.addProperty("amount", (long) (double) c[6]);
                    touched.add(t);
                }
                o.add("touchCycleBaseServiceEntityList", touched);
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
        Object[] q = question(questionId);
        if (q != null) {
            for (String phrase : ((String) q[4]).split("\\|")) {
                if (!comments.contains(phrase)) {
                    comments.add(phrase);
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

    // ---- the services the detection recommends

    private static JsonArray services(JsonObject w) {
        if (!w.has("detectionServices") || !w.get("detectionServices").isJsonArray()) {
            w.add("detectionServices", new JsonArray());
        }
        return w.getAsJsonArray("detectionServices");
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    /** Whether an option (not a hand, option id 0) touched the service: the system's recommendation. */
    private static boolean systemTouched(JsonObject service) {
        for (JsonElement e : array(service, "questionAndOptionIdVOList")) {
            JsonElement option = e.getAsJsonObject().get("optionsId");
            if (option != null && !option.isJsonNull() && option.getAsLong() != 0) {
                return true;
            }
        }
        return false;
    }

    /** The question ids a service touches: its touchQuestionBaseIdList, else those of its id pairs. */
    private static List<Long> touchedQuestions(JsonObject service) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : array(service, "touchQuestionBaseIdList")) {
            ids.add(e.getAsLong());
        }
        if (ids.isEmpty()) {
            for (JsonElement e : array(service, "questionAndOptionIdVOList")) {
                long q = e.getAsJsonObject().get("questionBaseId").getAsLong();
                if (!ids.contains(q)) {
                    ids.add(q);
                }
            }
        }
        return ids;
    }

    /** The services as the app reads them (AloneServiceNewBean): grouped by the question that touches them. */
    private Object servicesByQuestion(Call call) {
        JsonObject w = detectionOrder(call);
        JsonObject car = call.state().byId("cars", w.get("carId").getAsLong());
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : services(w)) {
            JsonObject service = e.getAsJsonObject();
            List<Long> questions = touchedQuestions(service);
            JsonArray descriptions = array(service, "touchQuestionBaseDescriptionList");
            for (int i = 0; i < questions.size(); i++) {
                long questionId = questions.get(i);
                JsonObject group = groups.get(questionId);
                if (group == null) {
                    Object[] q = question(questionId);
                    group = new JsonObject();
                    group.addProperty("questionBaseId", questionId);
                    group.addProperty("questionBaseDescription", q != null ? (String) q[2]
                            : i < descriptions.size() ? descriptions.get(i).getAsString() : "");
                    group.add("detectionTouchServiceEntityList", new JsonArray());
                    groups.put(questionId, group);
                }
                JsonObject entity = new JsonObject();
                entity.add("id", service.get("id"));
                entity.add("workBaseId", w.get("id"));
                entity.add("receiveBaseId", w.get("receiveBaseId"));
                entity.add("carId", w.get("carId"));
                entity.addProperty("brandId", car == null || !car.has("carBrandId") ? 0 : car.get("carBrandId").getAsLong());
                entity.add("staffBaseId", w.get("staffId"));
                entity.addProperty("touchServiceBaseName", text(service, "touchServiceBaseName"));
                entity.addProperty("touchServiceSn", text(service, "touchServiceSn"));
                entity.addProperty("reductionType", text(service, "reductionType"));
                entity.addProperty("warningDate", text(service, "warningDate"));
                entity.addProperty("recommendSafeMiles", Math.round(number(service, "recommendSafeMiles")));
                entity.addProperty("currentMiles", Math.round(number(service, "currentMiles")));
                entity.addProperty("perMiles", number(service, "perMiles"));
                entity.addProperty("systemTouched", systemTouched(service));
                entity.addProperty("complete", false);
                entity.addProperty("serviceBaseImgUrl", "");
                entity.addProperty("mgtCreate", text(service, "mgtCreate"));
                entity.add("questionAndOptionIdVOList", array(service, "questionAndOptionIdVOList").deepCopy());
                entity.add("touchQuestionBaseIdList", array(service, "touchQuestionBaseIdList").deepCopy());
                entity.add("touchQuestionBaseDescriptionList", descriptions.deepCopy());
                group.getAsJsonArray("detectionTouchServiceEntityList").add(entity);
            }
        }
        JsonArray out = new JsonArray();
        groups.values().forEach(out::add);
        return out;
    }

    private static double number(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    private static final String[] SERVICE_FIELDS = {"touchServiceBaseName", "touchServiceSn", "reductionType", "warningDate",
            "recommendSafeMiles", "currentMiles", "perMiles", "questionAndOptionIdVOList", "touchQuestionBaseIdList",
            "touchQuestionBaseDescriptionList"};

    /** The app sends the work order's whole list of services: it replaces the list; a service keeps its id by its sn. */
    private Object saveServices(Call call) {
        JsonObject w = detectionOrder(call);
        JsonElement body = call.json();
        if (!body.isJsonArray()) {
            throw Call.fail("No services");
        }
        JsonArray before = services(w);
        JsonArray after = new JsonArray();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject posted = e.getAsJsonObject();
            String sn = text(posted, "touchServiceSn");
            if (sn.isEmpty()) {
                throw Call.fail("A service without its sn");
            }
            JsonObject service = null;
            for (JsonElement b : before) {
                if (text(b.getAsJsonObject(), "touchServiceSn").equals(sn)) {
                    service = b.getAsJsonObject();
                }
            }
            if (service == null) {
                service = new JsonObject();
                service.addProperty("id", call.state().nextId());
                service.addProperty("mgtCreate", LocalDateTime.now().format(TIME));
            }
            for (String field : SERVICE_FIELDS) {
                if (posted.has(field)) {
                    service.add(field, posted.get(field));
                }
            }
            after.add(service);
        }
        w.add("detectionServices", after);
        return null;
    }

    /** The work order and service of a recommended service's id. */
    private static JsonObject[] serviceById(Call call, long id) {
        call.account();
        for (JsonElement e : call.state().list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            for (JsonElement s : array(w, "detectionServices")) {
                if (s.getAsJsonObject().get("id").getAsLong() == id) {
                    return new JsonObject[]{w, s.getAsJsonObject()};
                }
            }
        }
        throw Call.fail("The recommended service does not exist");
    }

    /** A new due mileage or date (and the mileages it was worked out from) for one service. */
    private Object updateService(Call call) {
        JsonObject body = call.body();
        JsonObject service = serviceById(call, body.has("id") && !body.get("id").isJsonNull() ? body.get("id").getAsLong() : 0)[1];
        for (String field : new String[]{"reductionType", "warningDate", "recommendSafeMiles", "currentMiles", "perMiles"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                service.add(field, body.get(field));
            }
        }
        return null;
    }

    /** Takes one question off a service added by hand; a service no question touches any more is removed. */
    private Object deleteService(Call call) {
        JsonObject[] found = serviceById(call, call.queryLong("detectionTouchServiceId", 0));
        JsonObject service = found[1];
        if (systemTouched(service)) {
            throw Call.fail("A recommended item of the detection cannot be deleted");
        }
        long questionId = call.queryLong("questionBaseId", 0);
        JsonArray ids = array(service, "touchQuestionBaseIdList");
        JsonArray descriptions = array(service, "touchQuestionBaseDescriptionList");
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsLong() == questionId) {
                ids.remove(i);
                if (i < descriptions.size()) {
                    descriptions.remove(i);
                }
            }
        }
        JsonArray pairs = array(service, "questionAndOptionIdVOList");
        for (int i = pairs.size() - 1; i >= 0; i--) {
            if (pairs.get(i).getAsJsonObject().get("questionBaseId").getAsLong() == questionId) {
                pairs.remove(i);
            }
        }
        if (touchedQuestions(service).isEmpty()) {
            services(found[0]).remove(service);
        }
        return null;
    }

    /** Removes the services added by hand; the detection's own recommendations stay. */
    private Object deleteManualServices(Call call) {
        JsonObject w = detectionOrder(call);
        JsonArray list = services(w);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!systemTouched(list.get(i).getAsJsonObject())) {
                list.remove(i);
            }
        }
        return null;
    }

    /** The services (TestRecommendBean) an answer suggests: those of the option, else those of any option of the question. */
    private Object recommendedServices(Call call) {
        detectionOrder(call);
        Object[] q = question(call.queryLong("questionBaseId", 0));
        if (q == null) {
            throw Call.fail("The detection question does not exist");
        }
        long optionId = call.queryLong("questionOptionId", 0);
        List<String> sns = new ArrayList<>();
        for (Object[] option : options(q)) {
            if ((long) option[0] == optionId && option[3] != null) {
                sns.add((String) option[3]);
            }
        }
        if (sns.isEmpty()) {
            for (Object[] option : options(q)) {
                if (option[3] != null && !sns.contains(option[3])) {
                    sns.add((String) option[3]);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (String sn : sns) {
            Object[] c = service(sn);
            JsonObject o = new JsonObject();
            o.addProperty("sn", sn);
            o.addProperty("name", c == null ? sn : (String) c[5]);
            out.add(o);
        }
        return out;
    }

    // ---- the photos of the detection items

    private static JsonArray photoIds(JsonObject w, long itemId) {
        if (!w.has("detectionPhotos")) {
            w.add("detectionPhotos", new JsonObject());
        }
        JsonObject photos = w.getAsJsonObject("detectionPhotos");
        if (!photos.has(String.valueOf(itemId))) {
            photos.add(String.valueOf(itemId), new JsonArray());
        }
        return photos.getAsJsonArray(String.valueOf(itemId));
    }

    /** Adds an uploaded photo to a detection item (or takes it off, remove=true); answers its address. */
    private Object itemPhoto(Call call) {
        JsonObject w = detectionOrder(call);
        long itemId = call.queryLong("questionDetectionTempletItemId", 0);
        boolean known = false;
        for (Object[] s : TEMPLATES) {
            known |= (long) s[3] == itemId;
        }
        JsonObject upload = call.state().byId("uploads", call.queryLong("resourceId", 0));
        if (!known || upload == null) {
            throw Call.fail("The detection item or the photo does not exist");
        }
        JsonArray ids = photoIds(w, itemId);
        JsonPrimitive id = new JsonPrimitive(upload.get("id").getAsLong());
        ids.remove(id);
        if (!call.queryBool("remove", false)) {
            ids.add(id);
        }
        JsonArray one = new JsonArray();
        one.add(id);
        return WorkBaseArea.tuples(call, one).get(0).getAsJsonObject().get("value").getAsString();
    }

    /** The photos of a detection's items, a page at a time (DetectionImageBean). */
    private Object detectionPhotos(Call call) {
        JsonObject w = detectionOrder(call, call.queryLong("id", 0));
        JsonArray all = new JsonArray();
        for (Object[] s : TEMPLATES) {
            all.addAll(WorkBaseArea.tuples(call, photoIds(w, (long) s[3])));
        }
        long pageNum = Math.max(1, call.queryLong("pageNum", 1));
        long pageSize = Math.max(1, call.queryLong("pageSize", 20));
        JsonArray page = new JsonArray();
        for (long i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            page.add(all.get((int) i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageNum", pageNum);
        out.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        out.add("list", page);
        return out;
    }

    /** A car's detections (AloneDetectionBean), newest first, each with the share of its questions found fine. */
    private Object carDetections(Call call) {
        call.account();
        State state = call.state();
        long carId = call.queryLong("carId", 0);
        int total = 0;
        for (Object[] s : TEMPLATES) {
            total += ((Object[][]) s[5]).length;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("carId").getAsLong() != carId || !w.has("ifDetection") || !w.get("ifDetection").getAsBoolean()) {
                continue;
            }
            int passed = 0;
            for (JsonElement a : state.list("detectionAnswers")) {
                JsonObject answer = a.getAsJsonObject();
                if (answer.get("workBaseId").getAsLong() == w.get("id").getAsLong() && "PASS".equals(text(answer, "status"))) {
                    passed++;
                }
            }
            JsonObject staff = state.byId("staff", w.get("staffId").getAsLong());
            JsonArray staffNames = new JsonArray();
            if (staff != null) {
                staffNames.add(text(staff, "staffBaseName"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", w.get("id").getAsLong());
            o.addProperty("storeBaseName", text(state.workshop(), "storeBaseName"));
            o.addProperty("serviceBaseName", text(w, "serviceCategoryName"));
            o.addProperty("tatalPercent", (double) passed / total);
            o.addProperty("completeTime", text(w, "completeTime").isEmpty() ? text(w, "startTime") : text(w, "completeTime"));
            o.add("staffBaseNameList", staffNames);
            found.add(0, o);
        }
        return found;
    }

    /** The questions of a detection item with their options (TagDetectionBean), offered as tags on a photo of it. */
    private Object itemQuestions(Call call) {
        call.account();
        long itemId = call.queryLong("questionDetectionTempletItemId", 0);
        JsonArray out = new JsonArray();
        for (Object[] s : TEMPLATES) {
            if ((long) s[3] != itemId) {
                continue;
            }
            for (Object[] q : (Object[][]) s[5]) {
                JsonObject tag = new JsonObject();
                tag.addProperty("questionBaseId", (long) q[0]);
                tag.addProperty("questionBaseDescription", (String) q[2]);
                JsonArray options = new JsonArray();
                char letter = 'A';
                for (Object[] option : options(q)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("questionCarMilesDeductionId", (long) option[0]);
                    o.addProperty("optionSingle", String.valueOf(letter++));
                    o.addProperty("optionDescription", (String) option[1]);
                    options.add(o);
                }
                tag.add("optionsDeductScoreVOList", options);
                out.add(tag);
            }
        }
        return out;
    }
}
