package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the calling-tunes backend (CtService), because the operator's service can't be had:
 * POST /callingtunes/<call> with a JSON body, GET /callingtunes/configuration. The catalogue
 * (categories, tracks, configuration, other users) comes from callingtunes.json; the subscriber's
 * plan, library, wish list, gifts and shuffle change as calls arrive. An error answers 400
 * {"message"}.
 */
public final class CallingTunes {

    public static final String PATH = "/callingtunes/";

    static final int NO_SUBSCRIPTION = 0, BASIC = 1, UNLIMITED = 2, BASIC_DISCOUNTED = 3, TRY_AND_BUY = 4;
    /** The day a plan started here (bought or from an accepted gift) runs to and renews on. */
    static final String PLAN_END = "2027-01-31";

    /** A refused call: its message goes back with status 400. */
    public static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private final JsonObject catalogue;
    private final Map<Integer, JsonObject> tracks = new LinkedHashMap<>();
    /** The subscriber's plan, as userInfo answers it. */
    public final JsonObject user;
    /** Library track id → the schedule it plays under (caller "0": every caller). */
    public final Map<Integer, JsonObject> library = new LinkedHashMap<>();
    public final List<Integer> wishList = new ArrayList<>();
    public final List<JsonObject> proposals = new ArrayList<>();
    /** Gifts sent, by recipient number. */
    public final Map<String, JsonObject> giftsSent = new LinkedHashMap<>();
    public final List<Integer> shuffle = new ArrayList<>();
    /** The callers, days and hours the shuffle plays for, as shuffledata answers them. */
    private JsonObject shuffleFor = new JsonObject();
    private int nextId = 1;

    CallingTunes(Path dataDir) throws IOException {
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve("callingtunes.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement t : catalogue.getAsJsonArray("tracks")) {
            tracks.put(t.getAsJsonObject().get("id").getAsInt(), t.getAsJsonObject());
        }
        user = catalogue.getAsJsonObject("subscriber").deepCopy();
    }

    /**
     * A gift from donor waits for this subscriber (what the donor's sendGift leaves on this side): its track
     * stands in the library until the gift is accepted.
     */
    public synchronized void receiveGift(String donor, int trackId) {
        JsonObject gift = trackJson(trackId);
        gift.addProperty("donor", donor);
        user.add("gift", gift);
        addToLibrary(trackId);
    }

    void exchange(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(PATH.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        try {
            answer = handle(call, body);
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("message", e instanceof Refusal ? e.getMessage() : "Unreadable request");
            answer = error.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized String handle(String call, String body) {
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject out = new JsonObject();
        switch (call) {
            case "configuration":
                return catalogue.getAsJsonObject("configuration").toString();
            case "categoryTree": {
                JsonArray data = new JsonArray();
                for (JsonElement c : catalogue.getAsJsonArray("categories")) {
                    data.add(category(c.getAsJsonObject()));
                }
                out.add("data", data);
                break;
            }
            case "charts": {
                JsonArray charts = new JsonArray();
                for (JsonElement id : catalogue.getAsJsonArray("charts")) {
                    charts.add(category(findCategory(id.getAsInt())));
                }
                out.add("charts", charts);
                break;
            }
            case "trackList": {
                JsonArray list = new JsonArray();
                if (in.has("categories")) {
                    JsonArray ids = in.getAsJsonArray("categories");
                    int last = ids.get(ids.size() - 1).getAsInt();
                    for (JsonObject t : tracks.values()) {
                        if (t.getAsJsonArray("categories").contains(ids.get(ids.size() - 1))) list.add(trackJson(t.get("id").getAsInt()));
                    }
                    if (findCategory(last) == null) throw new Refusal("Unknown category " + last);
                } else if (in.has("demandId")) {
                    for (JsonObject t : tracks.values()) {
                        if (t.getAsJsonArray("demands").contains(in.get("demandId"))) list.add(trackJson(t.get("id").getAsInt()));
                    }
                } else {
                    throw new Refusal("No category or list named");
                }
                out.add("data", tracksData(list));
                break;
            }
            case "quickSearch": {
                String term = text(in, "searchTerm").trim().toLowerCase(Locale.ROOT);
                if (term.isEmpty()) throw new Refusal("Enter a track or artist to search for");
                JsonArray list = new JsonArray();
                for (JsonObject t : tracks.values()) {
                    if (text(t, "name").toLowerCase(Locale.ROOT).contains(term)
                            || text(t, "artistName").toLowerCase(Locale.ROOT).contains(term)) {
                        list.add(trackJson(t.get("id").getAsInt()));
                    }
                }
                out.add("data", tracksData(list));
                break;
            }
            case "proposeTrack":
                if (text(in, "trackName").trim().isEmpty() || text(in, "artistName").trim().isEmpty()) {
                    throw new Refusal("Enter the track and the artist");
                }
                proposals.add(in);
                break;
            case "userInfo": {
                user.addProperty("tracksOwned", String.valueOf(library.size()));
                JsonObject data = user.deepCopy();
                // With no gift waiting, the answer's gift is an empty one.
                if (!data.has("gift")) data.add("gift", new JsonObject());
                // The plan's renewal period, as the catalogue gives it for each plan (none: null).
                data.add("subscriptionPeriod", catalogue.getAsJsonObject("periods").get(String.valueOf(plan())));
                out.add("data", data);
                break;
            }
            case "library":
                return library();
            case "librarySet": {
                requirePlan();
                int id = track(in.get("trackId").getAsInt()).get("id").getAsInt();
                if (plan() != UNLIMITED && !library.containsKey(id)) throw new Refusal("Your plan has one calling tune: change it instead");
                JsonObject schedule = new JsonObject();
                schedule.addProperty("scheduleid", in.has("scheduleId") ? in.get("scheduleId").getAsInt() : nextId++);
                JsonArray contacts = in.has("contacts") ? in.getAsJsonArray("contacts") : new JsonArray();
                schedule.addProperty("caller", contacts.size() == 0 ? "0" : contacts.get(0).getAsString());
                if (in.has("days")) schedule.add("days", in.get("days"));
                if (in.has("startTime")) schedule.add("startTime", in.get("startTime"));
                if (in.has("endTime")) schedule.add("endTime", in.get("endTime"));
                library.put(id, schedule);
                return library();
            }
            case "libraryRemove":
                for (JsonElement id : in.getAsJsonArray("trackIds")) library.remove(id.getAsInt());
                break;
            case "wishList": {
                JsonArray list = new JsonArray();
                for (int id : wishList) list.add(trackJson(id));
                out.add("data", list);
                break;
            }
            case "wishListAdd": {
                int id = track(in.get("trackId").getAsInt()).get("id").getAsInt();
                if (wishList.contains(id)) throw new Refusal("The track is already in your wish list");
                wishList.add(id);
                break;
            }
            case "wishListRemove":
                for (JsonElement id : in.getAsJsonArray("trackIds")) wishList.remove(Integer.valueOf(id.getAsInt()));
                break;
            case "addFreeTrack":
                if (plan() != UNLIMITED) throw new Refusal("Free tracks come with the unlimited plan");
                addToLibrary(track(in.get("trackId").getAsInt()).get("id").getAsInt());
                break;
            case "changeBasicTrack": {
                if (plan() == NO_SUBSCRIPTION || plan() == UNLIMITED) throw new Refusal("Only a basic plan changes its track");
                int id = track(in.get("trackId").getAsInt()).get("id").getAsInt();
                library.clear();
                addToLibrary(id);
                setBasicTrack(id);
                break;
            }
            case "subscribe": {
                if (plan() != NO_SUBSCRIPTION) throw new Refusal("You already have a calling tunes plan");
                int type = in.get("subscriptionType").getAsInt();
                if (type == NO_SUBSCRIPTION || type > TRY_AND_BUY) throw new Refusal("Unknown plan " + type);
                int trackId = in.has("trackId") ? in.get("trackId").getAsInt() : -1;
                if (trackId > 0) track(trackId);
                user.addProperty("subscriptionType", type);
                user.addProperty("subscriptionStatus", "ACTIVE");
                user.addProperty("subscriptionValidUntil", PLAN_END);
                if (trackId > 0) {
                    addToLibrary(trackId);
                    setBasicTrack(trackId);
                }
                break;
            }
            case "upgrade":
                if (plan() == NO_SUBSCRIPTION || plan() == UNLIMITED) throw new Refusal("Only a basic plan can be upgraded");
                user.addProperty("subscriptionType", UNLIMITED);
                break;
            case "downgrade": {
                if (plan() != UNLIMITED) throw new Refusal("Only the unlimited plan can be downgraded");
                int id = track(in.get("trackId").getAsInt()).get("id").getAsInt();
                user.addProperty("subscriptionType", BASIC);
                library.keySet().retainAll(List.of(id));
                addToLibrary(id);
                setBasicTrack(id);
                shuffle.clear();
                break;
            }
            case "unsubscribe":
                requirePlan();
                if ("CANCELLED".equals(text(user, "subscriptionStatus"))) throw new Refusal("Your plan is already cancelled");
                user.addProperty("subscriptionStatus", "CANCELLED");
                break;
            case "cancelUnsubscribe":
                if (!"CANCELLED".equals(text(user, "subscriptionStatus"))) throw new Refusal("Your plan is not cancelled");
                user.addProperty("subscriptionStatus", "ACTIVE");
                break;
            case "checkUser": {
                String msisdn = number(text(in, "msisdn"));
                JsonObject data = new JsonObject();
                JsonElement status = catalogue.getAsJsonObject("users").get(msisdn);
                data.addProperty("status", status == null ? "NOT_SUBSCRIBED" : status.getAsString());
                out.add("data", data);
                break;
            }
            case "sendGift": {
                String msisdn = number(text(in, "msisdn"));
                track(in.get("trackId").getAsInt());
                in.addProperty("msisdn", msisdn);
                giftsSent.put(msisdn, in);
                break;
            }
            case "acceptGift": {
                JsonObject gift = user.has("gift") && user.get("gift").isJsonObject() ? user.getAsJsonObject("gift") : null;
                if (gift == null || gift.get("id").getAsInt() != in.get("giftId").getAsInt()) throw new Refusal("There is no such gift");
                int trackId = gift.get("id").getAsInt();
                if (plan() == NO_SUBSCRIPTION) {
                    user.addProperty("subscriptionType", BASIC);
                    user.addProperty("subscriptionStatus", "ACTIVE");
                    user.addProperty("subscriptionValidUntil", PLAN_END);
                }
                if (plan() != UNLIMITED) library.clear();
                addToLibrary(trackId);
                if (plan() != UNLIMITED) setBasicTrack(trackId);
                user.addProperty("giftAccepted", true);
                user.remove("gift");
                break;
            }
            case "enableShuffle":
                if (plan() != UNLIMITED) throw new Refusal("Shuffle comes with the unlimited plan");
                if (in.getAsJsonArray("trackIds").size() < 2) throw new Refusal("Choose at least two tracks to shuffle");
                shuffle.clear();
                for (JsonElement id : in.getAsJsonArray("trackIds")) {
                    if (!library.containsKey(id.getAsInt())) throw new Refusal("Track " + id + " is not in your library");
                    shuffle.add(id.getAsInt());
                }
                shuffleFor = new JsonObject();
                shuffleFor.add("callers", in.get("contactIds"));
                // No days sent plays every day; an hour of -1 is no bound (the day's 0 or 24).
                JsonElement days = in.get("selectedDays");
                shuffleFor.add("days", days != null && days.getAsJsonArray().size() > 0 ? days : new Gson().toJsonTree(List.of(0, 1, 2, 3, 4, 5, 6)));
                if (in.has("startTime") && in.get("startTime").getAsInt() >= 0) shuffleFor.add("starthour", in.get("startTime"));
                if (in.has("endTime") && in.get("endTime").getAsInt() >= 0) shuffleFor.add("endhour", in.get("endTime"));
                break;
            case "disableShuffle":
                shuffle.clear();
                break;
            default:
                throw new Refusal("Unknown call " + call);
        }
        return out.toString();
    }

    private int plan() {
        return user.get("subscriptionType").getAsInt();
    }

    private void requirePlan() {
        if (plan() == NO_SUBSCRIPTION) throw new Refusal("You have no calling tunes plan");
    }

    private void addToLibrary(int id) {
        if (!library.containsKey(id)) {
            JsonObject schedule = new JsonObject();
            schedule.addProperty("scheduleid", nextId++);
            schedule.addProperty("caller", "0");
            library.put(id, schedule);
        }
    }

    private void setBasicTrack(int id) {
        user.addProperty("trackId", id);
        user.addProperty("trackname", text(tracks.get(id), "name"));
    }

    private String library() {
        JsonArray available = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : library.entrySet()) {
            JsonObject t = trackJson(e.getKey());
            JsonArray schedules = new JsonArray();
            schedules.add(e.getValue());
            t.add("schedules", schedules);
            available.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("availableTracks", available);
        JsonObject shuffleData = new JsonObject();
        shuffleData.addProperty("isenabled", shuffle.isEmpty() ? 0 : 1);
        shuffleData.add("tracks", new Gson().toJsonTree(shuffle));
        if (!shuffle.isEmpty()) for (Map.Entry<String, JsonElement> e : shuffleFor.entrySet()) shuffleData.add(e.getKey(), e.getValue());
        data.add("shuffledata", shuffleData);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out.toString();
    }

    private JsonObject track(int id) {
        JsonObject t = tracks.get(id);
        if (t == null) throw new Refusal("Unknown track " + id);
        return t;
    }

    private JsonObject trackJson(int id) {
        JsonObject t = track(id);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.add("name", t.get("name"));
        json.add("artistName", t.get("artistName"));
        json.addProperty("thumbFile", "tracks/" + id + "_thumb.png");
        json.addProperty("imgFile", "tracks/" + id + ".png");
        json.addProperty("mp3SoundURL", "tracks/" + id + ".mp3");
        return json;
    }

    private JsonObject findCategory(int id) {
        for (JsonElement c : catalogue.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            if (category.get("id").getAsInt() == id) return category;
            for (JsonElement s : category.getAsJsonArray("subCategories")) {
                if (s.getAsJsonObject().get("id").getAsInt() == id) return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** A category with its tracks, and its subcategories each with theirs. */
    private JsonObject category(JsonObject c) {
        JsonObject json = new JsonObject();
        json.add("id", c.get("id"));
        json.add("name", c.get("name"));
        JsonArray list = new JsonArray();
        for (JsonObject t : tracks.values()) {
            if (t.getAsJsonArray("categories").contains(c.get("id"))) list.add(trackJson(t.get("id").getAsInt()));
        }
        json.add("tracks", list);
        if (c.has("subCategories")) {
            JsonArray subs = new JsonArray();
            for (JsonElement s : c.getAsJsonArray("subCategories")) subs.add(category(s.getAsJsonObject()));
            json.add("subCategories", subs);
        }
        return json;
    }

    private static JsonObject tracksData(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("tracks", list);
        return data;
    }

    /** A Greek mobile number (69 and eight digits), with or without 30, +30 or 0030 in front, spaces and dashes allowed. */
    private static String number(String msisdn) {
        String digits = msisdn.replaceAll("[\\s-]", "").replaceFirst("^(\\+|00)?30(?=69)", "");
        if (!digits.matches("69\\d{8}")) throw new Refusal("Enter a valid mobile number");
        return digits;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
