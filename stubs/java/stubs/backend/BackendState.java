package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in (stubs.backend): what the operator's backend knows about the one
 * subscriber on this device, loaded from stubs/backend-data/subscriber.json and changed by the
 * calls. Payments stay unpaid; only a test's own call to markPaid sets one paid.
 */
public final class BackendState {

    public static final class Bundle {
        public String name;
        public String type;
        public String category;
        public String value;
        public String expiration;
    }

    public static final class Contact {
        public String msisdn;
        public String tariff;
    }

    public static final class Voucher {
        public String code;
        public double amount;
        public boolean used;
    }

    public static final class ShortCode {
        public String code;
        public String type;
        public boolean charity;
    }

    public static final class Recurring {
        public String recurringToken;
        public String asset;
        public String service;
        public double amount;
        public String recurringDate;
        public String recurringThreshold;
        public String recurringType;
    }

    public static final class Card {
        public String pan;
        public String brand;
        public String datacashReference;
        public List<Recurring> recurring = new ArrayList<>();
    }

    public static final class Product {
        public String name;
        public String puid;
        public double price;
        public String service;
        /** The bundle a purchase adds, in the account's kinds (internet and MB); unset for products that add none the circles show. */
        public String type;
        public String value;
        /** The minutes a purchase adds besides, as a voice bundle of its own (the DIY package's); unset for most. */
        public String minutes;
    }

    public static final class Payment {
        public String id;
        public String method;
        public double amount;
        public String msisdn;
        public boolean paid;
        /** The key the bank's page is opened with. */
        public String secToken;
        /** What the app sent with the payment (ISRECURRING, DAY, ISINVOICE and the invoice details, ...). */
        public Map<String, String> details = new LinkedHashMap<>();
    }

    public static final class DealCode {
        public String code;
        public String orderId;
        public String offerId;
        public String partner;
        public String created;
        public String validityEnd;
        /** What the partner store took off when it redeemed the code (null until then). */
        public String amount;
    }

    public String msisdn;
    public String tariff;
    public double balance;
    public String balanceExpiration;
    public boolean headerEnrichment;
    public String username;
    public String password;
    /** Whether the Dorvovik ID (username) is linked to this number; one that is not is asked for its password. */
    public boolean idLinked = true;
    /** More Dorvovik IDs this number holds besides username; with any, the user chooses one first. */
    public List<String> otherIds = new ArrayList<>();
    public String birthdate;
    public boolean canChangeBirthdate;
    public boolean hasC1;
    public List<String> c1Labels = new ArrayList<>();
    public List<Bundle> bundles = new ArrayList<>();
    public List<Contact> contacts = new ArrayList<>();
    public List<Voucher> vouchers = new ArrayList<>();
    public String barStatus;
    public List<String> blacklist = new ArrayList<>();
    public List<String> whitelist = new ArrayList<>();
    public List<ShortCode> shortCodes = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<String> vaults = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<String> addresses = new ArrayList<>();
    public Map<String, String> consents = new LinkedHashMap<>();
    public List<String> friends = new ArrayList<>();
    public List<DealCode> dealCodes = new ArrayList<>();
    public List<String> mspRecipients = new ArrayList<>();
    public int mspFailedAttempts;
    public boolean geolocationActive;
    /** The participations (entries in its draw) of each contest, by contest id. */
    public Map<String, Integer> participations = new LinkedHashMap<>();
    /** Game sessions opened (GAMEOPEN), each with the score its completion reported (null while played). */
    public Map<String, String> gameSessions = new LinkedHashMap<>();
    /** Reload-it tokens already redeemed, as the reward history lists them (TOKENHISTORY). */
    public List<JsonObject> rewardHistory = new ArrayList<>();
    /** Reload-it tokens held, each with the gifts it can be redeemed for (ACTIVETOKENS). */
    public List<JsonObject> rewardTokens = new ArrayList<>();
    /** The surprise token offered on top of them, or null. */
    public JsonObject surpriseToken;
    /** The Box partner's shops and cuisines (BOXSHOPS, BOXDISCOVERITEMS) and what Box coupons saved. */
    public List<JsonObject> boxShops = new ArrayList<>();
    public List<JsonObject> boxCuisines = new ArrayList<>();
    public long boxEarnings;

    /** Written by the calls; not read from the data file. */
    public transient List<String> tokens = new ArrayList<>();
    public transient Map<String, Payment> payments = new LinkedHashMap<>();
    public transient List<String> sentEmails = new ArrayList<>();
    public transient int statsReceived;
    public transient List<String> pushEvents = new ArrayList<>();
    public transient List<String> contextualAnswers = new ArrayList<>();
    public transient Map<Integer, JsonObject> studentForms = new LinkedHashMap<>();
    /** Crash and ANR reports the app uploaded, by kind (crash_reports, anr_reports). */
    public transient Map<String, List<String>> reports = new LinkedHashMap<>();

    static BackendState load(Path dataDir) throws IOException {
        String json = new String(Files.readAllBytes(dataDir.resolve("subscriber.json")), StandardCharsets.UTF_8);
        BackendState state = new Gson().fromJson(json, BackendState.class);
        state.tokens = new ArrayList<>();
        state.payments = new LinkedHashMap<>();
        state.sentEmails = new ArrayList<>();
        state.pushEvents = new ArrayList<>();
        state.contextualAnswers = new ArrayList<>();
        state.studentForms = new LinkedHashMap<>();
        state.reports = new LinkedHashMap<>();
        state.smsKeys = new LinkedHashMap<>();
        return state;
    }

    /** The one-time keys of the number-and-SMS login, by number (last ten digits). */
    private transient Map<String, String> smsKeys = new LinkedHashMap<>();

    /** A fresh six-digit key for the number; it replaces any earlier one. */
    public synchronized String issueSmsKey(String msisdn) {
        String key = String.format(Locale.ENGLISH, "%06d", new java.util.Random().nextInt(1_000_000));
        smsKeys.put(lastTen(msisdn), key);
        return key;
    }

    /** The key an SMS to the number would carry now (null when none is pending). */
    public synchronized String smsKeyOf(String msisdn) {
        return smsKeys.get(lastTen(msisdn));
    }

    /** A right key is used up; a wrong one leaves the key in place. */
    synchronized boolean checkSmsKey(String msisdn, String key) {
        String expected = smsKeys.get(lastTen(msisdn));
        if (expected == null || !expected.equals(key)) {
            return false;
        }
        smsKeys.remove(lastTen(msisdn));
        return true;
    }

    /** The phone plan id (WHATSUP 1, KS 5, IOTG 6, other plans 7) of a known number, else null. */
    public synchronized String loginPlanOf(String msisdn) {
        String tariff = null;
        if (lastTen(msisdn).equals(lastTen(this.msisdn))) {
            tariff = this.tariff;
        } else {
            for (Contact c : contacts) {
                if (lastTen(msisdn).equals(lastTen(c.msisdn))) {
                    tariff = c.tariff;
                }
            }
        }
        if (tariff == null) {
            return null;
        }
        switch (tariff) {
            case "WHATSUP": return "1";
            case "KS": return "5";
            case "IOTG": return "6";
            default: return "7";
        }
    }

    private static String lastTen(String msisdn) {
        String digits = msisdn == null ? "" : msisdn.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    /** A token for the subscriber, as the header-enrichment login hands out. */
    public synchronized String issueToken() {
        String token = "TK" + UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    synchronized boolean validToken(String token) {
        return token != null && tokens.contains(token);
    }

    synchronized Payment newPayment(String method, double amount, String msisdn) {
        return newPayment(method, amount, msisdn, Map.of());
    }

    synchronized Payment newPayment(String method, double amount, String msisdn, Map<String, String> details) {
        Payment p = new Payment();
        p.id = "PAY" + (payments.size() + 1) + UUID.randomUUID().toString().substring(0, 8);
        p.method = method;
        p.amount = amount;
        p.msisdn = msisdn;
        p.secToken = "ST" + UUID.randomUUID().toString().replace("-", "");
        p.details.putAll(details);
        p.details.keySet().removeAll(List.of("TOKEN", "PROCESS"));
        payments.put(p.id, p);
        if (payNextForTest) {
            payNextForTest = false;
            markPaid(p.id);
        }
        return p;
    }

    /** Set only by a test's own call: the next payment started is paid (the payer approves it at once). */
    public volatile boolean payNextForTest;

    /**
     * Sets one payment paid: the top-up lands on the balance, and a recurring one becomes the
     * automatic top-up of its number on its day, kept with the paying card. Only tests call this.
     */
    public synchronized void markPaid(String paymentId) {
        Payment p = payments.get(paymentId);
        if (p != null && !p.paid) {
            p.paid = true;
            if (p.msisdn == null || lastTen(p.msisdn).equals(lastTen(msisdn))) {
                balance += p.amount;
            }
            if ("true".equals(p.details.get("ISRECURRING"))) {
                if (cards.isEmpty()) {
                    Card card = new Card();
                    card.pan = "************";
                    card.brand = "CARD";
                    card.datacashReference = "DC" + p.id;
                    cards.add(card);
                }
                Recurring r = new Recurring();
                r.recurringToken = "RT" + p.id;
                r.asset = p.msisdn;
                r.service = "TOPUP";
                r.amount = p.amount;
                r.recurringDate = p.details.get("DAY");
                r.recurringThreshold = "";
                r.recurringType = "PERIODIC";
                cards.get(0).recurring.add(r);
            }
        }
    }

    public synchronized List<Payment> payments() {
        return new ArrayList<>(payments.values());
    }
}
