/*
 * Stand-in (stubs/server): the endpoints of the backend stand-in (see BackendStandIn) and their
 * in-memory store. Paths are those of app/api/* after the service segment (api, order, content,
 * menu, timeslot; the paths the app writes with a leading slash come at the root), plus
 * version/android/{appId}.json, addons/{locationId}, media/tenants/{tenantId}/app_media/{file} and
 * secretdj/venues/{venueId}/history?page=N, and graph/{version}/me, Facebook's Graph profile of an
 * access token of the data file's facebookUsers (log-in with AuthProvider FACEBOOK checks the same
 * token, and a Facebook registration needs no activation). Calls under the services need x-application-id; all
 * but sign-up, activation, password reset, log-in and the tenant's public content need
 * "Authorization: Token <token>" (401 without), the token that log-in with "Basic" and activation
 * give. The order service's mutations answer an operation, DONE with the order's id or ERROR with
 * its code, that GET operations/{id} reads back; a repeated x-pepper-req-nonce gets the first
 * answer again. Payments (pre-orders, top-ups, bills, OC2 orders) are declined unless a test has
 * called acceptPayments(true). Money is in major units, except a checkout's
 * tip, in minor units. Dates are written as the app's Gson reads them.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.crypto.Cipher;

final class BackendRoutes {
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    volatile boolean acceptPayments;
    private final JsonObject data;
    private final JsonObject settings;
    private final String tenantId;
    private final Consumer<String> log;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair stampKeys;
    private final Map<String, JsonObject> locations = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> userIdsByCredential = new HashMap<>();
    private final Map<String, String> userIdsByToken = new HashMap<>();
    private final Map<String, JsonObject> cards = new LinkedHashMap<>();
    private final Map<String, JsonObject> checkins = new LinkedHashMap<>();
    private final Map<String, JsonObject> preorders = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> operations = new HashMap<>();
    private final Map<String, JsonObject> referrals = new HashMap<>();
    private final Map<String, String> stampNonces = new HashMap<>();
    private final Map<String, Response> answersByNonce = new HashMap<>();
    private final List<JsonObject> actions = new ArrayList<>();
    private int nextId = 1000;

    private static final class Account {
        JsonObject user;
        String password;
        boolean active;
        String activationCode;
        String resetCode;
        final Map<String, String> verificationCodes = new HashMap<>();
        final Map<String, Integer> points = new HashMap<>();
        final Set<String> vouchers = new HashSet<>();
        byte[] avatar;

        String id() {
            return user.get("_id").getAsString();
        }
    }

    BackendRoutes(JsonObject data, Consumer<String> log) {
        this.data = data;
        this.settings = data.getAsJsonObject("settings");
        this.tenantId = data.get("tenantId").getAsString();
        this.log = log;
        for (JsonElement location : data.getAsJsonArray("locations")) {
            locations.put(str(location.getAsJsonObject(), "_id"), location.getAsJsonObject());
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            stampKeys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void setSetting(String name, boolean value) {
        settings.addProperty(name, value);
    }

    synchronized void setPhoneCaptureForPreorders(boolean on) {
        settings.add("capturePhoneNumberOnOrder", obj("PREORDER", on));
    }

    synchronized void addToLayout(String moduleId) {
        data.getAsJsonObject("layout").getAsJsonObject("anchor").getAsJsonArray("moduleIds").add(moduleId);
    }

    synchronized String openTableBill(String locationId, String tableNumber, String... productIds) {
        JsonObject location = location(locationId);
        JsonArray items = new JsonArray();
        for (String productId : productIds) {
            items.add(obj("productId", productId, "quantity", 1));
        }
        JsonObject order = newOrder("TABLE", location, null, priceItems(location, items, null));
        order.addProperty("checkId", tableNumber);
        reprice(order);
        log.accept("bill " + str(order, "id") + " opened on table " + tableNumber + " at " + locationId);
        return str(order, "id");
    }

    synchronized void addPoints(String userId, String awardId, int points) {
        addPoints(accounts.get(userId), award(awardId).get("_id").getAsString(), points);
    }

    synchronized Response handle(Request r) {
        switch (r.service) {
            case "version":
                if (r.match("GET", "android/*") != null && r.path.get(1).endsWith(".json")) {
                    return Response.ok(data.get("versionRequirement"));
                }
                throw notFound(r);
            case "addons":
                return Response.ok(found(r.match("GET", "*") == null ? null : data.getAsJsonObject("addOns").get(r.path.get(0)), "add-ons"));
            case "media":
                String[] media = r.match("GET", "tenants/*/app_media/*");
                JsonElement text = media != null && media[0].equals(tenantId) ? data.getAsJsonObject("media").get(media[1]) : null;
                return Response.text(found(text, "file").getAsString());
            case "secretdj":
                String[] venue = r.match("GET", "venues/*/history");
                return venue == null ? Response.error(404, "NOT_FOUND", "No such path", null) : playHistory(venue[0], r.query.get("page"));
            case "graph":
                if (r.match("GET", "*/me") == null) {
                    throw notFound(r);
                }
                JsonObject profile = facebookUser(r.query.get("access_token"));
                // The profile is answered with first_name, last_name and name whatever the fields
                // query asks for, unlike Facebook's Graph API, whose /me gives only id and name
                // unless a fields parameter names the others.
                return profile != null ? Response.ok(obj("id", str(profile, "id"), "first_name", str(profile, "first_name"), "last_name", str(profile, "last_name"),
                        "name", str(profile, "first_name") + " " + str(profile, "last_name")))
                        : new Response(400, obj("error", obj("message", "Invalid OAuth access token", "type", "OAuthException", "code", 190)).toString(), "application/json; charset=utf-8");
            default:
        }
        if (r.header("x-application-id") == null) {
            throw new HttpError(400, "MISSING_APPLICATION_ID", "The x-application-id header is required");
        }
        String nonce = r.service.equals("order") && !r.method.equals("GET") ? r.header("x-pepper-req-nonce") : null;
        String nonceKey = nonce + " " + r.method + " " + String.join("/", r.path);
        if (nonce != null && answersByNonce.containsKey(nonceKey)) {
            return answersByNonce.get(nonceKey);
        }
        Response response = route(r);
        if (nonce != null) {
            answersByNonce.put(nonceKey, response);
        }
        return response;
    }

    private Response route(Request r) {
        String[] p;
        switch (r.service) {
            case "":
            case "content":
            case "timeslot":
                if (r.match("GET", "applayouts/active") != null) return Response.ok(data.get("layout"));
                if ((p = r.match("GET", "appmodules/*")) != null) return Response.ok(module(p[0]));
                if (r.match("GET", "apps/localization") != null) return Response.ok(localization(r.query.get("tenantId")));
                if (r.match("GET", "timeslots") != null) return timeSlots(r.query.get("locationId"), r.query.get("date"));
                if (r.match("POST", "vouchers/redemption") != null) return redeemVoucher(user(r), r.json());
                break;
            case "menu":
                if (r.match("GET", "menu") != null) return Response.ok(menu(location(r.query.get("locationId"))));
                if (r.match("GET", "locations/common/settings") != null) return Response.ok(settings);
                if ((p = r.match("GET", "locations/*/settings")) != null) return Response.ok(locationSettings(location(p[0])));
                break;
            case "order":
                if (r.match("POST", "orders/users") != null) return joinOrder(user(r), r.json());
                if ((p = r.match("DELETE", "orders/*/users")) != null) return leaveOrder(user(r), p[0]);
                if (r.match("GET", "orders") != null) return Response.ok(obj("items", userOrders(user(r), r.query)));
                if ((p = r.match("GET", "orders/*")) != null) return Response.ok(memberOrder(user(r), p[0]));
                if ((p = r.match("POST", "orders/*/checkout")) != null) return Response.ok(checkoutPreview(user(r), p[0], r.json()));
                if (r.match("POST", "orders") != null) return r.json().has("items") ? createOrder(user(r), r.json()) : openTab(user(r), r.json());
                if ((p = r.match("PUT", "orders/*")) != null) return r.json().has("payments") ? payForOrder(user(r), p[0], r.json()) : updateOrder(user(r), p[0], r.json());
                if ((p = r.match("POST", "orders/*/items")) != null) return addOrderItems(user(r), p[0], r.body.getAsJsonArray());
                if ((p = r.match("PUT", "orders/*/users/claims")) != null) return claimItems(user(r), p[0], r.json());
                if (r.match("POST", "baskets") != null) return Response.ok(calculateBasket(r.query.get("locationId"), r.json()));
                if ((p = r.match("GET", "operations/*")) != null) return Response.ok(found(operations.get(p[0]), "operation"));
                break;
            case "api":
                return routeApi(r);
            default:
        }
        throw notFound(r);
    }

    private Response routeApi(Request r) {
        String[] p;
        if (r.match("POST", "users") != null) return register(r.json());
        if (r.match("POST", "users/activate") != null) return activate(r.json());
        if (r.match("POST", "users/reset") != null) return resetPassword(r.json());
        if (r.match("GET", "users/login") != null) return login(r.header("Authorization"), r.header("AuthProvider"));
        if (r.match("GET", "causes") != null) return Response.ok(obj("causes", causes(r.query.get("state"), r.query.get("title"))));
        if (r.match("GET", "locations") != null) return Response.ok(obj("locations", locationSummaries(r)));
        if ((p = r.match("GET", "locations/*")) != null) return Response.ok(locationJson(location(p[0])));
        if ((p = r.match("GET", "locations/*/menu")) != null) return Response.ok(obj("menu", menu(location(p[0]))));
        Account account = user(r);
        if ((p = r.match("GET", "users/*")) != null) return Response.ok(userJson(self(account, p[0])));
        if ((p = r.match("PUT", "users/*")) != null) return Response.ok(updateUser(self(account, p[0]), r.json()));
        if ((p = r.match("GET", "users/*/checkins")) != null) return Response.ok(obj("checkins", userCheckins(self(account, p[0]))));
        if ((p = r.match("GET", "users/*/actions")) != null) return Response.ok(obj("actions", userActions(self(account, p[0]), r.query)));
        if ((p = r.match("POST", "users/*/loyalty")) != null) return Response.ok(userJson(self(account, p[0])));
        if ((p = r.match("GET", "users/*/logout")) != null) return logout(self(account, p[0]), r.header("Authorization"));
        if (r.match("GET", "awards") != null) return Response.ok(obj("awards", awards(account)));
        if (r.match("POST", "credentials") != null) return Response.ok(addCredential(account, r.json()));
        if ((p = r.match("POST", "credentials/*/verification")) != null) return verifyCredential(account, p[0], r.json());
        if (r.match("POST", "cards") != null) return Response.ok(!r.json().keySet().equals(Set.of("cardType")) ? addCard(account, r.json()) : obj("clientToken", "client-token-" + token()));
        if ((p = r.match("DELETE", "cards/*")) != null) return deleteCard(account, p[0]);
        if ((p = r.match("PUT", "cards/*")) != null) return setAutoTopUp(account, p[0], r.json());
        if (r.match("POST", "checkins") != null) return Response.ok(checkIn(account, r.json()));
        if ((p = r.match("PUT", "checkins/*")) != null) return checkOut(account, p[0], r.json());
        if (r.match("POST", "gifts") != null) return Response.ok(gift(account, r.json()));
        if ((p = r.match("GET", "orders/*")) != null) return Response.ok(ownPreorder(account, p[0]));
        if (r.match("POST", "orders") != null) return Response.ok(createPreorder(account, r.json()));
        if (r.match("POST", "eventBus/consumers/notifications") != null) return resendReceipt(account, r.json());
        if (r.match("POST", "stamps/nonces") != null) return Response.ok(stampNonce(account));
        if (r.match("POST", "stamps/imprints") != null) return Response.ok(obj("award", applyStampEffect(account, r.json())));
        if (r.match("POST", "referals") != null) return Response.ok(createReferral(account));
        if ((p = r.match("PUT", "referals/*")) != null) return Response.ok(claimReferral(account, p[0]));
        if (r.match("POST", "topups") != null) return Response.ok(topUp(account, r.json()));
        throw notFound(r);
    }

    // ---- users and sessions

    private Response register(JsonObject body) {
        JsonArray credentials = body.getAsJsonArray("credentials");
        if (credentials == null || credentials.size() == 0) {
            throw new HttpError(400, "CREDENTIAL_REQUIRED", "A credential is required");
        }
        Account account = new Account();
        JsonObject user = obj("_id", newId(), "firstName", str(body, "firstName"), "lastName", str(body, "lastName"),
                "fullName", (nonNull(str(body, "firstName")) + " " + nonNull(str(body, "lastName"))).trim(),
                "balance", 0, "hasPaymentCard", false, "hasProfilePhoto", false,
                "hasAgreedToShareData", bool(body, "hasAgreedToShareData"), "hasAgreedToReceiveMarketing", bool(body, "hasAgreedToReceiveMarketing"),
                "favouriteLocations", new JsonArray(), "favouriteProducts", new JsonArray(), "extended", new JsonObject());
        putDate(user, "birthdate", str(body, "birthdate"));
        JsonArray userCredentials = new JsonArray();
        for (JsonElement element : credentials) {
            JsonObject credential = element.getAsJsonObject();
            String id = str(credential, "id");
            String existing = id == null ? null : userIdsByCredential.get(id.toLowerCase(Locale.ROOT));
            if (existing != null) {
                throw new HttpError(409, "CREDENTIAL_EXISTS", accounts.get(existing).active
                        ? "This credential is already registered" : "This credential is pending activation");
            }
            String provider = str(credential, "provider") != null ? str(credential, "provider") : id.contains("@") ? "EMAIL" : "PHONE";
            user.addProperty(provider.equalsIgnoreCase("EMAIL") ? "email" : "phoneNumber", id);
            userCredentials.add(obj("_id", newId(), "credential", id, "provider", provider, "isPrimary", userCredentials.size() == 0, "isVerified", false));
            if (account.password == null) {
                account.password = str(credential, "token");
            }
            // Facebook has checked a Facebook user: no activation code is needed.
            account.active |= "FACEBOOK".equalsIgnoreCase(provider) && isFacebookToken(id, str(credential, "token"));
        }
        user.add("credentials", userCredentials);
        account.user = user;
        account.activationCode = code(6);
        accounts.put(account.id(), account);
        for (JsonElement credential : userCredentials) {
            userIdsByCredential.put(str(credential.getAsJsonObject(), "credential").toLowerCase(Locale.ROOT), account.id());
        }
        log.accept("activation code for " + primaryCredential(account) + ": " + account.activationCode);
        return Response.ok(obj("_id", account.id()));
    }

    /** With a code: activates and signs in; with only a credential: sends a new activation code. */
    private Response activate(JsonObject body) {
        if (body.has("code")) {
            Account account = accounts.containsKey(str(body, "userId")) ? accounts.get(str(body, "userId")) : byCredential(str(body, "userId"));
            if (account.activationCode == null || !account.activationCode.equals(str(body, "code"))) {
                throw new HttpError(400, "INVALID_CODE", "The activation code is wrong");
            }
            account.active = true;
            account.activationCode = null;
            account.user.getAsJsonArray("credentials").get(0).getAsJsonObject().addProperty("isVerified", true);
            return Response.ok(session(account));
        }
        Account account = byCredential(str(body, "credential"));
        if (account.active) {
            throw new HttpError(409, "ALREADY_ACTIVE", "This account is already active");
        }
        account.activationCode = code(6);
        log.accept("activation code for " + primaryCredential(account) + ": " + account.activationCode);
        return Response.noContent();
    }

    /** With a password: sets it with the reset code and signs in; with only a credential: sends a reset code. */
    private Response resetPassword(JsonObject body) {
        Account account = byCredential(str(body, "credential"));
        if (!account.active) {
            throw new HttpError(409, "CREDENTIAL_PENDING", "This account is pending activation");
        }
        if (body.has("password")) {
            if (account.resetCode == null || !account.resetCode.equals(str(body, "code"))) {
                throw new HttpError(400, "INVALID_CODE", "The reset code is wrong");
            }
            account.password = str(body, "password");
            account.resetCode = null;
            return Response.ok(session(account));
        }
        account.resetCode = code(6);
        log.accept("password reset code for " + str(body, "credential") + ": " + account.resetCode);
        return Response.noContent();
    }

    private Response login(String authorization, String provider) {
        boolean facebook = "FACEBOOK".equalsIgnoreCase(provider);
        if (provider != null && !provider.isEmpty() && !provider.equalsIgnoreCase("EMAIL") && !provider.equalsIgnoreCase("PHONE") && !facebook) {
            throw new HttpError(401, "PROVIDER_NOT_SUPPORTED", "Sign-in with " + provider + " can't be checked here");
        }
        if (authorization == null || !authorization.startsWith("Basic ")) {
            throw new HttpError(401, "UNAUTHORIZED", "Basic authorization is required");
        }
        String[] pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        String userId = userIdsByCredential.get(pair[0].toLowerCase(Locale.ROOT));
        Account account = userId == null ? null : accounts.get(userId);
        if (account == null || pair.length < 2 || !(facebook ? isFacebookToken(pair[0], pair[1]) : pair[1].equals(account.password))) {
            throw new HttpError(401, "INVALID_CREDENTIALS", "The credential or password is wrong");
        }
        if (!account.active) {
            throw new HttpError(401, "CREDENTIAL_PENDING", "This account is pending activation");
        }
        return Response.ok(session(account));
    }

    /** The Facebook user (facebookUsers in the data file) whom the access token belongs to, or null. */
    private JsonObject facebookUser(String token) {
        for (JsonElement user : data.getAsJsonArray("facebookUsers")) {
            if (str(user.getAsJsonObject(), "token").equals(token)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean isFacebookToken(String facebookId, String token) {
        JsonObject user = facebookUser(token);
        return user != null && str(user, "id").equals(facebookId);
    }

    private Response logout(Account account, String authorization) {
        userIdsByToken.remove(authorization.substring("Token ".length()).trim());
        return Response.noContent();
    }

    private JsonObject session(Account account) {
        String token = token();
        userIdsByToken.put(token, account.id());
        return obj("_id", token, "userId", account.id(), "tenantId", tenantId, "user", userJson(account));
    }

    private Account user(Request r) {
        String authorization = r.header("Authorization");
        String userId = authorization != null && authorization.startsWith("Token ")
                ? userIdsByToken.get(authorization.substring("Token ".length()).trim()) : null;
        if (userId == null) {
            throw new HttpError(401, "UNAUTHORIZED", "Sign in first: the Authorization: Token header is missing or out of date");
        }
        return accounts.get(userId);
    }

    private static Account self(Account account, String userId) {
        if (!account.id().equals(userId)) {
            throw new HttpError(403, "FORBIDDEN", "That is another user's account");
        }
        return account;
    }

    private Account byCredential(String credential) {
        String userId = credential == null ? null : userIdsByCredential.get(credential.toLowerCase(Locale.ROOT));
        if (userId == null) {
            throw new HttpError(404, "UNKNOWN_CREDENTIAL", "No account has this credential");
        }
        return accounts.get(userId);
    }

    private static String primaryCredential(Account account) {
        return str(account.user.getAsJsonArray("credentials").get(0).getAsJsonObject(), "credential");
    }

    private JsonObject userJson(Account account) {
        JsonObject card = null;
        for (JsonObject each : cards.values()) {
            if (account.id().equals(str(each, "userId"))) {
                card = each;
            }
        }
        account.user.add("card", card == null ? JsonNull.INSTANCE : card);
        account.user.addProperty("hasPaymentCard", card != null);
        return account.user;
    }

    /** The user's details, favourites, default tip, avatar or device registration: each key sent replaces its value. */
    private JsonObject updateUser(Account account, JsonObject body) {
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (entry.getKey().equals("avatar")) {
                // The image is sent as Base64 text, in lines.
                account.avatar = entry.getValue().isJsonNull() ? null : Base64.getMimeDecoder().decode(entry.getValue().getAsString());
                account.user.addProperty("hasProfilePhoto", account.avatar != null);
                log.accept("avatar of " + account.id() + ": " + (account.avatar == null ? "none" : account.avatar.length + " bytes"));
            } else if (entry.getKey().equals("birthdate")) {
                putDate(account.user, "birthdate", str(body, "birthdate"));
            } else {
                account.user.add(entry.getKey(), entry.getValue());
            }
        }
        if ((body.has("firstName") || body.has("lastName")) && !body.has("fullName")) {
            account.user.addProperty("fullName", (nonNull(str(account.user, "firstName")) + " " + nonNull(str(account.user, "lastName"))).trim());
        }
        return userJson(account);
    }

    private JsonObject addCredential(Account account, JsonObject body) {
        String credential = str(body, "credential");
        JsonObject added = null;
        for (JsonElement own : account.user.getAsJsonArray("credentials")) {
            JsonObject pending = own.getAsJsonObject();
            // The account's own credential not verified yet: posted again, it is sent a new code.
            if (str(pending, "credential").equalsIgnoreCase(credential) && !bool(pending, "isVerified")) {
                added = pending;
            }
        }
        if (added == null) {
            if (credential == null || userIdsByCredential.containsKey(credential.toLowerCase(Locale.ROOT))) {
                throw new HttpError(409, "CREDENTIAL_EXISTS", "This credential is already registered");
            }
            added = obj("_id", newId(), "credential", credential, "provider", str(body, "provider"), "isPrimary", false, "isVerified", false);
            account.user.getAsJsonArray("credentials").add(added);
            userIdsByCredential.put(credential.toLowerCase(Locale.ROOT), account.id());
        }
        account.verificationCodes.put(str(added, "_id"), code(6));
        log.accept("verification code for " + credential + ": " + account.verificationCodes.get(str(added, "_id")));
        return added;
    }

    private Response verifyCredential(Account account, String credentialId, JsonObject body) {
        String expected = account.verificationCodes.get(credentialId);
        if (expected == null || !expected.equals(str(body, "code"))) {
            throw new HttpError(400, "INVALID_CODE", "The verification code is wrong");
        }
        account.verificationCodes.remove(credentialId);
        for (JsonElement credential : account.user.getAsJsonArray("credentials")) {
            if (credentialId.equals(str(credential.getAsJsonObject(), "_id"))) {
                credential.getAsJsonObject().addProperty("isVerified", true);
            }
        }
        return Response.noContent();
    }

    // ---- loyalty: awards, stamps, vouchers, referrals, gifts, actions

    private JsonArray awards(Account account) {
        JsonArray awards = new JsonArray();
        for (JsonElement award : data.getAsJsonArray("awards")) {
            awards.add(awardJson(account, award.getAsJsonObject()));
        }
        return awards;
    }

    private JsonObject awardJson(Account account, JsonObject award) {
        JsonObject json = award.deepCopy();
        int points = account.points.getOrDefault(str(award, "_id"), 0);
        int units = points / award.get("pointsPerUnit").getAsInt();
        json.add("points", obj("pointsAvailable", points, "completeUnitsCount", units, "available", units,
                "progressOnIncompleteUnit", points % award.get("pointsPerUnit").getAsInt(),
                "availableCashValue", "PSEUDO_CURRENCY".equals(str(award, "type")) ? units : 0));
        return json;
    }

    private JsonObject award(String awardId) {
        for (JsonElement award : data.getAsJsonArray("awards")) {
            if (str(award.getAsJsonObject(), "_id").equals(awardId)) {
                return award.getAsJsonObject();
            }
        }
        throw new HttpError(404, "UNKNOWN_AWARD", "No award " + awardId);
    }

    private String awardOfType(String type) {
        for (JsonElement award : data.getAsJsonArray("awards")) {
            if (type.equals(str(award.getAsJsonObject(), "type"))) {
                return str(award.getAsJsonObject(), "_id");
            }
        }
        return null;
    }

    private void addPoints(Account account, String awardId, int points) {
        if (awardId != null) {
            account.points.merge(awardId, points, Integer::sum);
        }
    }

    /** A paid order earns a stamp for each item and a point for each 10p. */
    private void earn(Account account, int items, double amount) {
        addPoints(account, awardOfType("STAMP_CARD"), items);
        addPoints(account, awardOfType("PSEUDO_CURRENCY"), (int) Math.round(amount * 10));
    }

    private JsonObject stampNonce(Account account) {
        String nonce = token();
        stampNonces.put(nonce, account.id());
        String key = Base64.getEncoder().encodeToString(stampKeys.getPublic().getEncoded());
        return obj("key", "-----BEGIN RSA PUBLIC KEY-----\n" + key + "\n-----END RSA PUBLIC KEY-----", "nonce", nonce);
    }

    /** A physical stamp: the payload is the touch points and a stamp nonce, encrypted with the nonce's key. */
    private JsonObject applyStampEffect(Account account, JsonObject body) {
        JsonObject payload;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, stampKeys.getPrivate());
            payload = JsonParser.parseString(new String(cipher.doFinal(Base64.getMimeDecoder().decode(str(body, "payload"))), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new HttpError(400, "INVALID_PAYLOAD", "The stamp can't be read");
        }
        if (!account.id().equals(stampNonces.remove(str(payload, "nonce"))) || payload.getAsJsonArray("coordinates").size() == 0) {
            throw new HttpError(400, "INVALID_STAMP", "The stamp or its nonce is not valid");
        }
        JsonObject award = award(str(body, "awardId"));
        int quantity = body.get("quantity").getAsInt();
        if ("REDEEM".equals(str(body, "type"))) {
            int cost = quantity;
            if (account.points.getOrDefault(str(award, "_id"), 0) < cost) {
                throw new HttpError(400, "NOT_ENOUGH_POINTS", "Not enough stamps to redeem");
            }
            addPoints(account, str(award, "_id"), -cost);
        } else {
            addPoints(account, str(award, "_id"), quantity);
        }
        action(account, "STAMP_" + str(body, "type"), null);
        return awardJson(account, award);
    }

    private Response redeemVoucher(Account account, JsonObject body) {
        for (JsonElement element : data.getAsJsonArray("vouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            if (str(voucher, "code").equalsIgnoreCase(nonNull(str(body, "code")))) {
                if (!account.vouchers.add(str(voucher, "_id"))) {
                    throw new HttpError(409, "ALREADY_REDEEMED", "This voucher has already been redeemed");
                }
                addPoints(account, str(voucher, "awardId"), voucher.get("stamps").getAsInt());
                action(account, "VOUCHER_REDEEMED", null);
                return Response.ok(obj("_id", newId(), "userId", account.id(), "voucherId", str(voucher, "_id"), "tenantId", tenantId, "dateRedeemed", now()));
            }
        }
        throw new HttpError(404, "UNKNOWN_VOUCHER", "No voucher has this code");
    }

    private JsonObject createReferral(Account account) {
        if (!bool(settings, "referralEnabled")) {
            throw new HttpError(400, "REFERRALS_DISABLED", "Referrals are off");
        }
        // The app reads the code as a number: six digits, the first not 0.
        String code = (1 + random.nextInt(9)) + code(5);
        JsonObject referral = obj("_id", code, "code", Integer.parseInt(code), "refererId", account.id(), "tenantId", tenantId, "state", "PENDING",
                "created", now(), "expires", DATE.format(ZonedDateTime.now(ZoneOffset.UTC).plusDays(30)));
        referrals.put(code, referral);
        return referral;
    }

    private JsonObject claimReferral(Account account, String code) {
        JsonObject referral = found(referrals.get(code), "referral").getAsJsonObject();
        if (!"PENDING".equals(str(referral, "state"))) {
            throw new HttpError(409, "ALREADY_CLAIMED", "This referral has already been claimed");
        }
        if (account.id().equals(str(referral, "refererId"))) {
            throw new HttpError(400, "OWN_REFERRAL", "You can't claim your own referral");
        }
        referral.addProperty("state", "CLAIMED");
        referral.addProperty("refereeId", account.id());
        JsonObject stamps = settings.getAsJsonObject("referral");
        addPoints(account, awardOfType("STAMP_CARD"), stamps.get("stampsPerReferee").getAsInt());
        addPoints(accounts.get(str(referral, "refererId")), awardOfType("STAMP_CARD"), stamps.get("stampsPerReferer").getAsInt());
        action(account, "REFERAL_CLAIMED", null);
        return referral;
    }

    private JsonObject gift(Account account, JsonObject body) {
        JsonObject cause = null;
        for (JsonElement each : data.getAsJsonArray("causes")) {
            if (str(each.getAsJsonObject(), "_id").equals(str(body, "causeId")) && "ACTIVE".equals(str(each.getAsJsonObject(), "state"))) {
                cause = each.getAsJsonObject();
            }
        }
        found(cause, "open cause");
        String awardId = null;
        for (JsonElement award : data.getAsJsonArray("awards")) {
            if (bool(award.getAsJsonObject(), "isDonationEnabled") && awardId == null) {
                awardId = str(award.getAsJsonObject(), "_id");
            }
        }
        int points = body.get("points").getAsInt();
        if (points <= 0 || account.points.getOrDefault(awardId, 0) < points) {
            throw new HttpError(400, "NOT_ENOUGH_POINTS", "Not enough points to give");
        }
        addPoints(account, awardId, -points);
        action(account, "GIFT", null);
        return obj("_id", newId());
    }

    private JsonArray causes(String state, String title) {
        JsonArray causes = new JsonArray();
        for (JsonElement cause : data.getAsJsonArray("causes")) {
            JsonObject each = cause.getAsJsonObject();
            if ((state == null || state.equalsIgnoreCase(str(each, "state")))
                    && (title == null || str(each, "title").toLowerCase(Locale.ROOT).contains(title.toLowerCase(Locale.ROOT)))) {
                causes.add(each);
            }
        }
        return causes;
    }

    private void action(Account account, String type, JsonObject location) {
        action(account, type, location, new JsonObject());
    }

    /** An action whose metadata carries its value ({"amount", "currency"}) and the order it is of. */
    private void action(Account account, String type, JsonObject location, JsonObject metadata) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        JsonObject context = obj("tenant", obj("title", str(data, "tenantTitle")), "user", obj("id", account.id(), "name", str(account.user, "fullName")));
        if (location != null) {
            context.add("location", obj("id", str(location, "_id"), "title", str(location, "title")));
        }
        actions.add(obj("_id", newId(), "tenantId", tenantId, "type", type, "environment", "PRODUCTION", "context", context, "metadata", metadata,
                "when", obj("timestamp", DATE.format(now), "dayofweek", now.getDayOfWeek().getValue(), "monthofyear", now.getMonthValue(),
                        "weekofyear", now.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))));
    }

    /** Newest first, less the types listed in omit; a summary is the latest five. */
    private JsonArray userActions(Account account, Map<String, String> query) {
        List<String> omit = query.get("omit") == null ? List.of() : Arrays.asList(query.get("omit").split(","));
        JsonArray result = new JsonArray();
        for (int i = actions.size() - 1; i >= 0 && !("true".equals(query.get("summary")) && result.size() >= 5); i--) {
            JsonObject action = actions.get(i);
            if (account.id().equals(str(action.getAsJsonObject("context").getAsJsonObject("user"), "id")) && !omit.contains(str(action, "type"))) {
                result.add(action);
            }
        }
        return result;
    }

    // ---- cards, top-ups

    private JsonObject addCard(Account account, JsonObject body) {
        JsonObject card = body.deepCopy();
        card.addProperty("_id", newId());
        card.addProperty("userId", account.id());
        card.addProperty("gateway", str(body, "cardType"));
        card.addProperty("created", now());
        card.addProperty("updated", now());
        card.add("autoTopUp", obj("enabled", false));
        cards.put(str(card, "_id"), card);
        return card;
    }

    private JsonObject ownCard(Account account, String cardId) {
        JsonObject card = cards.get(cardId);
        if (card == null || !account.id().equals(str(card, "userId"))) {
            throw new HttpError(404, "UNKNOWN_CARD", "No such card");
        }
        return card;
    }

    private Response deleteCard(Account account, String cardId) {
        cards.remove(str(ownCard(account, cardId), "_id"));
        return Response.noContent();
    }

    private Response setAutoTopUp(Account account, String cardId, JsonObject body) {
        JsonObject card = ownCard(account, cardId);
        card.add("autoTopUp", body.get("autoTopUp"));
        card.addProperty("updated", now());
        return Response.noContent();
    }

    private JsonObject topUp(Account account, JsonObject body) {
        int amount = body.get("amount").getAsInt();
        if (amount <= 0) {
            throw new HttpError(400, "INVALID_AMOUNT", "The amount must be positive");
        }
        declineUnlessAccepted();
        account.user.addProperty("balance", round(account.user.get("balance").getAsDouble() + amount));
        // The app shows a top-up at a location: the tenant's first.
        action(account, "TOPUP", locations.values().iterator().next(), obj("value", obj("amount", amount, "currency", str(data, "currencyCode"))));
        return obj("_id", newId());
    }

    private void declineUnlessAccepted() {
        if (!acceptPayments) {
            throw new HttpError(402, "PAYMENT_DECLINED", "The payment was declined");
        }
    }

    // ---- locations, check-ins, menus, settings, content

    private JsonObject location(String locationId) {
        return found(locationId == null ? null : locations.get(locationId), "location").getAsJsonObject();
    }

    private JsonObject locationJson(JsonObject location) {
        JsonObject json = location.deepCopy();
        json.remove("menuId");
        json.remove("settings");
        json.addProperty("tenantId", tenantId);
        json.getAsJsonObject("openingHours").addProperty("isOpenNow", isOpen(location, ZonedDateTime.now()));
        return json;
    }

    private JsonArray locationSummaries(Request r) {
        List<String> favourites = null;
        if ("1".equals(r.query.get("favourites"))) {
            favourites = new ArrayList<>();
            for (JsonElement id : user(r).user.getAsJsonArray("favouriteLocations")) {
                favourites.add(id.getAsString());
            }
        }
        JsonArray summaries = new JsonArray();
        for (JsonObject location : locations.values()) {
            if (favourites != null && !favourites.contains(str(location, "_id"))) {
                continue;
            }
            String search = r.query.get("search");
            if (search != null && !(str(location, "title") + " " + str(location.getAsJsonObject("address"), "fullAddress"))
                    .toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
                continue;
            }
            if (r.query.containsKey("services") && !offers(location, r.query.get("services"))) {
                continue;
            }
            JsonObject geo = location.getAsJsonObject("geo");
            JsonObject summary = obj("_id", str(location, "_id"), "title", str(location, "title"),
                    "address", str(location.getAsJsonObject("address"), "fullAddress"),
                    "latitude", geo.get("latitude"), "longitude", geo.get("longitude"), "extended", location.get("extended"));
            if (r.query.containsKey("lat") && r.query.containsKey("long")) {
                summary.addProperty("distance", distanceKm(Double.parseDouble(r.query.get("lat")), Double.parseDouble(r.query.get("long")),
                        geo.get("latitude").getAsDouble(), geo.get("longitude").getAsDouble()));
            }
            summaries.add(summary);
        }
        // Near a point, the nearest first.
        if (r.query.containsKey("lat") && r.query.containsKey("long")) {
            List<JsonElement> sorted = new ArrayList<>();
            summaries.forEach(sorted::add);
            sorted.sort(Comparator.comparingDouble(summary -> summary.getAsJsonObject().get("distance").getAsDouble()));
            summaries = new JsonArray();
            sorted.forEach(summaries::add);
        }
        return summaries;
    }

    /** Whether the location offers the service the locations query names (ItemType's service names). */
    private static boolean offers(JsonObject location, String service) {
        switch (service) {
            case "checkin": return bool(location, "isCheckInEnabled");
            case "preorder": return bool(location, "isPreOrderEnabled");
            case "tabs": return bool(location, "isTabsEnabled");
            default: return bool(location.getAsJsonObject("services"), service + "Enabled");
        }
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** The opening hours of that day, as {open, close}, or null when closed. */
    private static LocalTime[] hours(JsonObject location, DayOfWeek day) {
        String hours = str(location.getAsJsonObject("openingHours"), day.name().toLowerCase(Locale.ROOT));
        if (hours == null || !hours.contains("-")) {
            return null;
        }
        String[] range = hours.split("-");
        return new LocalTime[]{LocalTime.parse(range[0].trim()), LocalTime.parse(range[1].trim())};
    }

    private static boolean isOpen(JsonObject location, ZonedDateTime time) {
        LocalTime[] hours = hours(location, time.getDayOfWeek());
        return hours != null && !time.toLocalTime().isBefore(hours[0]) && time.toLocalTime().isBefore(hours[1]);
    }

    /** The slots of the location's opening hours on that day (today by default) that have not started yet. */
    private Response timeSlots(String locationId, String date) {
        JsonObject location = location(locationId);
        ZonedDateTime now = ZonedDateTime.now();
        LocalDate day = date == null || date.length() < 10 ? now.toLocalDate() : LocalDate.parse(date.substring(0, 10));
        LocalTime[] hours = hours(location, day.getDayOfWeek());
        JsonArray slots = new JsonArray();
        int minutes = data.get("timeSlotMinutes").getAsInt();
        for (ZonedDateTime start = hours == null ? null : day.atTime(hours[0]).atZone(ZoneId.systemDefault());
             start != null && !start.toLocalTime().plusMinutes(minutes).isAfter(hours[1]) && start.toLocalDate().equals(day);
             start = start.plusMinutes(minutes)) {
            if (start.isAfter(now)) {
                slots.add(obj("start", DATE.format(start), "end", DATE.format(start.plusMinutes(minutes))));
            }
        }
        return Response.ok(obj("items", slots));
    }

    private JsonObject checkIn(Account account, JsonObject body) {
        JsonObject location = location(str(body, "locationId"));
        if (!bool(location, "isCheckInEnabled")) {
            throw new HttpError(400, "CHECKIN_DISABLED", "Check-in is off at this location");
        }
        for (JsonObject open : checkins.values()) {
            if (account.id().equals(str(open, "userId")) && "CHECKED_IN".equals(str(open, "state"))) {
                open.addProperty("state", "CHECKED_OUT");
                open.addProperty("updated", now());
            }
        }
        JsonObject checkin = obj("_id", newId(), "created", now(), "updated", now(), "locationId", str(location, "_id"),
                "locationTitle", str(location, "title"), "state", "CHECKED_IN", "tenantId", tenantId, "trigger", str(body, "trigger"),
                "type", str(body, "type"), "userFullName", str(account.user, "fullName"), "userId", account.id());
        checkins.put(str(checkin, "_id"), checkin);
        action(account, "CHECKIN", location);
        return checkin;
    }

    private Response checkOut(Account account, String checkinId, JsonObject body) {
        JsonObject checkin = checkins.get(checkinId);
        if (checkin == null || !account.id().equals(str(checkin, "userId"))) {
            throw new HttpError(404, "UNKNOWN_CHECKIN", "No such check-in");
        }
        checkin.addProperty("state", str(body, "state") != null ? str(body, "state") : "CHECKED_OUT");
        checkin.addProperty("updated", now());
        return Response.noContent();
    }

    private JsonArray userCheckins(Account account) {
        JsonArray result = new JsonArray();
        for (JsonObject checkin : checkins.values()) {
            if (account.id().equals(str(checkin, "userId"))) {
                result.add(checkin);
            }
        }
        return result;
    }

    private JsonObject menu(JsonObject location) {
        return data.getAsJsonObject("menus").getAsJsonObject(str(location, "menuId"));
    }

    private JsonObject locationSettings(JsonObject location) {
        JsonObject merged = settings.deepCopy();
        for (Map.Entry<String, JsonElement> entry : location.getAsJsonObject("settings").entrySet()) {
            merged.add(entry.getKey(), entry.getValue());
        }
        return merged;
    }

    private JsonObject module(String moduleId) {
        for (JsonElement module : data.getAsJsonArray("modules")) {
            if (str(module.getAsJsonObject(), "id").equals(moduleId)) {
                JsonObject json = module.getAsJsonObject().deepCopy();
                json.addProperty("tenantId", tenantId);
                return json;
            }
        }
        throw new HttpError(404, "UNKNOWN_MODULE", "No module " + moduleId);
    }

    /** The strings of that language, or of English. */
    private JsonElement localization(String language) {
        JsonObject all = data.getAsJsonObject("localization");
        return language != null && all.has(language) ? all.get(language) : all.get("en");
    }

    private Response playHistory(String venueId, String page) {
        JsonObject venue = data.getAsJsonObject("secretDj").getAsJsonObject(venueId);
        if (venue == null) {
            return Response.ok(obj("success", false, "message", "Unknown venue " + venueId));
        }
        JsonArray played = venue.getAsJsonArray("recentlyPlayed");
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * 10;
        JsonArray songs = new JsonArray();
        for (int i = Math.max(0, from); i < played.size() && i < from + 10; i++) {
            songs.add(obj("data", played.get(i)));
        }
        return Response.ok(obj("success", true, "sections", List.of(
                obj("title", "Recently Played", "items", songs),
                obj("title", "Venue", "items", List.of(obj("data", obj("venueName", str(venue, "venueName"))))))));
    }

    // ---- orders: pricing

    /** [category, product] of the menu, or 400 when the product is unknown or not available. */
    private JsonObject[] product(JsonObject location, String productId) {
        for (JsonElement category : menu(location).getAsJsonArray("categories")) {
            for (JsonElement product : category.getAsJsonObject().getAsJsonArray("products")) {
                if (str(product.getAsJsonObject(), "id").equals(productId)) {
                    if (!bool(product.getAsJsonObject(), "isAvailable")) {
                        throw new HttpError(400, "PRODUCT_UNAVAILABLE", str(product.getAsJsonObject(), "title") + " is not available");
                    }
                    return new JsonObject[]{category.getAsJsonObject(), product.getAsJsonObject()};
                }
            }
        }
        throw new HttpError(400, "UNKNOWN_PRODUCT", "No product " + productId + " on this menu");
    }

    private static JsonObject option(JsonObject category, String modifierId, String optionId) {
        for (JsonElement modifier : category.getAsJsonArray("modifiers")) {
            if (modifierId == null || str(modifier.getAsJsonObject(), "id").equals(modifierId)) {
                for (JsonElement option : modifier.getAsJsonObject().getAsJsonArray("options")) {
                    if (str(option.getAsJsonObject(), "id").equals(optionId)) {
                        return option.getAsJsonObject();
                    }
                }
            }
        }
        throw new HttpError(400, "UNKNOWN_OPTION", "No option " + optionId);
    }

    /** OC2 items priced from the menu: cost, names and option costs; ids numbered within the order. */
    private JsonArray priceItems(JsonObject location, JsonArray items, JsonObject order) {
        JsonArray priced = new JsonArray();
        int nextItemId = order == null ? 1 : order.getAsJsonArray("items").size() + 1;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            JsonObject[] found = product(location, str(item, "productId"));
            item.addProperty("id", String.valueOf(nextItemId++));
            item.addProperty("productName", str(found[1], "title"));
            item.addProperty("categoryId", str(found[0], "id"));
            item.addProperty("categoryName", str(found[0], "title"));
            item.addProperty("cost", found[1].get("price").getAsDouble());
            item.addProperty("quantity", item.has("quantity") ? item.get("quantity").getAsInt() : 1);
            item.addProperty("createdAt", now());
            if (item.has("modifiers")) {
                for (JsonElement modifier : item.getAsJsonArray("modifiers")) {
                    for (JsonElement option : modifier.getAsJsonObject().getAsJsonArray("options")) {
                        JsonObject menuOption = option(found[0], str(modifier.getAsJsonObject(), "id"), str(option.getAsJsonObject(), "id"));
                        option.getAsJsonObject().addProperty("name", str(menuOption, "title"));
                        option.getAsJsonObject().addProperty("cost", menuOption.get("price").getAsDouble());
                    }
                }
            }
            priced.add(item);
        }
        return priced;
    }

    private static double lineTotal(JsonObject item) {
        double unit = item.get("cost").getAsDouble();
        if (item.has("modifiers")) {
            for (JsonElement modifier : item.getAsJsonArray("modifiers")) {
                for (JsonElement option : modifier.getAsJsonObject().getAsJsonArray("options")) {
                    JsonObject each = option.getAsJsonObject();
                    unit += each.get("cost").getAsDouble() * (each.has("quantity") && !each.get("quantity").isJsonNull() ? each.get("quantity").getAsInt() : 1);
                }
            }
        }
        return unit * item.get("quantity").getAsInt();
    }

    /** The order's totals from its items, adjustments (tips and charges add, discounts take off) and payments. */
    private static JsonObject totals(JsonArray items, JsonArray adjustments, JsonArray payments) {
        double subtotal = 0;
        for (JsonElement item : items) {
            if (!bool(item.getAsJsonObject(), "deleted")) {
                subtotal += lineTotal(item.getAsJsonObject());
            }
        }
        double tips = 0;
        double charges = 0;
        double discounts = 0;
        for (JsonElement element : adjustments) {
            JsonObject adjustment = element.getAsJsonObject();
            double value = adjustment.has("value") && !adjustment.get("value").isJsonNull() ? adjustment.get("value").getAsDouble() : 0;
            if (bool(adjustment, "deleted")) continue;
            if ("TIP".equals(str(adjustment, "type"))) tips += value;
            else if ("CHARGE".equals(str(adjustment, "type"))) charges += value;
            else if ("DISCOUNT".equals(str(adjustment, "type"))) discounts += Math.abs(value);
        }
        double paid = 0;
        for (JsonElement payment : payments) {
            if (!bool(payment.getAsJsonObject(), "deleted")) {
                paid += payment.getAsJsonObject().get("amount").getAsDouble();
            }
        }
        double total = subtotal + tips + charges - discounts;
        return obj("cost", round(subtotal), "total", round(total), "tips", round(tips), "charges", round(charges), "discounts", round(discounts),
                "splittableTotal", round(subtotal - discounts), "balance", round(total - paid));
    }

    private static void reprice(JsonObject order) {
        order.add("total", totals(order.getAsJsonArray("items"), order.getAsJsonArray("adjustments"), order.getAsJsonArray("payments")));
        for (JsonElement element : order.getAsJsonArray("users")) {
            JsonObject orderUser = element.getAsJsonObject();
            JsonArray claimed = new JsonArray();
            JsonArray claimedItems = new JsonArray();
            for (JsonElement item : order.getAsJsonArray("items")) {
                JsonArray by = item.getAsJsonObject().getAsJsonArray("isClaimedBy");
                if (by != null && by.contains(orderUser.get("userId"))) {
                    claimed.add(item.getAsJsonObject().get("id"));
                    claimedItems.add(item);
                }
            }
            orderUser.add("claimedItemIds", claimed);
            orderUser.add("claimedItemTotal", totals(claimedItems, new JsonArray(), new JsonArray()));
        }
    }

    // ---- orders: OC1 (api service)

    private JsonObject createPreorder(Account account, JsonObject body) {
        JsonObject location = location(str(body, "locationId"));
        if (!bool(location, "isPreOrderEnabled")) {
            throw new HttpError(400, "PREORDER_DISABLED", "Ordering ahead is off at this location");
        }
        JsonArray products = new JsonArray();
        double total = 0;
        int count = 0;
        for (JsonElement element : body.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            JsonObject[] found = product(location, str(item, "productId"));
            double price = found[1].get("price").getAsDouble();
            if (item.has("modifiers")) {
                for (JsonElement modifier : item.getAsJsonArray("modifiers")) {
                    for (JsonElement optionId : modifier.getAsJsonObject().getAsJsonArray("options")) {
                        price += option(found[0], str(modifier.getAsJsonObject(), "id"), optionId.getAsString()).get("price").getAsDouble();
                    }
                }
            }
            item.addProperty("productTitle", str(found[1], "title"));
            item.addProperty("categoryId", str(found[0], "id"));
            item.addProperty("categoryTitle", str(found[0], "title"));
            item.addProperty("price", bool(item, "isAward") ? 0 : price);
            total += bool(item, "isAward") ? 0 : price;
            count++;
            products.add(item);
        }
        double balance = account.user.get("balance").getAsDouble();
        if (total > 0 && balance >= total) {
            account.user.addProperty("balance", round(balance - total));
        } else if (total > 0) {
            if (userJson(account).get("card").isJsonNull()) {
                throw new HttpError(402, "NO_PAYMENT_CARD", "Add a payment card first");
            }
            declineUnlessAccepted();
        }
        String orderId = newId();
        JsonObject order = obj("_id", orderId, "userId", account.id(), "locationId", str(location, "_id"), "state", "PENDING",
                "stateDetail", obj("message", "Your order has been accepted"), "updated", now(), "products", products,
                "total", round(total), "tableNumber", str(body, "tableNumber"));
        preorders.put(orderId, order);
        earn(account, count, total);
        action(account, "ORDER_COMPLETED", location, obj("value", obj("amount", round(total), "currency", str(data, "currencyCode")), "orderId", orderId));
        return obj("_id", orderId);
    }

    synchronized void completePreorder(String orderId) {
        JsonObject order = found(preorders.get(orderId), "order").getAsJsonObject();
        order.addProperty("state", "COMPLETED");
        order.add("stateDetail", obj("message", "Your order is ready"));
        order.addProperty("updated", now());
    }

    synchronized void rejectPreorder(String orderId, String message) {
        JsonObject order = found(preorders.get(orderId), "order").getAsJsonObject();
        order.addProperty("state", "ERROR");
        order.add("stateDetail", obj("message", message));
        order.addProperty("updated", now());
    }

    private JsonObject ownPreorder(Account account, String orderId) {
        JsonObject order = preorders.get(orderId);
        if (order == null || !account.id().equals(str(order, "userId"))) {
            throw new HttpError(404, "UNKNOWN_ORDER", "No such order");
        }
        return order;
    }

    private Response resendReceipt(Account account, JsonObject body) {
        String orderId = str(body, "orderId");
        for (JsonObject action : actions) {
            // The app sends the id of the order's action.
            if (str(action, "_id").equals(orderId) && action.getAsJsonObject("metadata").has("orderId")) {
                orderId = str(action.getAsJsonObject("metadata"), "orderId");
            }
        }
        if (!preorders.containsKey(orderId) && !orders.containsKey(orderId)) {
            throw new HttpError(404, "UNKNOWN_ORDER", "No such order");
        }
        String email = str(body, "email") != null ? str(body, "email") : str(account.user, "email");
        log.accept("receipt of order " + orderId + " sent to " + email);
        return Response.noContent();
    }

    // ---- orders: OC2 (order service)

    private JsonObject newOrder(String scenario, JsonObject location, Account primary, JsonArray items) {
        String orderId = newId();
        JsonObject order = obj("id", orderId, "scenario", scenario, "locationId", str(location, "_id"), "currencyCode", str(data, "currencyCode"),
                "createdAt", now(), "isOpen", true, "items", items, "adjustments", new JsonArray(), "payments", new JsonArray(), "users", new JsonArray());
        if (primary != null) {
            order.addProperty("primaryUserId", primary.id());
            order.getAsJsonArray("users").add(orderUser(primary, orderId, true));
        }
        orders.put(orderId, order);
        return order;
    }

    private static JsonObject orderUser(Account account, String orderId, boolean primary) {
        return obj("id", account.id(), "userId", account.id(), "orderId", Integer.parseInt(orderId), "isPrimary", primary, "hasLeft", false,
                "firstName", str(account.user, "firstName"), "lastName", str(account.user, "lastName"));
    }

    private JsonObject operation(String resultId, String errorCode, String errorMessage) {
        String id = newId();
        JsonObject operation = obj("id", id, "status", errorCode == null ? "DONE" : "ERROR", "href", "operations/" + id,
                "resultId", resultId, "resultHref", resultId == null ? null : "orders/" + resultId, "createdAt", now(), "updatedAt", now(),
                "etaMs", 0, "isRetryable", false, "errorCode", errorCode, "errorMessage", errorMessage);
        operations.put(id, operation);
        return operation;
    }

    private Response done(JsonObject order) {
        return Response.ok(operation(str(order, "id"), null, null));
    }

    private Response failed(String code, String message) {
        return Response.ok(operation(null, code, message));
    }

    private static JsonObject member(JsonObject order, Account account) {
        for (JsonElement user : order.getAsJsonArray("users")) {
            if (account.id().equals(str(user.getAsJsonObject(), "userId")) && !bool(user.getAsJsonObject(), "hasLeft")) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject memberOrder(Account account, String orderId) {
        JsonObject order = found(orders.get(orderId), "order").getAsJsonObject();
        if (member(order, account) == null) {
            throw new HttpError(403, "NOT_IN_ORDER", "Join this order first");
        }
        return order;
    }

    private Response openTab(Account account, JsonObject body) {
        JsonObject location = location(str(body, "locationId"));
        if (!bool(location, "isTabsEnabled")) {
            throw new HttpError(400, "TABS_DISABLED", "Tabs are off at this location");
        }
        JsonObject order = newOrder("TAB", location, account, new JsonArray());
        order.addProperty("pin", code(4));
        reprice(order);
        return done(order);
    }

    private Response createOrder(Account account, JsonObject body) {
        JsonObject location = location(str(body, "locationId"));
        String scenario = str(body, "scenario") != null ? str(body, "scenario") : "PREORDER";
        if (scenario.equals("PREORDER") && !bool(location, "isPreOrderEnabled")
                || scenario.equals("ORDER_TO_TABLE") && !bool(location.getAsJsonObject("services"), "orderToTableEnabled")) {
            return failed("SCENARIO_DISABLED", scenario + " ordering is off at this location");
        }
        JsonObject payment = body.has("payment") && body.get("payment").isJsonObject() ? body.getAsJsonObject("payment") : null;
        if (payment != null && !acceptPayments) {
            return failed("PAYMENT_DECLINED", "The payment was declined");
        }
        JsonObject order = newOrder(scenario, location, account, priceItems(location, body.getAsJsonArray("items"), null));
        if (body.has("adjustments") && body.get("adjustments").isJsonArray()) {
            order.add("adjustments", body.getAsJsonArray("adjustments"));
        }
        if (body.has("callTime") && !body.get("callTime").isJsonNull()) {
            ZonedDateTime start = ZonedDateTime.parse(str(body, "callTime"), DATE);
            order.add("timeSlot", obj("start", DATE.format(start), "end", DATE.format(start.plusMinutes(data.get("timeSlotMinutes").getAsInt()))));
        }
        if (body.has("tableNumber") && !body.get("tableNumber").isJsonNull()) {
            order.addProperty("checkId", body.get("tableNumber").getAsString());
            order.addProperty("deliveryLocation", body.get("tableNumber").getAsString());
        }
        reprice(order);
        if (payment != null) {
            pay(account, order, payment);
        }
        return done(order);
    }

    private void pay(Account account, JsonObject order, JsonObject block) {
        double balance = order.getAsJsonObject("total").get("balance").getAsDouble();
        double amount = block.has("amount") && !block.get("amount").isJsonNull() ? block.get("amount").getAsDouble() : balance;
        JsonArray itemIds = new JsonArray();
        if (block.has("itemIds") && block.get("itemIds").isJsonArray()) {
            for (JsonElement id : block.getAsJsonArray("itemIds")) {
                itemIds.add(id.getAsString());
            }
        }
        order.getAsJsonArray("payments").add(obj("id", newId(), "userId", account.id(), "type", str(block, "type"), "itemIds", itemIds,
                "currencyCode", str(data, "currencyCode"), "amount", round(amount), "deleted", false));
        log.accept("order " + str(order, "id") + " paid " + String.format(Locale.ROOT, "%.2f", amount) + " by " + str(block, "type"));
        reprice(order);
        int items = 0;
        for (JsonElement item : order.getAsJsonArray("items")) {
            if (itemIds.size() == 0 || itemIds.contains(item.getAsJsonObject().get("id"))) {
                items += item.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        earn(account, items, amount);
        if (order.getAsJsonObject("total").get("balance").getAsDouble() <= 0.005 && !"TAB".equals(str(order, "scenario"))) {
            order.addProperty("isOpen", false);
            action(account, "ORDER_COMPLETED", location(str(order, "locationId")));
        }
    }

    private Response payForOrder(Account account, String orderId, JsonObject body) {
        JsonObject order = memberOrder(account, orderId);
        if (!bool(order, "isOpen")) {
            return failed("ORDER_CLOSED", "This order is closed");
        }
        if (!acceptPayments) {
            return failed("PAYMENT_DECLINED", "The payment was declined");
        }
        if (body.has("adjustments") && body.get("adjustments").isJsonArray()) {
            // Each stored adjustment gets an id of its own, and a description (its type) where it has none.
            for (JsonElement adjustment : body.getAsJsonArray("adjustments")) {
                JsonObject stored = adjustment.getAsJsonObject();
                stored.addProperty("id", newId());
                stored.addProperty("description", str(stored, "description") != null ? str(stored, "description") : str(stored, "type"));
            }
            order.getAsJsonArray("adjustments").addAll(body.getAsJsonArray("adjustments"));
        }
        reprice(order);
        for (JsonElement payment : body.getAsJsonArray("payments")) {
            pay(account, order, payment.getAsJsonObject());
        }
        return done(order);
    }

    private Response updateOrder(Account account, String orderId, JsonObject body) {
        JsonObject order = memberOrder(account, orderId);
        for (String key : new String[]{"isOpen", "deliveryLocation", "splitNumber"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                order.add(key, body.get(key));
            }
        }
        return done(order);
    }

    private Response addOrderItems(Account account, String orderId, JsonArray items) {
        JsonObject order = memberOrder(account, orderId);
        if (!bool(order, "isOpen")) {
            return failed("ORDER_CLOSED", "This order is closed");
        }
        JsonArray priced = priceItems(location(str(order, "locationId")), items, order);
        for (JsonElement item : priced) {
            item.getAsJsonObject().addProperty("userId", account.id());
        }
        order.getAsJsonArray("items").addAll(priced);
        reprice(order);
        return done(order);
    }

    /** Joins an open tab (by its PIN, sent as the tabId) or a table's bill (by the table number, sent as the code). */
    private Response joinOrder(Account account, JsonObject body) {
        String pin = str(body, "tabId");
        String table = str(body, "code");
        for (JsonObject order : orders.values()) {
            if (bool(order, "isOpen") && (pin != null ? pin.equals(str(order, "pin")) : table != null && table.equals(str(order, "checkId")))
                    && (str(body, "locationId") == null || str(body, "locationId").equals(str(order, "locationId")))) {
                JsonObject existing = null;
                for (JsonElement user : order.getAsJsonArray("users")) {
                    if (account.id().equals(str(user.getAsJsonObject(), "userId"))) {
                        existing = user.getAsJsonObject();
                    }
                }
                if (existing != null) {
                    existing.addProperty("hasLeft", false);
                } else {
                    order.getAsJsonArray("users").add(orderUser(account, str(order, "id"), order.getAsJsonArray("users").size() == 0));
                }
                reprice(order);
                return done(order);
            }
        }
        if (pin != null) {
            return failed("INVALID_PIN", "No open tab here has this PIN");
        }
        throw new HttpError(404, "E-ORD-0317", "No open bill on table " + table + " here");
    }

    private Response leaveOrder(Account account, String orderId) {
        JsonObject order = memberOrder(account, orderId);
        member(order, account).addProperty("hasLeft", true);
        return done(order);
    }

    private JsonArray userOrders(Account account, Map<String, String> query) {
        JsonArray result = new JsonArray();
        List<JsonObject> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject order = all.get(i);
            if (member(order, account) != null
                    && (query.get("isOpen") == null || Boolean.parseBoolean(query.get("isOpen")) == bool(order, "isOpen"))
                    && (query.get("scenario") == null || query.get("scenario").equalsIgnoreCase(str(order, "scenario")))
                    && (query.get("limit") == null || result.size() < Integer.parseInt(query.get("limit")))) {
                result.add(order);
            }
        }
        return result;
    }

    /** The order with these checkout adjustments and tip (minor units) applied, and the total of the chosen items or of one share of a split bill; nothing is stored. */
    private JsonObject checkoutPreview(Account account, String orderId, JsonObject body) {
        JsonObject order = memberOrder(account, orderId).deepCopy();
        if (body.has("adjustments") && body.get("adjustments").isJsonArray()) {
            order.getAsJsonArray("adjustments").addAll(body.getAsJsonArray("adjustments"));
        }
        JsonArray tip = new JsonArray();
        if (body.has("tip") && !body.get("tip").isJsonNull()) {
            tip.add(obj("type", "TIP", "userId", account.id(), "value", body.get("tip").getAsInt() / 100.0));
            order.getAsJsonArray("adjustments").addAll(tip);
        }
        reprice(order);
        if (body.has("itemIds") && body.get("itemIds").isJsonArray()) {
            JsonArray chosen = new JsonArray();
            for (JsonElement item : order.getAsJsonArray("items")) {
                for (JsonElement id : body.getAsJsonArray("itemIds")) {
                    if (id.getAsString().equals(str(item.getAsJsonObject(), "id"))) {
                        chosen.add(item);
                    }
                }
            }
            order.add("splitTotal", totals(chosen, tip, new JsonArray()));
        } else if (order.has("splitNumber") && order.get("splitNumber").getAsInt() > 1) {
            JsonObject share = order.getAsJsonObject("total").deepCopy();
            for (String key : share.keySet()) {
                share.addProperty(key, round(share.get(key).getAsDouble() / order.get("splitNumber").getAsInt()));
            }
            order.add("splitTotal", share);
        }
        return order;
    }

    /** Claims these items for the user (and lets go of the user's other claims); 409 with the order as the body when another user holds one. */
    private Response claimItems(Account account, String orderId, JsonObject body) {
        JsonObject order = memberOrder(account, orderId);
        Set<String> wanted = new HashSet<>();
        for (JsonElement id : body.getAsJsonArray("itemIds")) {
            wanted.add(id.getAsString());
        }
        JsonElement me = GSON.toJsonTree(account.id());
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonArray by = element.getAsJsonObject().getAsJsonArray("isClaimedBy");
            if (wanted.contains(str(element.getAsJsonObject(), "id")) && by != null && by.size() > 0 && !by.contains(me)) {
                return new Response(409, order.toString(), "application/json; charset=utf-8");
            }
        }
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (wanted.contains(str(item, "id"))) {
                item.add("isClaimedBy", GSON.toJsonTree(List.of(account.id())));
            } else if (item.getAsJsonArray("isClaimedBy") != null && item.getAsJsonArray("isClaimedBy").contains(me)) {
                item.remove("isClaimedBy");
            }
        }
        reprice(order);
        return Response.ok(order);
    }

    private JsonObject calculateBasket(String locationId, JsonObject body) {
        JsonObject location = location(locationId);
        JsonArray adjustments = body.has("adjustments") && body.get("adjustments").isJsonArray() ? body.getAsJsonArray("adjustments") : new JsonArray();
        JsonArray items = priceItems(location, body.getAsJsonArray("items"), null);
        return obj("scenario", str(body, "scenario"), "locationId", locationId, "currencyCode", str(data, "currencyCode"), "isOpen", true,
                "items", items, "adjustments", adjustments, "payments", new JsonArray(), "total", totals(items, adjustments, new JsonArray()));
    }

    // ---- helpers

    private static HttpError notFound(Request r) {
        return new HttpError(404, "NOT_FOUND", "No such call: " + r.method + " /" + r.service + "/" + String.join("/", r.path));
    }

    private static JsonElement found(JsonElement element, String what) {
        if (element == null || element.isJsonNull()) {
            throw new HttpError(404, "NOT_FOUND", "No such " + what);
        }
        return element;
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private String token() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String code(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    private static String now() {
        return DATE.format(ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MILLIS));
    }

    /** A date the app sent (yyyy-MM-dd first), written back as the app's Gson reads dates. */
    private static void putDate(JsonObject object, String key, String date) {
        if (date != null && date.length() >= 10) {
            object.addProperty(key, DATE.format(LocalDate.parse(date.substring(0, 10)).atStartOfDay(ZoneOffset.UTC)));
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            object.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return object;
    }

    // ---- the HTTP side

    static final class Request {
        final String method;
        final String service;
        final List<String> path;
        final Map<String, String> query;
        final Headers headers;
        final JsonElement body;

        Request(String method, String service, List<String> path, Map<String, String> query, Headers headers, JsonElement body) {
            this.method = method;
            this.service = service;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /** The path's values at the pattern's * segments, or null when the call doesn't match. */
        String[] match(String method, String pattern) {
            String[] parts = pattern.split("/");
            if (!this.method.equals(method) || parts.length != path.size()) {
                return null;
            }
            List<String> values = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) {
                    values.add(path.get(i));
                } else if (!parts[i].equals(path.get(i))) {
                    return null;
                }
            }
            return values.toArray(new String[0]);
        }
    }

    static final class Response {
        final int status;
        final String body;
        final String contentType;

        private Response(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Response ok(JsonElement body) {
            return new Response(200, body.toString(), "application/json; charset=utf-8");
        }

        static Response text(String body) {
            return new Response(200, body, "text/markdown; charset=utf-8");
        }

        static Response noContent() {
            return new Response(204, null, "application/json; charset=utf-8");
        }

        static Response error(int status, String code, String message, JsonElement data) {
            JsonObject body = obj("errorCode", code, "message", message);
            if (data != null) {
                body.add("data", data);
            }
            return new Response(status, body.toString(), "application/json; charset=utf-8");
        }
    }

    static final class HttpError extends RuntimeException {
        final int status;
        final String code;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
