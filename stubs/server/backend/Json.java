package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;

/**
 * Part of the backend stand-in (stands in for no library): the small readers of JSON fields that
 * the areas share, used through {@code import static backend.Json.*;}.
 */
final class Json {

    /** The format of the beans' time fields. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Json() {
    }

    /** The field as a string; "" when the object or the field is absent or null. */
    static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The field as a whole number; 0 when the object or the field is absent or null. */
    static long number(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** The car's current mileage; 0 when the car or its mileage is absent or null. */
    static double miles(JsonObject car) {
        JsonElement e = car == null ? null : car.get("currentMiles");
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** Whether the array of strings holds s. */
    static boolean contains(JsonArray list, String s) {
        for (JsonElement e : list) {
            if (e.getAsString().equals(s)) {
                return true;
            }
        }
        return false;
    }
}
