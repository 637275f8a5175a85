package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static backend.Json.*;

/**
 * The first check of a service order (what the car is like when it comes in): the check screen's
 * sections (mechanic/receive/getDetectionFirstInfo_V0915: fuel, warning lights, belongings,
 * bodywork, protective covers, the owner's remarks; asked with sign, the customer's signature too)
 * and saving them, the older per-system dialogs
 * (tyres, paintwork, appearance damage, warning lights, belongings, fuel, remarks) with their
 * questions, answers and photos, and the workshop's list of belongings.
 * On the service order (ReceiveArea "receiveBases"): "firstCheck", the saved sections by
 * questionToSystemSn (a save replaces only the sections it sends, so the signature's save keeps the
 * check); "firstCheckAnswers", question sn -> answer of the dialogs' questions; "firstCheckPhotos",
 * system or item sn -> upload ids. Reading damage or warning lights from a photo needs a
 * recognition service the stand-in does not have: the photo is kept and its recognition ends at
 * once, finding nothing, so the mechanic enters the damage or the lights by hand.
 */
public final class FirstCheckArea implements Area {

    /** The check screen's sections: sn, name. */
    private static final String[][] SECTIONS = {
            {"sys_oil_001", "Fuel level"}, {"sys_light_new_001", "Warning lights"}, {"sys_thing_001", "Belongings"},
            {"sys_feature_new_001", "Bodywork"}, {"sys_tools_001", "Protective covers"}, {"sys_remark_001", "Owner's remarks"},
    };

    /** The workshop's list of belongings a car may come in with. */
    private static final String[] BELONGINGS = {"Umbrella", "Phone charger", "Sunglasses", "Child seat", "Spare key"};

    /** The protective covers a mechanic puts in the car. */
    private static final String[] COVERS = {"Seat cover", "Steering wheel cover", "Floor mat"};

    /** The warning lights a mechanic picks from. */
    private static final String LIGHTS = "1. Brake system|2. General warning|3. Oil pressure|4. Battery|5. ABS|6. Engine|"
            + "7. Coolant temperature|8. Low fuel|9. Tyre pressure|10. Seat belt|11. Washer fluid|12. Turn signal|13. ESP|14. EPC|15. Other";

    /** Items of the pickers (questionToItemSn): name, options; the warning lights of the check screen and of their dialog. */
    private static final String[][] PICKER_ITEMS = {
            {"sys_light_new_001", "Warning lights", LIGHTS},
            {"sys_light_001", "Warning lights", LIGHTS},
            {"sys_feature_new_0001", "Front bumper", "Scratch|Dent|Crack|Paint chip"},
            {"sys_feature_new_0002", "Bonnet", "Scratch|Dent|Crack|Paint chip"},
            {"sys_feature_new_0003", "Left doors", "Scratch|Dent|Crack|Paint chip"},
            {"sys_feature_new_0004", "Right doors", "Scratch|Dent|Crack|Paint chip"},
            {"sys_feature_new_0005", "Rear bumper", "Scratch|Dent|Crack|Paint chip"},
    };

    /** The dialogs' systems: sn, name, then per item: sn, name, per question: "sn suffix|type|description|options (;)". */
    private static final Object[][] SYSTEMS = {
            {"sys_tyre_001", "Tyres", tyreItems()},
            {"sys_paint_001", "Paintwork", new String[][]{
                    {"sys_paint_0001", "Front", "_01|CHOICE|Paint|A. No damage;B. Scratch;C. Dent"},
                    {"sys_paint_0003", "Left side", "_01|CHOICE|Paint|A. No damage;B. Scratch;C. Dent"},
                    {"sys_paint_0007", "Rear", "_01|CHOICE|Paint|A. No damage;B. Scratch;C. Dent"},
                    {"sys_paint_0009", "Right side", "_01|CHOICE|Paint|A. No damage;B. Scratch;C. Dent"},
                    {"sys_paint_0013", "Roof", "_01|CHOICE|Paint|A. No damage;B. Scratch;C. Dent"}}},
            {"sys_feature_001", "Appearance damage", new String[][]{
                    {"sys_feature_0001", "Damage",
                            "_01|CHOICE|Front bumper|A. None;B. Scratch;C. Dent;D. Crack",
                            "_02|CHOICE|Bonnet|A. None;B. Scratch;C. Dent;D. Crack",
                            "_03|CHOICE|Left doors|A. None;B. Scratch;C. Dent;D. Crack",
                            "_04|CHOICE|Right doors|A. None;B. Scratch;C. Dent;D. Crack",
                            "_05|CHOICE|Rear bumper|A. None;B. Scratch;C. Dent;D. Crack"}}},
            {"sys_light_001", "Warning lights", new String[0][]},
    };

    private static String[][] tyreItems() {
        String[] wheels = {"Left front", "Right front", "Left rear", "Right rear"};
        String[][] items = new String[8][];
        for (int i = 0; i < 4; i++) {
            // the tyre itself (the dialog's "apply to all" groups are the odd sns), then its tread with photos
            items[2 * i] = new String[]{"sys_tyre_000" + (2 * i + 1), wheels[i] + " tyre",
                    "_01|TYRE_CHOICE|Size|", "_02|BOTH_NOT|Brand|", "_03|YEAR_MONTH_CHOICE|Production date|"};
            items[2 * i + 1] = new String[]{"sys_tyre_000" + (2 * i + 2), wheels[i] + " tread", "_01|CHOICE|Tread|A. Good;B. Worn;C. Replace"};
        }
        return items;
    }

    @Override
    public void routes(Routes r) {
        r.get("mechanic/receive/getDetectionFirstInfo_V0915", this::sections);
        r.post("mechanic/receive/saveDetectionFirstInfoNew_V0915", this::saveSections);
        r.get("mechanic/receive/getDetectionFirstInfoNew", this::summary);
        r.get("mechanic/receive/getQuestionBaseBySystemSn_V0915", this::pickerItem);
        r.get("mechanic/receive/getQuestionBaseBySystemSn", this::systemQuestions);
        r.post("mechanic/receive/saveDetectionFirstInfo", this::saveAnswers);
        r.post("mechanic/receive/saveDetectionFirstInfoNew", this::saveAnswers);
        r.get("mechanic/receive/getDetailBySystemSn", this::detail);
        r.post("mechanic/receive/getDetectionPictureRecognition", this::recognisePhoto);
        r.post("mechanic/receive/getrecognitionStatus", this::recognitionStatus);
        r.post("mechanic/receive/deletePicture", this::deletePhoto);
        r.post("mechanic/receive/deleteDetectionFirstBySystemSn", this::clearSystem);
        r.get("mechanic/receive/getBrandDetectionFirstThingList", this::belongings);
        r.post("mechanic/receive/saveOrUpdateThing", this::saveBelongings);
        r.post("mechanic/receive/saveOrUpdateOil", this::saveFuel);
        r.post("mechanic/receive/saveOrUpdateRemark", this::saveRemark);
    }

    private static JsonObject order(Call call) {
        call.account();
        return ReceiveArea.receiveBase(call, call.queryLong("receiveBaseId", 0));
    }

    private static JsonObject object(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonObject()) {
            o.add(field, new JsonObject());
        }
        return o.getAsJsonObject(field);
    }

    private static JsonArray saved(JsonObject order) {
        if (!order.has("firstCheck") || !order.get("firstCheck").isJsonArray()) {
            order.add("firstCheck", new JsonArray());
        }
        return order.getAsJsonArray("firstCheck");
    }

    // ---- the check screen's sections

    /** The saved section with this sn, or null. */
    private static JsonObject section(JsonObject order, String sn) {
        for (JsonElement e : saved(order)) {
            if (sn.equals(text(e.getAsJsonObject(), "questionToSystemSn"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject answerItem(JsonArray questionList) {
        JsonObject item = new JsonObject();
        item.add("questionList", questionList);
        return item;
    }

    private static JsonObject choice(String answer, boolean selected) {
        JsonObject q = new JsonObject();
        q.addProperty("answer", answer);
        q.addProperty("iconRes", 0);
        q.addProperty("selected", selected);
        return q;
    }

    /** A section as nothing has been saved for it yet. */
    private static JsonObject emptySection(String sn, String name) {
        JsonObject s = new JsonObject();
        s.addProperty("questionToSystemSn", sn);
        s.addProperty("toSystem", name);
        s.addProperty("url", "");
        s.add("urlList", new JsonArray());
        JsonArray items = new JsonArray();
        String[] offered = "sys_thing_001".equals(sn) ? BELONGINGS : "sys_tools_001".equals(sn) ? COVERS : new String[0];
        if (offered.length > 0) {
            JsonArray list = new JsonArray();
            for (String thing : offered) {
                list.add(choice(thing, false));
            }
            items.add(answerItem(list));
        }
        s.add("questionToItemDetectionFirstVOList", items);
        return s;
    }

    /** The saved section, or a new one kept with the order. */
    private static JsonObject keptSection(JsonObject order, String sn) {
        JsonObject s = section(order, sn);
        if (s == null) {
            for (String[] t : SECTIONS) {
                if (t[0].equals(sn)) {
                    s = emptySection(t[0], t[1]);
                }
            }
            saved(order).add(s);
        }
        return s;
    }

    private Object sections(Call call) {
        JsonObject order = order(call);
        JsonArray out = new JsonArray();
        for (String[] t : SECTIONS) {
            JsonObject s = section(order, t[0]);
            out.add(s != null ? s.deepCopy() : emptySection(t[0], t[1]));
        }
        if (call.queryBool("sign", false)) {
            out.add(signature(call, order));
        }
        return out;
    }

    /** The customer's signature section: the saved one with its picture and the workshop's name, or an empty one. */
    private static JsonObject signature(Call call, JsonObject order) {
        JsonObject saved = section(order, "sys_sign_001");
        JsonObject s = saved != null ? saved.deepCopy() : emptySection("sys_sign_001", "Signature");
        JsonObject picture = s.has("sign") ? call.state().byId("uploads", s.get("sign").getAsLong()) : null;
        s.addProperty("toSystem", "Signature");
        s.addProperty("url", picture == null ? "" : text(picture, "downloadUrl"));
        s.addProperty("watermark", text(call.state().workshop(), "storeBaseName"));
        return s;
    }

    /** Keeps the sections sent, each in place of the saved one with its sn; the others stay. */
    private Object saveSections(Call call) {
        JsonObject order = order(call);
        JsonElement list = call.json();
        if (!list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw Call.fail("The first check is empty");
        }
        JsonArray kept = saved(order);
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject posted = e.getAsJsonObject();
            String sn = text(posted, "questionToSystemSn");
            if (sn.isEmpty()) {
                throw Call.fail("A first check section without its sn");
            }
            JsonObject old = section(order, sn);
            if (old == null) {
                kept.add(posted);
            } else {
                kept.set(indexOf(kept, old), posted);
            }
        }
        order.addProperty("detectionFirstOrNot", true);
        return null;
    }

    private static int indexOf(JsonArray list, JsonElement e) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == e) {
                return i;
            }
        }
        return -1;
    }

    /** An item of the check screen's pickers (QuesSystemSnBean): the warning lights, a body part. */
    private Object pickerItem(Call call) {
        order(call);
        String sn = call.query("questionToItemSn");
        for (String[] item : PICKER_ITEMS) {
            if (item[0].equals(sn)) {
                JsonObject o = new JsonObject();
                o.addProperty("sn", item[0]);
                o.addProperty("itemName", item[1]);
                o.addProperty("itemUrl", "");
                JsonArray options = new JsonArray();
                for (String option : item[2].split("\\|")) {
                    options.add(option);
                }
                o.add("optionsList", options);
                return o;
            }
        }
        throw Call.fail("The check item does not exist");
    }

    // ---- belongings, fuel, remarks (shared by the screen and the dialogs)

    /** The workshop's belongings, then those added on this order by hand (id 0). */
    private Object belongings(Call call) {
        JsonObject order = order(call);
        JsonArray out = new JsonArray();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < BELONGINGS.length; i++) {
            names.add(BELONGINGS[i]);
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("thing", BELONGINGS[i]);
            out.add(o);
        }
        JsonObject things = section(order, "sys_thing_001");
        for (String answer : answers(things)) {
            if (!names.contains(answer)) {
                names.add(answer);
                JsonObject o = new JsonObject();
                o.addProperty("id", 0);
                o.addProperty("thing", answer);
                out.add(o);
            }
        }
        return out;
    }

    /** The answers of a section's items (all of them, selected or not). */
    private static List<String> answers(JsonObject section) {
        List<String> out = new ArrayList<>();
        if (section == null || !section.has("questionToItemDetectionFirstVOList") || !section.get("questionToItemDetectionFirstVOList").isJsonArray()) {
            return out;
        }
        for (JsonElement item : section.getAsJsonArray("questionToItemDetectionFirstVOList")) {
            JsonElement list = item.getAsJsonObject().get("questionList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement q : list.getAsJsonArray()) {
                    if (!text(q.getAsJsonObject(), "answer").isEmpty()) {
                        out.add(text(q.getAsJsonObject(), "answer"));
                    }
                }
            }
        }
        return out;
    }

    /** The belongings the car came in with: the list's own, selected as sent, and those added by hand. */
    private Object saveBelongings(Call call) {
        JsonObject order = order(call);
        JsonElement body = call.json();
        if (!body.isJsonArray()) {
            throw Call.fail("No belongings");
        }
        List<String> chosen = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.getAsString().trim().isEmpty()) {
                chosen.add(e.getAsString().trim());
            }
        }
        List<String> offered = new ArrayList<>(List.of(BELONGINGS));
        for (String name : chosen) {
            if (!offered.contains(name)) {
                offered.add(name);
            }
        }
        JsonArray list = new JsonArray();
        for (String name : offered) {
            list.add(choice(name, chosen.contains(name)));
        }
        JsonArray items = new JsonArray();
        items.add(answerItem(list));
        keptSection(order, "sys_thing_001").add("questionToItemDetectionFirstVOList", items);
        order.addProperty("detectionFirstOrNot", true);
        return null;
    }

    private static void answerSection(JsonObject order, String sn, String answer) {
        JsonArray list = new JsonArray();
        list.add(choice(answer, false));
        JsonArray items = new JsonArray();
        items.add(answerItem(list));
        keptSection(order, sn).add("questionToItemDetectionFirstVOList", items);
        order.addProperty("detectionFirstOrNot", true);
    }

    private Object saveFuel(Call call) {
        JsonObject order = order(call);
        long fuel = call.queryLong("oilValue", -1);
        if (fuel < 0 || fuel > 100) {
            throw Call.fail("The fuel level is a percentage from 0 to 100");
        }
        answerSection(order, "sys_oil_001", String.valueOf(fuel));
        return null;
    }

    private Object saveRemark(Call call) {
        JsonObject order = order(call);
        answerSection(order, "sys_remark_001", text(call.body(), "remark").trim());
        return null;
    }

    // ---- the dialogs' systems: questions, answers, photos

    private static Object[] system(String sn) {
        for (Object[] s : SYSTEMS) {
            if (s[0].equals(sn)) {
                return s;
            }
        }
        throw Call.fail("The first check system does not exist");
    }

    private static JsonArray photos(JsonObject order, String sn) {
        JsonObject photos = object(order, "firstCheckPhotos");
        if (!photos.has(sn)) {
            photos.add(sn, new JsonArray());
        }
        return photos.getAsJsonArray(sn);
    }

    /** A system's items with their questions, answers and photos (CarTyreAloneBean). */
    private Object systemQuestions(Call call) {
        JsonObject order = order(call);
        String systemSn = call.query("questionToSystemSn");
        Object[] system = system(systemSn);
        JsonObject answers = object(order, "firstCheckAnswers");
        JsonArray out = new JsonArray();
        long itemId = 0;
        for (String[] item : (String[][]) system[2]) {
            JsonObject o = new JsonObject();
            o.addProperty("id", ++itemId);
            o.addProperty("sn", item[0]);
            o.addProperty("toItem", item[1]);
            JsonArray questions = new JsonArray();
            for (int i = 2; i < item.length; i++) {
                String[] q = item[i].split("\\|", -1);
                String sn = item[0] + q[0];
                JsonObject question = new JsonObject();
                question.addProperty("id", itemId * 100 + i);
                question.addProperty("sn", sn);
                question.addProperty("type", q[1]);
                question.addProperty("description", q[2]);
                question.addProperty("answer", text(answers, sn));
                JsonArray options = new JsonArray();
                for (String option : q[3].isEmpty() ? new String[0] : q[3].split(";")) {
                    options.add(option);
                }
                question.add("optionsList", options);
                question.addProperty("questionToSystemSn", systemSn);
                question.addProperty("questionToItemSn", item[0]);
                questions.add(question);
            }
            o.add("questionBaseEntityList", questions);
            o.add("resourceIdList", photos(order, item[0]).deepCopy());
            o.add("mimeTupleList", WorkBaseArea.tuples(call, photos(order, item[0])));
            out.add(o);
        }
        return out;
    }

    /** Keeps the answers sent (an empty one clears its question) and an item's photos when it sends them. */
    private Object saveAnswers(Call call) {
        JsonObject order = order(call);
        JsonElement body = call.json();
        if (!body.isJsonArray()) {
            throw Call.fail("No answers");
        }
        JsonObject answers = object(order, "firstCheckAnswers");
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String itemSn = text(item, "sn");
            JsonElement questions = item.get("questionBaseEntityList");
            if (questions != null && questions.isJsonArray()) {
                for (JsonElement qe : questions.getAsJsonArray()) {
                    JsonObject q = qe.getAsJsonObject();
                    String sn = text(q, "sn");
                    if (sn.isEmpty() || !sn.startsWith(itemSn)) {
                        throw Call.fail("An answer to an unknown question");
                    }
                    if (text(q, "answer").isEmpty()) {
                        answers.remove(sn);
                    } else {
                        answers.addProperty(sn, text(q, "answer"));
                    }
                }
            }
            JsonElement ids = item.get("resourceIdList");
            if (!itemSn.isEmpty() && ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0) {
                JsonArray kept = new JsonArray();
                for (JsonElement id : ids.getAsJsonArray()) {
                    if (call.state().byId("uploads", id.getAsLong()) != null) {
                        kept.add(id.getAsLong());
                    }
                }
                object(order, "firstCheckPhotos").add(itemSn, kept);
            }
        }
        order.addProperty("detectionFirstOrNot", true);
        return null;
    }

    /** A system's photos and what was found on them: the damage entered by hand (DashboardWarnBean). */
    private Object detail(Call call) {
        JsonObject order = order(call);
        String systemSn = call.query("questionToSystemSn");
        Object[] system = system(systemSn);
        JsonArray urls = new JsonArray();
        for (JsonElement t : WorkBaseArea.tuples(call, photos(order, systemSn))) {
            JsonObject u = t.getAsJsonObject();
            u.addProperty("failStatus", false);
            urls.add(u);
        }
        JsonObject answers = object(order, "firstCheckAnswers");
        JsonArray found = new JsonArray();
        long itemId = 0;
        for (String[] item : (String[][]) system[2]) {
            itemId++;
            for (int i = 2; i < item.length; i++) {
                String[] q = item[i].split("\\|", -1);
                String answer = text(answers, item[0] + q[0]);
                // the first option is "nothing found"
                if (!answer.isEmpty() && !q[3].split(";")[0].endsWith(answer)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("ifManEdit", true);
                    r.addProperty("questionBaseId", itemId * 100 + i);
                    r.addProperty("parts", q[2]);
                    r.addProperty("type", answer);
                    r.addProperty("probability", 100);
                    r.addProperty("totalArea", 0);
                    r.addProperty("totalRatio", 0);
                    r.addProperty("receiveDetectionFirstId", order.get("id").getAsLong());
                    found.add(r);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("resourceUrlList", urls);
        out.add("recognitionList", found);
        out.add("elements", lightsByHand(section(order, systemSn)));
        out.add("failResourceIdList", new JsonArray());
        return out;
    }

    /** The warning lights entered by hand in a system's dialog (kept as its section): each light's answer ("6_Engine") and name. */
    private static JsonArray lightsByHand(JsonObject section) {
        JsonArray out = new JsonArray();
        for (String answer : answers(section)) {
            JsonObject light = new JsonObject();
            light.addProperty("label", answer);
            light.addProperty("className", answer.substring(answer.indexOf('_') + 1));
            out.add(light);
        }
        return out;
    }

    /** A photo of a system (warning lights, damage): kept with the order; the stand-in recognises nothing on it. */
    private Object recognisePhoto(Call call) {
        JsonObject order = order(call);
        String systemSn = call.query("questionToSystemSn");
        system(systemSn);
        JsonObject upload = WorkBaseArea.keepUpload(call, 0);
        photos(order, systemSn).add(upload.get("id").getAsLong());
        order.addProperty("detectionFirstOrNot", true);
        JsonObject out = new JsonObject();
        out.add("id", upload.get("id"));
        out.addProperty("status", true);
        out.add("originName", upload.get("fileName"));
        out.add("fileSize", upload.get("size"));
        out.addProperty("mimeType", upload.get("video").getAsBoolean() ? "video/mp4" : "image/jpeg");
        out.add("downloadUrl", upload.get("downloadUrl"));
        out.addProperty("bucket", "SERVICE_PIC");
        out.addProperty("description", "");
        return out;
    }

    /** How many of a system's photos are recognised: all of them, at once. */
    private Object recognitionStatus(Call call) {
        JsonObject order = order(call);
        String systemSn = call.query("questionToSystemSn");
        system(systemSn);
        int photos = photos(order, systemSn).size();
        JsonObject out = new JsonObject();
        out.addProperty("totalAmount", photos);
        out.addProperty("finishAmount", photos);
        return out;
    }

    /** Takes a photo off the first check it belongs to. */
    private Object deletePhoto(Call call) {
        call.account();
        JsonPrimitive id = new JsonPrimitive(call.queryLong("resourceId", 0));
        for (JsonElement e : ReceiveArea.receiveBases(call.state())) {
            JsonObject order = e.getAsJsonObject();
            if (!order.has("firstCheckPhotos")) {
                continue;
            }
            for (String sn : order.getAsJsonObject("firstCheckPhotos").keySet()) {
                if (photos(order, sn).remove(id)) {
                    return null;
                }
            }
        }
        throw Call.fail("The picture does not exist");
    }

    /** Clears a system: its photos, the answers to its questions and the lights entered by hand. */
    private Object clearSystem(Call call) {
        JsonObject order = order(call);
        String systemSn = call.query("questionToSystemSn");
        Object[] system = system(systemSn);
        saved(order).remove(section(order, systemSn));
        object(order, "firstCheckPhotos").add(systemSn, new JsonArray());
        JsonObject answers = object(order, "firstCheckAnswers");
        for (String[] item : (String[][]) system[2]) {
            object(order, "firstCheckPhotos").add(item[0], new JsonArray());
            for (int i = 2; i < item.length; i++) {
                answers.remove(item[0] + item[i].split("\\|")[0]);
            }
        }
        return null;
    }

    // ---- the summary of the older first check dialog

    private static JsonObject summaryRow(String sn, String name, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("questionToSystemSn", sn);
        o.addProperty("toSystem", name);
        o.add("questionToItemDetectionFirstVOList", items);
        return o;
    }

    private static JsonObject summaryItem(String name, List<String> answers) {
        JsonObject o = new JsonObject();
        o.addProperty("itemName", name);
        JsonArray list = new JsonArray();
        answers.forEach(list::add);
        o.add("questionList", list);
        o.addProperty("questionListStr", String.join(", ", answers));
        return o;
    }

    /** The first check by system in rows of the older dialog (List<List<DetectionBean>>). */
    private Object summary(Call call) {
        JsonObject order = order(call);
        JsonObject answers = object(order, "firstCheckAnswers");
        JsonObject rows = new JsonObject();
        for (Object[] system : SYSTEMS) {
            JsonArray items = new JsonArray();
            for (String[] item : (String[][]) system[2]) {
                List<String> given = new ArrayList<>();
                for (int i = 2; i < item.length; i++) {
                    String answer = text(answers, item[0] + item[i].split("\\|")[0]);
                    if (!answer.isEmpty()) {
                        given.add(answer);
                    }
                }
                if (!given.isEmpty()) {
                    items.add(summaryItem(item[1], given));
                }
            }
            rows.add((String) system[0], summaryRow((String) system[0], (String) system[1], items));
        }
        for (String[] t : new String[][]{{"sys_oil_001", "Fuel level"}, {"sys_thing_001", "Belongings"}, {"sys_remark_001", "Owner's remarks"}}) {
            JsonObject section = section(order, t[0]);
            List<String> given = new ArrayList<>();
            if (section != null && section.get("questionToItemDetectionFirstVOList").isJsonArray()) {
                for (JsonElement item : section.getAsJsonArray("questionToItemDetectionFirstVOList")) {
                    for (JsonElement q : item.getAsJsonObject().getAsJsonArray("questionList")) {
                        JsonObject a = q.getAsJsonObject();
                        // belongings count when the car came in with them
                        if (!text(a, "answer").isEmpty() && (!t[0].equals("sys_thing_001") || a.has("selected") && a.get("selected").getAsBoolean())) {
                            given.add(text(a, "answer"));
                        }
                    }
                }
            }
            JsonArray items = new JsonArray();
            if (!given.isEmpty()) {
                items.add(summaryItem("", given));
            }
            rows.add(t[0], summaryRow(t[0], t[1], items));
        }
        JsonArray out = new JsonArray();
        for (String[] group : new String[][]{{"sys_oil_001", "sys_tyre_001", "sys_paint_001"}, {"sys_light_001", "sys_feature_001"},
                {"sys_thing_001", "sys_remark_001"}}) {
            JsonArray row = new JsonArray();
            for (String sn : group) {
                row.add(rows.get(sn));
            }
            out.add(row);
        }
        return out;
    }
}
