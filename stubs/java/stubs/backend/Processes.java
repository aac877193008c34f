/*
 * Answers each named process request against one shared BackendState. handle first refuses every
 * process other than AUTHENTICATE3G, GENERATEKEY and CHECKKEY unless its TOKEN is valid, then runs
 * dispatch while holding the state's lock, so requests change the state one at a time. Each case
 * reads or updates that state (balance, bundles, cards, payments, consents, reward tokens and the
 * like) and builds its answer with the Tso helpers. A null return means an answer without
 * attributes, some answers wrap a JSON document under JSONRESPONSE, and refusals or unknown
 * processes throw Tso.Failure with a status and an error code. Offers and promotions are read from
 * files in dataDir on every call, and baseUrl is put in front of the game, gateway and
 * "/"-relative promotion addresses, so it has to be set before those answers are built.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Part of the backend stand-in (stubs.backend): answers each TSO operation (PROCESS) from
 * BackendState and the data files, in the attribute names the app's mappers read.
 */
final class Processes {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /** The reward history's times (redeemDate, boxCouponExpDate), as the reload-it screens parse them. */
    private static final DateTimeFormatter REWARD_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
    /** The Box partner's times (expiresAt, createdAt): UTC with a literal Z, as the Box screens parse them. */
    private static final DateTimeFormatter BOX_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

    private final BackendState s;
    private final Path dataDir;
    /** This server's address; data-file values starting with "/" are paths on it. */
    String baseUrl = "";

    Processes(BackendState state, Path dataDir) {
        this.s = state;
        this.dataDir = dataDir;
    }

    /** The TSOattributes of the answer (null for answers without attributes), or a Failure. */
    JsonElement handle(Tso.Request r) throws IOException {
        String p = r.process == null ? "" : r.process;
        if (!p.equals("AUTHENTICATE3G") && !p.equals("GENERATEKEY") && !p.equals("CHECKKEY")
                && !s.validToken(r.get("TOKEN"))) {
            throw new Tso.Failure(401, "AUTERR08", "Invalid token");
        }
        synchronized (s) {
            return dispatch(p, r);
        }
    }

    private JsonElement dispatch(String p, Tso.Request r) throws IOException {
        switch (p) {
            case "AUTHENTICATE3G":
                if (!s.headerEnrichment) {
                    throw new Tso.Failure(400, "AUTERR02", "Not a Dorvovik subscriber");
                }
                return Tso.single("TOKEN", s.issueToken());
            case "GENERATEKEY":
                // Sign-in is not rebuilt: the key that an SMS would carry is kept here (and shown
                // in the stand-in's log) for the number to send back with CHECKKEY.
                if (s.loginPlanOf(r.get("MSISDN")) == null) {
                    throw new Tso.Failure(400, "AUTERR02", "Not a Dorvovik subscriber");
                }
                System.out.println("backend stand-in: SMS key for " + r.get("MSISDN") + ": " + s.issueSmsKey(r.get("MSISDN")));
                return null;
            case "CHECKKEY": {
                String plan = s.loginPlanOf(r.get("MSISDN"));
                if (plan == null) {
                    throw new Tso.Failure(400, "AUTERR02", "Not a Dorvovik subscriber");
                }
                if (!s.checkSmsKey(r.get("MSISDN"), r.get("KEY"))) {
                    throw new Tso.Failure(400, "AUTERR05", "Wrong key");
                }
                return new Tso.Attributes().add("TOKEN", s.issueToken()).add("PHONEPLAN", plan).toJson();
            }
            case "GETSUBSCRIBERACCOUNTINFOINXML":
                return accountInfo();
            case "GETSUBSCRIBERACCOUNTINFO":
                return new Tso.Attributes().add("TARIFF", tariffOf(r.get("MSISDN"))).toJson();
            case "MYINTERNETINQUIRE":
                return myInternet();
            case "ACTIVETOKENS":
                return new Tso.Attributes().add("BIRTHDATE", s.birthdate).add("CHANGE_BIRTHDATE", s.canChangeBirthdate)
                        .add("numOfActiveTokens", s.bundles.size()).add("JSONRESPONSE", activeTokens()).toJson();
            case "DEFINEDATEOFBIRTH":
                if (!s.canChangeBirthdate) {
                    throw new Tso.Failure(400, "DOBERR01", "Birth date already set");
                }
                s.birthdate = r.get("DATEOFBIRTH");
                s.canChangeBirthdate = false;
                return new Tso.Attributes().add("BIRTHDATE", s.birthdate).toJson();
            case "C1READ": {
                Tso.Attributes a = new Tso.Attributes().add("HASC1", s.hasC1);
                List<Object> labels = new ArrayList<>();
                for (String l : s.c1Labels) {
                    labels.add("LABEL");
                    labels.add(l);
                }
                return a.list(Tso.sublist("LABELS", labels.toArray())).toJson();
            }
            case "CHECKDATAALLOWANCE":
                return Tso.single("DATAALLOWANCE", bundleOf("internet") != null ? "TRUE" : "FALSE");
            case "GETCLOUDSECURITYSTATUS":
                return Tso.single("STATUS", bundleNamed("CLOUDSECURITY") != null ? "ACTIVE" : s.consents.getOrDefault("CLOUDSECURITY", "INACTIVE"));
            case "VOUCHERRECHARGE":
                return redeem(r.get("VOUCHER"));
            case "GETBARSTATUS":
                return barStatus();
            case "BAR":
                return bar(r);
            case "GETSHORTCODES":
                return shortCodes();
            case "SENDCONTACTS":
            {
                // The app sends its known customers' numbers in one list and the other numbers in the second.
                List<String> numbers = new ArrayList<>(r.listValues("PHONES"));
                numbers.addAll(r.listValues("GROUPS"));
                return Tso.contacts("CONTACTS", knownContacts(numbers));
            }
            case "GETCONTACTS": {
                List<String> all = new ArrayList<>();
                for (BackendState.Contact c : s.contacts) {
                    all.add(c.msisdn);
                }
                List<JsonObject> known = knownContacts(all);
                if ("true".equals(r.get("FIVECONTACTS")) && known.size() > 5) {
                    known = known.subList(0, 5);
                }
                return Tso.contacts("CONTACTS", known);
            }
            case "BRINGAFRIENDPROV": {
                String friend = r.get("OPTION");
                if (s.friends.contains(friend)) {
                    throw new Tso.Failure(400, "PACERR600", "Friend already invited");
                }
                s.friends.add(friend);
                return new Tso.Attributes().add("RESULT", "OK").toJson();
            }
            case "BRINGAFRIENDSTATUS": {
                List<JsonObject> entries = new ArrayList<>();
                for (String f : s.friends) {
                    entries.add(Tso.sublist("FRIEND", "MSISDN", f, "DAYS", "30", "FLAG", isSubscriber(f) ? "1" : "0"));
                }
                return new Tso.Attributes().list(Tso.withList(Tso.sublist("BRINGAFRIENDDETAILS"), entries)).toJson();
            }
            case "SENDTOPUPEMAIL":
                s.sentEmails.add(r.get("EMAIL"));
                return null;
            case "SENDSTATS":
                s.statsReceived++;
                return null;
            case "PUSHEVENT":
                s.pushEvents.add(r.get("BUTTON") + ":" + r.get("OFFERCODE"));
                return null;
            case "SUBSCRIBEPREPAIDSERVICE":
                if (!s.msisdn.equals(r.get("MSISDN"))) {
                    throw new Tso.Failure(400, "SUPSERR10", "Number can't subscribe");
                }
                s.consents.put("SERVICE_" + r.get("SERVICEID"), r.get("SUBSCRIPTIONTYPE"));
                return new Tso.Attributes().toJson();
            case "SUPERSHAREBUNDLETRANSFER":
                transfer(r.get("OFFERID"), r.get("ADDRESSEE"));
                return null;
            case "TOPUPELIGIBILITYCHECK": {
                boolean known = isSubscriber(r.get("MSISDN"));
                return new Tso.Attributes().add("code", known ? "0" : "1").add("reason", known ? "ELIGIBLE" : "UNKNOWN_NUMBER").toJson();
            }
            case "TOPUPVALIDATE": {
                boolean known = isSubscriber(r.get("MSISDN"));
                // A number that already has an automatic top-up is refused with fault 1.
                boolean scheduled = s.cards.stream().anyMatch(c -> c.recurring.stream().anyMatch(x -> x.asset.equals(r.get("MSISDN"))));
                String fault = !known ? "TPV01" : scheduled ? "1" : "";
                return new Tso.Attributes().add("result", fault.isEmpty() ? "OK" : "NOK").add("faultCode", fault)
                        .add("falutDescription", !known ? "Unknown number" : scheduled ? "Automatic top-up exists" : "").toJson();
            }
            case "RETRIEVECONSENT": {
                Tso.Attributes a = new Tso.Attributes();
                for (String k : new String[]{"REGISTER11", "PERSONALIZEDSERVICE", "PROFILEPRESERVATION", "PERSONALDATAPROCESSING", "PERSONALIZEDADVERTISEMENT"}) {
                    a.add(k, s.consents.getOrDefault(k, ""));
                }
                return a.toJson();
            }
            case "UPDATECUSTOMERGDPR":
                for (String k : new String[]{"PERSONALIZEDSERVICE", "PERSONALIZEDADVERTISEMENT", "PERSONALDATAPROCESSING", "PROFILEPRESERVATION"}) {
                    s.consents.put(k, r.get(k));
                }
                return null;
            case "UPDATEREGISTER11CONSENT":
                s.consents.put("REGISTER11", r.get("REGISTER11"));
                return null;
            case "GEO_CONSENT":
                s.consents.put("GEO_CONSENT", r.get("CONSENT"));
                return null;
            case "GEOLOCATIONS_ON":
            case "GEOLOCATIONS_OFF":
                s.geolocationActive = p.endsWith("_ON");
                return null;
            case "GEOEVENTS_ON":
            case "GEOEVENTS_OFF":
                s.consents.put("GEOEVENT_" + r.get("EVENTID"), p.endsWith("_ON") ? "true" : "false");
                return null;
            case "GETOFFERSFORMULTIPLEIP":
                return offers();
            case "INTEREST_P":
            case "PAGELOAD":
            case "ACCEPT_P":
            case "REJECT_P":
                s.contextualAnswers.add(p + ":" + (r.get("offerCode") != null ? r.get("offerCode") : r.get("OFFERCODE")));
                return null;
            case "PROMODATA":
                return promo(r.get("PROMOCODE"));
            case "GETWINNINGS":
                return winnings();
            case "TOKENHISTORY":
                return new Tso.Attributes().add("JSONRESPONSE", s.rewardHistory.toString()).toJson();
            case "GENERATECODE":
                return generateCode(r);
            case "RETRIEVECODES":
                return dealCodes();
            case "PARTICIPATE":
            case "CONFIRMPARTICIPATION":
                s.participations.merge(r.get("CONTESTID"), 1, Integer::sum);
                return new Tso.Attributes().list(Tso.sublist("participation1", "contestId", r.get("CONTESTID"),
                        "status", p.equals("PARTICIPATE") ? "ENTERED" : "CONFIRMED", "msisdn", s.msisdn, "participationsAllowed", s.participations.get(r.get("CONTESTID")),
                        "created_at", System.currentTimeMillis())).toJson();
            case "GAMEOPEN": {
                // a session "<game>-<n>" playing the game page this server serves
                String session = r.get("GAMEID") + "-" + (s.gameSessions.size() + 1);
                s.gameSessions.put(session, null);
                return new Tso.Attributes().add("_id", session).add("url", baseUrl + BackendServer.CONF_PATH + "game.html").toJson();
            }
            case "GAMECHECK":
                return new Tso.Attributes().add("_id", r.get("GAMEID")).add("url", baseUrl + BackendServer.CONF_PATH + "game.html").add("canOpenSession", s.participations.getOrDefault(r.get("GAMEID"), 0) < 3).toJson();
            case "GAMECOMPLETE": {
                String session = r.get("SESSIONID");
                if (session == null || !s.gameSessions.containsKey(session)) throw new Tso.Failure(400, "EXPERR0001", "Unknown game session");
                s.gameSessions.put(session, r.get("SCORE"));
                String game = session.substring(0, session.lastIndexOf('-'));
                s.participations.merge(game, 1, Integer::sum);
                Tso.Attributes done = new Tso.Attributes();
                if ("1".equals(r.get("SCORE"))) {
                    // a won game enters its contest's draw once
                    done.list(Tso.withList(Tso.sublist("BENEFITS"), List.of(Tso.sublist("benefit1", "externalContestId",
                            game, "type", "participation", "quantity", 1))));
                }
                return done.toJson();
            }
            case "GAMEPARTICIPATIONS":
                return new Tso.Attributes().add("count", s.participations.getOrDefault(r.get("CONTESTID"), 0)).toJson();
            case "MSPVALIDATE":
                return msp(new Tso.Attributes().add("REMAINING", 3 - s.mspRecipients.size()).add("FAILEDATTEMPTS", s.mspFailedAttempts));
            case "MSPSUBMIT": {
                if (s.mspRecipients.size() >= 3) {
                    s.mspFailedAttempts++;
                    throw new Tso.Failure(400, "PDOERR15", "No recipients left");
                }
                for (String n : new String[]{r.get("RECIPIENT1"), r.get("RECIPIENT2"), r.get("RECIPIENT3")}) {
                    if (n != null && !n.isEmpty()) {
                        s.mspRecipients.add(n);
                    }
                }
                return msp(new Tso.Attributes().add("REMAINING", 3 - s.mspRecipients.size()).add("FAILEDATTEMPTS", s.mspFailedAttempts));
            }
            case "INQUIREONLINEPRODUCTSERVICE": {
                Tso.Attributes inquiry = new Tso.Attributes().add("CODE", "0").add("REASON", "")
                        .list(Tso.withList(Tso.sublist("PRODUCTS"), products(r.get("SERVICENAME"), r.get("OFFERSERVICENAME") != null)));
                // The offers a friend can be given, when asked for.
                if (r.get("OFFERSERVICENAME") != null) {
                    inquiry.list(Tso.withList(Tso.sublist("OFFERS"), products(r.get("OFFERSERVICENAME"), true)));
                }
                return inquiry.toJson();
            }
            case "ONLINEPRODUCTSERVICE":
                if (r.get("PUID") == null) {
                    // No product: the eligibility check of a service (the balance-boost add-on).
                    boolean active = bundleNamed(r.get("SERVICENAME")) != null;
                    return new Tso.Attributes().add("code", active ? "1" : "0").add("reason", active ? "ALREADY_ACTIVE" : "ELIGIBLE").toJson();
                }
                if ("DEACTIVATE".equals(r.get("ACTION"))) {
                    s.bundles.remove(bundleNamed(productName(r.get("PUID"))));
                } else if (r.get("FRIENDMSISDN") != null) {
                    // A gift: paid from this balance, the bundle goes to the friend's number.
                    s.bundles.remove(buy(r.get("PUID")));
                    s.friends.add(r.get("FRIENDMSISDN"));
                } else {
                    buy(r.get("PUID"));
                }
                return new Tso.Attributes().add("code", "0").add("reason", "ACTIVATED").toJson();
            case "PROVISIONREQ": {
                if (r.get("PURCHASEID") != null) {
                    return redeemToken(r);
                }
                // "Pare Dwse": an allowance given for another one taken.
                if (r.get("GIVE") == null || r.get("TAKE") == null) {
                    throw new Tso.Failure(400, "PRVERR01", "Nothing to exchange");
                }
                addBundle(r.get("TAKE"), "EXCHANGE", r.get("GIVE"), r.get("TAKE"));
                return new Tso.Attributes().add("code", "0").toJson();
            }
            case "GETCERTIFICATE":
                return new Tso.Attributes().add("PDF", certificatePdf()).toJson();
            case "PURCHASEONLINEPRODUCTSERVICE":
                buy(r.get("PRODUCTID"));
                return new Tso.Attributes().add("CODE", "0").toJson();
            case "GETPAYMENTINFO":
                return paymentInfo();
            case "GETSAVECARD":
                return new Tso.Attributes().add("SAVECARD", !s.cards.isEmpty()).toJson();
            case "UPDATERECURRING":
                return updateRecurring(r);
            case "DELETERECURRING":
                for (BackendState.Card c : s.cards) {
                    c.recurring.removeIf(x -> x.recurringToken.equals(r.get("RECURRINGTOKEN")));
                }
                return null;
            case "CID_DELETEPAYMENTINFO":
                if (!s.cards.removeIf(c -> c.datacashReference.equals(r.get("DATACASHREFERENCE")))) {
                    throw new Tso.Failure(400, "CIDERR05", "No such card");
                }
                return null;
            case "CID_DELETEPAYPALVAULT":
                s.vaults.remove(r.get("VAULT"));
                return new Tso.Attributes().add("result", "OK").toJson();
            case "GETMERCHANTREF":
            case "INITIATENATIVEPAYMENT": {
                // The payment keeps what the app sent with it; the card is entered on the bank's
                // page this server serves, which then goes to the OK or the NOK address.
                BackendState.Payment pay = s.newPayment("CARD", parse(r.get("AMOUNT")), r.get("MSISDN"), r.attributes);
                String gateway = baseUrl + BackendServer.GATEWAY_PATH;
                Tso.Attributes a = new Tso.Attributes().add("merchantRef", pay.id).add("secToken", pay.secToken).add("stepId", "1")
                        .add("result", "PENDING").add("NBG_GWURL", gateway).add("NBG_OKURL", gateway + "ok").add("NBG_NOKURL", gateway + "nok")
                        .add("isSuccess", true).add("threeDSEnabled", true).add("tokenizationElligible", true)
                        .add("oneClickElligible", !s.cards.isEmpty()).add("isOneClick", false);
                for (int i = 0; i < s.cards.size(); i++) {
                    BackendState.Card c = s.cards.get(i);
                    a.list(Tso.sublist("card" + (i + 1), "datacacheReference", c.datacashReference, "token", "TK" + c.datacashReference,
                            "brand", c.brand, "pan", c.pan, "isCpCard", false));
                }
                return a.toJson();
            }
            case "GETPAYMENTINFOSECURE": {
                BackendState.Payment pay = s.payments.get(r.get("MERCHANTREF"));
                if (pay == null) {
                    throw new Tso.Failure(400, "PAYERR01", "Unknown payment");
                }
                return new Tso.Attributes().add("merchantRef", pay.id).add("amount", String.format(Locale.ENGLISH, "%.2f", pay.amount))
                        .add("status", pay.paid ? "PAID" : "UNPAID").add("result", pay.paid ? "SUCCESS" : "PENDING")
                        .add("dateTime", LocalDateTime.now().format(STAMP)).toJson();
            }
            case "GENERATEPAYPALCLIENTTOKEN":
                return new Tso.Attributes().add("result", "OK").add("ADT", "").add("AFM", "")
                        .list(Tso.sublist("result", "paypalClientToken", "PPT" + UUID.randomUUID(), "reasonCode", "0")).toJson();
            case "INITIATEPAYPAL":
                return new Tso.Attributes().add("paypalFlow", s.vaults.isEmpty() ? "VAULT_CREATION_PAYPAL_PAYMENT_ALLOWED" : "VAULTED_PAYPAL_PAYMENT_ALLOWED")
                        .add("vault", s.vaults.isEmpty() ? null : s.vaults.get(0)).add("reasonCode", "0").toJson();
            case "INITIATEPAYPALLOGIN":
                return new Tso.Attributes().add("result", "OK")
                        .list(Tso.sublist("result", "transactionID", s.newPayment("PAYPAL", 0, s.msisdn).id, "reasonCode", "0")).toJson();
            case "PAYMENTS":
                return new Tso.Attributes().add("result", "OK")
                        .list(Tso.sublist("result", "reasonCode", "0", "reasonDesc", "")).toJson();
            case "PROCESSPAYPALPAYMENT": {
                BackendState.Payment pay = s.payments.get(r.get("transactionId"));
                if (pay == null) {
                    pay = s.newPayment("PAYPAL", parse(r.get("AMOUNT")), r.get("MSISDN"));
                } else {
                    // INITIATEPAYPALLOGIN began it at 0: it takes the amount and number the app sends now, and
                    // one the payer approved before that lands on the balance at this amount, once
                    boolean approvedAtZero = pay.paid && pay.amount == 0;
                    pay.amount = parse(r.get("AMOUNT"));
                    pay.msisdn = r.get("MSISDN");
                    if (approvedAtZero) {
                        pay.paid = false;
                        s.markPaid(pay.id);
                    }
                }
                return new Tso.Attributes().add("result", pay.paid ? "SUCCESS" : "PENDING").list(Tso.sublist("result",
                        "transactionID", pay.id, "paypalOrderId", pay.id, "reasonCode", pay.paid ? "0" : "PAYMENT_PENDING")).toJson();
            }
            case "CID_INTRODUCE":
            case "CID_YOLO_REQUEST":
                return json(s.idLinked ? cidAnswer() : cidExisting());
            case "CID_CREDENTIALS_REQUEST":
                if (!s.username.equals(r.get("username")) || !s.password.equals(r.get("password"))) {
                    return json("{\"responseCode\":900}");
                }
                s.idLinked = true;
                return json(cidAnswer());
            case "CID_GETUSERADDRESSES":
                return json("{\"responseCode\":0,\"addresses\":" + s.addresses + "}");
            case "CID_GETUSERCARDS": {
                List<String> cards = new ArrayList<>();
                for (BackendState.Card c : s.cards) {
                    cards.add("{\"pan\":\"" + c.pan + "\",\"brand\":\"" + c.brand + "\",\"datacashReference\":\"" + c.datacashReference + "\"}");
                }
                return json("{\"responseCode\":0,\"cards\":" + cards + "}");
            }
            case "CID_GETPAYPALVAULTS": {
                List<String> vaults = new ArrayList<>();
                for (String v : s.vaults) {
                    vaults.add("{\"id\":\"" + v + "\",\"email\":\"" + s.username + "\"}");
                }
                return json("{\"responseCode\":0,\"vaults\":" + vaults + "}");
            }
            case "CID_CREATENEWADDRESS":
                // the answer holds the address created (the app keeps the first it lists)
                s.addresses.add(r.get("ADDRESS"));
                return json("{\"responseCode\":0,\"addresses\":[" + r.get("ADDRESS") + "]}");
            case "BOXSHOPS":
                return new Tso.Attributes().add("JSONRESPONSE", s.boxShops.toString())
                        .add("TOTALEARNINGS", String.valueOf(s.boxEarnings)).toJson();
            case "BOXDISCOVERITEMS":
                return json(s.boxCuisines.toString());
            case "SEARCHBOXCOUPON": {
                JsonArray active = new JsonArray();
                for (JsonObject done : s.rewardHistory) {
                    if (done.has("boxCouponModel")) {
                        JsonObject box = done.getAsJsonObject("boxCouponModel");
                        JsonObject coupon = new JsonObject();
                        coupon.add("code", box.get("boxCoupon"));
                        coupon.addProperty("expiresAt", boxTime(box.get("boxCouponExpDate")));
                        coupon.addProperty("createdAt", boxTime(done.get("redeemDate")));
                        active.add(coupon);
                    }
                }
                return json("{\"payload\":{\"activeCoupons\":" + active + ",\"history\":[]}}");
            }
            case "SETLANGUAGE":
                s.consents.put("LANGUAGE", r.get("LANGUAGE"));
                return null;
            case "GETTHIRDPARTYCOUPON":
                if (r.get("COUPONTYPE") == null) {
                    throw new Tso.Failure(400, "TPCERR01", "No coupon campaign");
                }
                return new Tso.Attributes().add("COUPONCODE", r.get("COUPONTYPE").toUpperCase(Locale.ENGLISH) + "-"
                        + String.format(Locale.ENGLISH, "%06d", new java.util.Random().nextInt(1_000_000)))
                        .add("EXPIRATIONDATE", LocalDateTime.now().plusDays(30).format(STAMP)).toJson();
            default:
                throw new Tso.Failure(400, "TSOERR01", "Unknown process " + p);
        }
    }

    /**
     * A Dorvovik ID answer in the app's shape: the session token, the yolo token and the account;
     * its flow (REVERSE_LOGIN: the number's own ID) lets the app load the ID's addresses.
     */
    private String cidAnswer() {
        return "{\"responseCode\":0,\"flow\":\"REVERSE_LOGIN\",\"token\":\"CID" + s.msisdn + "\",\"yolo\":\"YOLO" + s.msisdn
                + "\",\"userInfo\":{\"guid\":\"" + s.msisdn + "\",\"username\":\"" + s.username + "\"}}";
    }

    /**
     * The number holds a Dorvovik ID not linked yet: its password is asked (USERNAME_EXISTS), or,
     * when it holds more than one, which of them (SELECT_USER).
     */
    private String cidExisting() {
        List<String> ids = new ArrayList<>(List.of(s.username));
        ids.addAll(s.otherIds);
        List<String> users = new ArrayList<>();
        for (String id : ids) {
            String masked = id.charAt(0) + "***" + (id.contains("@") ? id.substring(id.indexOf('@')) : "");
            users.add("{\"guid\":\"" + id + "\",\"username\":\"" + id + "\",\"maskedUsername\":\"" + masked + "\"}");
        }
        return "{\"responseCode\":0,\"flow\":\"" + (ids.size() > 1 ? "SELECT_USER" : "USERNAME_EXISTS") + "\",\"token\":\"CID" + s.msisdn
                + "\",\"response\":" + users + "}";
    }

    private JsonElement accountInfo() {
        Tso.Attributes a = new Tso.Attributes().add("MSISDN", s.msisdn).add("TARIFF", s.tariff)
                .add("BALANCE", String.format(Locale.ENGLISH, "%.2f", s.balance)).add("BALANCE_EXPIRATION", s.balanceExpiration);
        for (BackendState.Bundle b : s.bundles) {
            a.list(Tso.sublist("BUNDLE", "NAME", b.name, "TYPE", b.type, "CATEGORY", b.category, "VALUE", b.value, "EXPIRATION", b.expiration));
        }
        return a.toJson();
    }

    private JsonElement myInternet() {
        Tso.Attributes a = new Tso.Attributes().add("TARIFF", s.tariff).add("BALANCE", String.format(Locale.ENGLISH, "%.2f", s.balance))
                .add("BALANCE_EXPIRATION", s.balanceExpiration + " 00:00:00").add("ACCOUNT_EXPICARTION", s.balanceExpiration + " 00:00:00");
        List<JsonObject> bundles = new ArrayList<>();
        for (BackendState.Bundle b : s.bundles) {
            bundles.add(Tso.sublist("BUNDLE", "VALUE", b.value, "TYPE", b.type, "CATEGORY", b.category, "EXPIRATION", b.expiration + " 00:00:00"));
        }
        return a.list(Tso.withList(Tso.sublist("PRODUCTS"), products(null, false))).list(Tso.withList(Tso.sublist("BUNDLES"), bundles)).toJson();
    }

    /** With sharing asked about, a product whose bundle the subscriber holds is at its limit (the friend's offer comes next). */
    private List<JsonObject> products(String service, boolean sharing) {
        List<JsonObject> list = new ArrayList<>();
        for (BackendState.Product pr : s.products) {
            if (service == null || service.equals(pr.service)) {
                boolean held = sharing && bundleNamed(pr.name) != null;
                boolean eligible = !held && s.balance >= pr.price;
                list.add(Tso.sublist("PRODUCT", "NAME", pr.name, "PUID", pr.puid, "PRICE", pr.price,
                        "ELIGIBLE", eligible ? "true" : "false", "REASON", held ? "TOO_MANY_PROVISIONED_BUNDLES" : eligible ? "" : "NOT_ENOUGH_BALANCE"));
            }
        }
        return list;
    }

    /** The name a product's bundle gets (its puid when it is no product). */
    private String productName(String puid) {
        for (BackendState.Product pr : s.products) {
            if (pr.puid.equals(puid)) {
                return pr.name;
            }
        }
        return puid;
    }

    private BackendState.Bundle buy(String puid) {
        for (BackendState.Product pr : s.products) {
            if (pr.puid.equals(puid)) {
                if (s.balance < pr.price) {
                    throw new Tso.Failure(400, "SRLERR06", "Not enough balance");
                }
                s.balance -= pr.price;
                BackendState.Bundle b = addBundle(pr.name, pr.type != null ? pr.type : "DATA",
                        pr.type != null ? "local" : pr.service, pr.value != null ? pr.value : pr.name);
                if (pr.minutes != null) {
                    addBundle(pr.name, "voice", "local", pr.minutes);
                }
                return b;
            }
        }
        throw new Tso.Failure(400, "SRLERR01", "Unknown product " + puid);
    }

    /** A bundle added to the account, valid for 30 days. */
    private BackendState.Bundle addBundle(String name, String type, String category, String value) {
        BackendState.Bundle b = new BackendState.Bundle();
        b.name = name;
        b.type = type;
        b.category = category;
        b.value = value;
        b.expiration = LocalDate.now().plusDays(30).toString();
        s.bundles.add(b);
        return b;
    }

    private void transfer(String offerId, String addressee) {
        Iterator<BackendState.Bundle> it = s.bundles.iterator();
        while (it.hasNext()) {
            if (it.next().name.equals(offerId)) {
                it.remove();
                s.friends.add(addressee);
                return;
            }
        }
        throw new Tso.Failure(400, "P2PERR07", "No such bundle to share");
    }

    private JsonElement redeem(String code) {
        for (BackendState.Voucher v : s.vouchers) {
            if (v.code.equals(code)) {
                if (v.used) {
                    throw new Tso.Failure(400, "RECERR10", "Voucher already used");
                }
                double old = s.balance;
                v.used = true;
                s.balance += v.amount;
                s.balanceExpiration = LocalDate.parse(s.balanceExpiration).plusDays(30).toString();
                return new Tso.Attributes().add("RECHARGEAMOUNT", v.amount).add("ACTUALAMOUNT", v.amount)
                        .add("OLDCREDIT", String.format(Locale.ENGLISH, "%.2f", old))
                        .add("NEWCREDIT", String.format(Locale.ENGLISH, "%.2f", s.balance)).add("NEWEXPIRY", s.balanceExpiration).toJson();
            }
        }
        throw new Tso.Failure(400, "RECERR11", "Unknown voucher");
    }

    private JsonElement barStatus() {
        List<Object> black = new ArrayList<>();
        for (String c : s.blacklist) {
            black.add("SHORTCODE");
            black.add(c);
        }
        List<Object> white = new ArrayList<>();
        for (String c : s.whitelist) {
            white.add("SHORTCODE");
            white.add(c);
        }
        return new Tso.Attributes().add("BARSTATUS", s.barStatus)
                .list(Tso.sublist("BLACKLIST", black.toArray())).list(Tso.sublist("WHITELIST", white.toArray())).toJson();
    }

    private JsonElement bar(Tso.Request r) {
        String action = r.get("ACTION");
        s.barStatus = action == null || action.isEmpty() ? "ALLUNBARRED" : action;
        s.blacklist = r.listValues("BLACKLIST");
        s.whitelist = r.listValues("WHITELIST");
        return null;
    }

    private JsonElement shortCodes() {
        List<JsonObject> codes = new ArrayList<>();
        for (BackendState.ShortCode c : s.shortCodes) {
            codes.add(Tso.sublist("CODE", "SHORTCODE", c.code, "PSMS", c.type, "CHARITY", c.charity ? "YES" : "NO"));
        }
        return new Tso.Attributes().list(Tso.withList(Tso.sublist("SHORTCODES"), codes)).toJson();
    }

    private List<JsonObject> knownContacts(List<String> numbers) {
        List<JsonObject> known = new ArrayList<>();
        for (String sent : numbers) {
            // The app sends numbers with the country code 30; the answer gives the local number.
            String n = sent.length() == 12 && sent.startsWith("30") ? sent.substring(2) : sent;
            String tariff = tariffOf(n);
            if (tariff != null) {
                known.add(Tso.sublist("CONTACT", "MSISDN", n, "TARIFF", tariff));
            }
        }
        return known;
    }

    private String tariffOf(String number) {
        if (s.msisdn.equals(number)) {
            return s.tariff;
        }
        for (BackendState.Contact c : s.contacts) {
            if (c.msisdn.equals(number)) {
                return c.tariff;
            }
        }
        return null;
    }

    private boolean isSubscriber(String number) {
        return tariffOf(number) != null;
    }

    /** A one-page PDF that certifies the subscriber's number and today's date, base64-encoded. */
    private String certificatePdf() {
        String text = "BT /F1 14 Tf 72 720 Td (Certificate of ownership: " + s.msisdn + ", " + LocalDate.now() + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF");
        return java.util.Base64.getEncoder().encodeToString(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private BackendState.Bundle bundleNamed(String name) {
        for (BackendState.Bundle b : s.bundles) {
            if (b.name != null && b.name.equals(name)) {
                return b;
            }
        }
        return null;
    }

    private BackendState.Bundle bundleOf(String type) {
        for (BackendState.Bundle b : s.bundles) {
            if (type.equals(b.type)) {
                return b;
            }
        }
        return null;
    }

    private JsonElement offers() throws IOException {
        JsonObject data = JsonParser.parseString(read("offers.json")).getAsJsonObject();
        List<JsonObject> points = new ArrayList<>();
        for (String point : data.keySet()) {
            List<JsonObject> offers = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray(point)) {
                JsonObject o = e.getAsJsonObject();
                List<JsonObject> params = new ArrayList<>();
                for (String k : o.getAsJsonObject("parameters").keySet()) {
                    params.add(Tso.sublist("Parameter", "Name", k, "Value", o.getAsJsonObject("parameters").get(k).getAsString()));
                }
                offers.add(Tso.withList(Tso.sublist("Offer", "OfferCode", o.get("code").getAsString(), "OfferName", o.get("name").getAsString(),
                        "Description", o.get("description").getAsString(), "Score", o.get("score").getAsString(),
                        "TreatmentCode", o.get("treatment").getAsString()), List.of(Tso.withList(Tso.sublist("ListOfParameters"), params))));
            }
            points.add(Tso.withList(Tso.sublist("InteractionPoint", "interactionPointName", point),
                    List.of(Tso.withList(Tso.sublist("OfferList"), offers))));
        }
        return new Tso.Attributes().add("SESSIONID", "S" + UUID.randomUUID())
                .list(Tso.withList(Tso.sublist("ListOfInteractionPoint"), points)).toJson();
    }

    private JsonElement promo(String code) throws IOException {
        JsonObject promos = JsonParser.parseString(read("promos.json")).getAsJsonObject();
        if (code == null || !promos.has(code)) {
            throw new Tso.Failure(400, "PROERR01", "Unknown promotion");
        }
        Tso.Attributes a = new Tso.Attributes();
        JsonObject promo = promos.getAsJsonObject(code);
        for (String group : promo.keySet()) {
            List<Object> pairs = new ArrayList<>();
            for (String k : promo.getAsJsonObject(group).keySet()) {
                pairs.add(k);
                String value = promo.getAsJsonObject(group).get(k).getAsString();
                pairs.add(value.startsWith("/") ? baseUrl + value : value);
            }
            a.list(Tso.sublist(group, pairs.toArray()));
        }
        return a.toJson();
    }

    private JsonElement winnings() {
        List<JsonObject> won = new ArrayList<>();
        for (int i = 0; i < s.dealCodes.size(); i++) {
            BackendState.DealCode d = s.dealCodes.get(i);
            won.add(Tso.sublist("ITEM" + (i + 1), "contestid", d.offerId, "couponcode", d.code, "status", "WON",
                    "activationdate", d.created, "claimed", "true"));
        }
        // each contest's participations: the attribute's name is the contest id, its value the count
        List<Object> participations = new ArrayList<>();
        s.participations.forEach((contest, count) -> { participations.add(contest); participations.add(count); });
        return new Tso.Attributes()
                .list(Tso.sublist("PARTICIPATIONS", participations.toArray()))
                .list(Tso.withList(Tso.sublist("EXPERIENCESDATA"), won)).toJson();
    }

    private JsonElement generateCode(Tso.Request r) {
        BackendState.DealCode d = new BackendState.DealCode();
        d.code = "D4U" + (s.dealCodes.size() + 1001);
        d.orderId = "ORD" + (s.dealCodes.size() + 1);
        d.offerId = r.get("OFFERID") != null ? r.get("OFFERID") : r.get("OFFERCODE");
        d.partner = r.get("PARTNERID");
        d.created = LocalDateTime.now().format(STAMP);
        d.validityEnd = LocalDateTime.now().plusDays(30).format(STAMP);
        s.dealCodes.add(d);
        return new Tso.Attributes().add("ORDERID", d.orderId).add("CODE", d.code).add("CODEPARTNERS", d.partner)
                .add("CODEEXPIRYDATE", LocalDateTime.parse(d.validityEnd, STAMP).toString()).toJson();
    }

    private JsonElement dealCodes() {
        Tso.Attributes a = new Tso.Attributes();
        for (BackendState.DealCode d : s.dealCodes) {
            a.list(Tso.sublist("CODE", "MSISDN", s.msisdn, "COUPON", d.code, "OFFER_ID", d.offerId, "PARTNER_ID", d.partner,
                    "CREATION_TIMESTAMP", d.created, "EVENT_TIMESTAMP", d.created, "VALIDITY_END", d.validityEnd, "TSOID", d.orderId, "AMOUNT", d.amount));
        }
        return a.toJson();
    }

    /** The remaining count and failed attempts first (the mappers read them by position). */
    private JsonElement msp(Tso.Attributes a) {
        List<Object> recipients = new ArrayList<>();
        for (int i = 0; i < s.mspRecipients.size(); i++) {
            recipients.add("RECIPIENT" + (i + 1));
            recipients.add(s.mspRecipients.get(i));
        }
        return a.list(Tso.sublist("EXISTINGRECIPIENTS", recipients.toArray())).toJson();
    }

    private JsonElement paymentInfo() {
        Tso.Attributes a = new Tso.Attributes();
        for (int i = 0; i < s.cards.size(); i++) {
            BackendState.Card c = s.cards.get(i);
            List<JsonObject> recurring = new ArrayList<>();
            for (BackendState.Recurring x : c.recurring) {
                recurring.add(Tso.sublist("recurringInfo", "amount", x.amount, "asset", x.asset, "service", x.service,
                        "recurringToken", x.recurringToken, "recurringDate", x.recurringDate,
                        "recurringThreshold", x.recurringThreshold, "recurringType", x.recurringType));
            }
            a.list(Tso.withList(Tso.sublist("card" + (i + 1), "pan", c.pan, "brand", c.brand, "datacashReference", c.datacashReference), recurring));
        }
        for (String v : s.vaults) {
            a.list(Tso.withList(Tso.sublist("vault", "email", s.username, "id", v, "groupName", "PAYPAL"), new ArrayList<>()));
        }
        return a.toJson();
    }

    private JsonElement updateRecurring(Tso.Request r) {
        for (BackendState.Card c : s.cards) {
            for (BackendState.Recurring x : c.recurring) {
                if (x.recurringToken.equals(r.get("RECURRINGTOKEN"))) {
                    x.asset = r.get("ASSET");
                    x.recurringDate = r.get("DAY");
                    x.amount = parse(r.get("AMOUNT"));
                    x.recurringType = r.get("RECURRINGTYPE");
                    return null;
                }
            }
        }
        throw new Tso.Failure(400, "RECERR20", "Unknown recurring top-up");
    }

    private String activeTokens() {
        JsonObject o = new JsonObject();
        com.google.gson.JsonArray tokens = new com.google.gson.JsonArray();
        s.rewardTokens.forEach(tokens::add);
        o.add("tokens", tokens);
        if (s.surpriseToken != null) {
            o.add("surpriseToken", s.surpriseToken);
        }
        return o.toString();
    }

    /**
     * Reload-it: the token holding the gift (by purchase id) is used up and goes to the reward
     * history; a Box gift answers with its coupon.
     */
    private JsonElement redeemToken(Tso.Request r) {
        for (JsonObject token : s.rewardTokens) {
            for (JsonElement g : token.getAsJsonArray("gifts")) {
                if (!r.get("PURCHASEID").equals(g.getAsJsonObject().get("purchaseId").getAsString())) {
                    continue;
                }
                s.rewardTokens.remove(token);
                JsonObject done = new JsonObject();
                done.add("tokenType", token.get("tokenType"));
                done.addProperty("giftDescription", r.get("GIFTNAME"));
                done.addProperty("redeemDate", java.time.OffsetDateTime.now().format(REWARD_TIME));
                if (!"box".equalsIgnoreCase(r.get("GIFTTYPE"))) {
                    s.rewardHistory.add(done);
                    return json("");
                }
                JsonObject coupon = new JsonObject();
                coupon.addProperty("boxCoupon", "BOX" + String.format(Locale.ENGLISH, "%06d", new java.util.Random().nextInt(1_000_000)));
                coupon.addProperty("boxCouponExpDate", java.time.OffsetDateTime.now().plusDays(30).format(REWARD_TIME));
                done.add("boxCouponModel", coupon);
                s.rewardHistory.add(done);
                return json(coupon.toString());
            }
        }
        throw new Tso.Failure(400, "SRLERR01", "No token holds this gift");
    }

    /** A reward history time in the Box partner's form; null stays null. */
    private static String boxTime(JsonElement rewardTime) {
        return rewardTime == null ? null : java.time.OffsetDateTime.parse(rewardTime.getAsString(), REWARD_TIME)
                .withOffsetSameInstant(java.time.ZoneOffset.UTC).format(BOX_TIME);
    }

    private JsonElement json(String document) {
        return new Tso.Attributes().add("JSONRESPONSE", document).toJson();
    }

    private static double parse(String amount) {
        try {
            return amount == null ? 0 : Double.parseDouble(amount.replace(',', '.').replace("€", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
    }
}
