/*
 * Answers from in-memory state that reset restores. Its two geocoders know only the three places
 * of its table. For a coordinate more than 25 km from all of them, or a text that matches none of
 * their names, it returns nothing, where the public Nominatim and Mapbox services answer from
 * worldwide map data.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the servers the app talks to, which cannot be reached from here. One loopback process
 * plays all of them, on in-memory state:
 * <ul>
 * <li>/api/... : the municipality's API server (network/ApiInterface and network/MuniServices; ApiClient
 * and Network both point here), with bearer tokens from "authenticate";</li>
 * <li>/reverse : Nominatim's reverse geocoding (utils.reverseGeocoding.NominatimReverseGeocoding);</li>
 * <li>/geocoding/v5/{mode}/{query}.json : Mapbox's geocoding API, forward and reverse, as
 * com.mapbox.api.geocoding.v5.MapboxGeocoding (mapbox-sdk-services 5.8.0) calls and parses it;</li>
 * <li>/files/... : the uploaded attachments, under the url (relative to this server) their attachment carries.</li>
 * </ul>
 * Both geocoders answer from a small table of places around Pando, Uruguay. The app is pointed here by the
 * system property muniarbol.server (for example http://127.0.0.1:8089). Tests start it with start(0) and
 * inspect or prepare its state through all, addCitizen, addTree and failPath. Runs alone with main
 * (port args[0], default 8089); it also runs from source: java -cp gson.jar StandInServer.java.
 */
public class StandInServer {

    public static final String APP_LOGIN = "ciudadanoglobal";
    public static final String APP_PASSWORD = "API_PASSWORD_PLACEHOLDER";

    /** A place of the geocoders' table. */
    private static final class Geo {
        final long id;
        final String city, region, regionCode, country, countryCode, road, houseNumber, postcode;
        final double latitude, longitude;

        Geo(long id, String city, String region, String regionCode, String road, String houseNumber,
            String postcode, double latitude, double longitude) {
            this.id = id;
            this.city = city;
            this.region = region;
            this.regionCode = regionCode;
            this.country = "Uruguay";
            this.countryCode = "uy";
            this.road = road;
            this.houseNumber = houseNumber;
            this.postcode = postcode;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static final List<Geo> PLACES = List.of(
            new Geo(1, "Pando", "Canelones", "UY-CA", "Avenida Artigas", "1234", "91000", -34.7176, -55.9584),
            new Geo(2, "Canelones", "Canelones", "UY-CA", "Treinta y Tres", "500", "90000", -34.5228, -56.2778),
            new Geo(3, "Montevideo", "Montevideo", "UY-MO", "Avenida 18 de Julio", "1453", "11200", -34.9058, -56.1913));

    /** How far (metres) a coordinate may be from a table place and still be answered with it. */
    private static final double GEO_REACH_METRES = 25000;

    private static final String[] KINDS = {"accounts", "citizens", "trees", "places", "attachments", "scores", "resets"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;

    // State, guarded by this.
    private final Map<String, List<JsonObject>> state = new HashMap<>();
    private final List<JsonObject> species = new ArrayList<>();
    private final List<JsonObject> localities = new ArrayList<>();
    private final List<JsonObject> establishments = new ArrayList<>();
    private final Map<Long, double[]> localityCentres = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    private long nextId;

    private StandInServer(HttpServer server) {
        this.server = server;
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in");
            thread.setDaemon(true);
            return thread;
        });
        this.url = "http://127.0.0.1:" + server.getAddress().getPort();
        reset();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
    }

    /** Starts on port args[0] (default 8089) and serves until the process is stopped. */
    public static void main(String[] args) throws IOException, InterruptedException {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server listening on " + standIn.url());
        System.out.println("Point the app at it with: -Dmuniarbol.server=" + standIn.url());
        System.out.println("Seeded app-level account: " + APP_LOGIN + " / " + APP_PASSWORD);
        Thread.currentThread().join();
    }

    /** The base address, e.g. http://127.0.0.1:8089 (no trailing slash). */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Back to the seeded state: the app-level account, species, localities and establishments only. */
    public synchronized void reset() {
        state.clear();
        for (String kind : KINDS) state.put(kind, new ArrayList<>());
        species.clear();
        localities.clear();
        establishments.clear();
        localityCentres.clear();
        tokens.clear();
        files.clear();
        failing.clear();

        JsonObject app = new JsonObject();
        app.addProperty("id", 1L);
        app.addProperty("login", APP_LOGIN);
        app.addProperty("email", APP_LOGIN + "@treesurvey.example");
        app.addProperty("password", APP_PASSWORD);
        app.addProperty("firstName", "Ciudadano");
        app.addProperty("lastName", "Global");
        app.addProperty("langKey", "es");
        app.add("authorities", strings("ROLE_USER"));
        state.get("accounts").add(app);

        String[] speciesNames = {"Otra especie", "Jacarandá", "Ceibo", "Fresno", "Plátano", "Lapacho", "Timbó"};
        for (int i = 0; i < speciesNames.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", (long) i + 1);
            item.addProperty("nombre", speciesNames[i]);
            species.add(item);
        }

        addLocality(1, "Global", Double.NaN, Double.NaN, "Escuela Virtual Global", "Institución sin municipio");
        addLocality(2, "Pando", -34.7176, -55.9584, "Escuela N° 112 de Pando", "Liceo N° 1 de Pando", "UTU Pando");
        addLocality(3, "Canelones", -34.5228, -56.2778, "Escuela N° 1 de Canelones", "Liceo Tomás Berreta");
        addLocality(4, "Montevideo", -34.9058, -56.1913, "Escuela N° 5 de Montevideo", "Liceo Zorrilla");
        nextId = 100;
    }

    private void addLocality(long id, String name, double latitude, double longitude, String... institutions) {
        JsonObject locality = new JsonObject();
        locality.addProperty("id", id);
        locality.addProperty("nombre", name);
        localities.add(locality);
        if (!Double.isNaN(latitude)) localityCentres.put(id, new double[]{latitude, longitude});
        for (int i = 0; i < institutions.length; i++) {
            JsonObject establishment = new JsonObject();
            establishment.addProperty("id", id * 10 + i + 1);
            establishment.addProperty("nombre", institutions[i]);
            establishment.addProperty("municipioId", id);
            establishments.add(establishment);
        }
    }

    // ---------------------------------------------------------------- test support

    /** A citizen account (login "pando." + email, ROLE_CIUDADANO) and its citizen; returns the citizen id. */
    public synchronized long addCitizen(String email, String password, String firstName, String lastName, long score) {
        JsonObject account = new JsonObject();
        account.addProperty("email", "pando." + email);
        account.addProperty("login", "pando." + email);
        account.addProperty("password", password);
        account.addProperty("firstName", firstName);
        account.addProperty("lastName", lastName);
        account.addProperty("langKey", "es");
        JsonObject citizen = createCitizen(account);
        citizen.addProperty("puntaje", score);
        return citizen.get("id").getAsLong();
    }

    /** A tree of the citizen, with a stored image, place and a catalogue species; returns its id. */
    public synchronized long addTree(long citizenId, String nickname, String condition, boolean hazard,
                                     boolean interferences, double latitude, double longitude) {
        JsonObject citizen = find("citizens", citizenId);
        if (citizen == null) throw new IllegalArgumentException("no citizen " + citizenId);
        JsonObject tree = new JsonObject();
        tree.addProperty("apodo", nickname);
        tree.addProperty("estado", condition);
        tree.addProperty("peligro", hazard);
        tree.addProperty("interferencia", interferences);
        tree.addProperty("observaciones", "");
        tree.addProperty("latitud", latitude);
        tree.addProperty("longitud", longitude);
        tree.addProperty("fecha", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now()));
        JsonObject kind = species.get(1);
        tree.addProperty("nombreEspecie", kind.get("nombre").getAsString());
        tree.add("especie", kind.deepCopy());
        tree.add("imagen", storeFile(nickname.replaceAll("[^A-Za-z0-9]", "") + ".png", PNG));
        Geo geo = nearest(latitude, longitude);
        JsonObject place = new JsonObject();
        place.addProperty("name", geo != null ? geo.city : nickname);
        place.addProperty("placeType", "PLACE");
        place.addProperty("latitude", latitude);
        place.addProperty("longitude", longitude);
        place.add("superiorPlaces", new JsonArray());
        tree.add("lugar", storePlace(place));
        if (geo != null) tree.addProperty("direccion", geo.road + " " + geo.houseNumber);
        tree.add("ciudadano", citizen.deepCopy());
        tree.addProperty("id", nextId++);
        state.get("trees").add(tree);
        return tree.get("id").getAsLong();
    }

    /** A copy of the server's state of one kind, as exchanged: accounts, citizens, trees, places, attachments, scores, resets. */
    public synchronized List<JsonObject> all(String kind) {
        List<JsonObject> list = state.get(kind);
        if (list == null) throw new IllegalArgumentException("unknown kind " + kind);
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject item : list) copy.add(item.deepCopy());
        return copy;
    }

    /** While set, requests to /api/pathPrefix... answer 500. */
    public synchronized void failPath(String pathPrefix, boolean fail) {
        if (fail) failing.add(pathPrefix);
        else failing.remove(pathPrefix);
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement element) {
            return new Reply(status, "application/json; charset=utf-8", element.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply empty(int status) {
            return new Reply(status, null, new byte[0]);
        }

        static Reply error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("status", status);
            error.addProperty("message", message);
            return json(status, error);
        }
    }

    /** A request whose answer is an error status. */
    private static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Request {
        final String method, path, contentType, authorization;
        final Map<String, String> query;
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            body = exchange.getRequestBody().readAllBytes();
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() throws Failure {
            try {
                JsonElement element = JsonParser.parseString(text());
                if (element.isJsonObject()) return element.getAsJsonObject();
            } catch (JsonParseException ignored) {
                // answered below
            }
            throw new Failure(400, "a JSON object body is required");
        }

        double number(String name) throws Failure {
            try {
                return Double.parseDouble(query.get(name));
            } catch (NullPointerException | NumberFormatException e) {
                throw new Failure(400, "query parameter " + name + " must be a number");
            }
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            try {
                reply = route(request);
            } catch (Failure failure) {
                reply = Reply.error(failure.status, failure.getMessage());
            }
        } catch (RuntimeException e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        if (reply.contentType != null) exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.body.length == 0) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private synchronized Reply route(Request request) throws Failure {
        String path = request.path;
        if (path.startsWith("/api/")) return api(request, path.substring("/api/".length()));
        if (path.equals("/reverse") || path.equals("/reverse.php")) return nominatim(request);
        if (path.startsWith("/geocoding/v5/")) return mapbox(request, path.substring("/geocoding/v5/".length()));
        if (path.startsWith("/files/") && request.method.equals("GET")) {
            byte[] file = files.get(path.substring("/files/".length()));
            if (file == null) throw new Failure(404, "no such file");
            return new Reply(200, guessType(path), file);
        }
        throw new Failure(404, "no such path " + path);
    }

    // ---------------------------------------------------------------- the API

    private Reply api(Request request, String endpoint) throws Failure {
        for (String prefix : failing) {
            if (endpoint.startsWith(prefix)) throw new Failure(500, "failing on purpose: " + prefix);
        }
        String route = request.method + " " + endpoint;
        // Open to anyone: sign-in, password reset, and the lists a new user reads before signing in.
        switch (route) {
            case "POST authenticate":
                return authenticate(request.json());
            case "POST account/reset-password-pando/init":
                return resetPasswordInit(request.text().trim());
            case "GET municipios-resumen":
                return Reply.json(200, array(localities));
            case "GET institucionsByLocationPlace":
                return establishmentsNear(request);
            default:
                if (request.method.equals("GET") && endpoint.startsWith("institucions/municipios/")) {
                    return establishmentsOf(parseId(endpoint.substring("institucions/municipios/".length())));
                }
        }
        JsonObject account = signedAccount(request);
        switch (route) {
            case "GET account":
                return Reply.json(200, accountView(account));
            case "POST account":
                return updateAccount(account, request.json());
            case "POST account/change-password":
                return changePassword(account, request.text());
            case "POST ciudadanos":
                return createAccount(request.json());
            case "GET ciudadanos/get":
                return Reply.json(200, citizenView(citizenOf(account)));
            case "POST adjuntos/file":
                return createAttachment(request);
            case "POST location-places":
                return Reply.json(201, storePlace(request.json()));
            case "POST objeto-relevados-ciudadano":
                return createTree(citizenOf(account), request.json());
            case "GET objeto-relevados/ciudadano":
                return treesOf(citizenOf(account));
            case "GET objeto-relevados-nearest":
                return nearestTrees(request.number("latitud"), request.number("longitud"), request.number("radio"));
            case "POST historico-puntajes-ciudadano":
                return createScore(citizenOf(account), request.json());
            case "GET especie-por-municipios/without-page":
                return speciesCatalogue();
            case "GET ciudadanos/top15":
                return ranking();
            default:
                throw new Failure(404, "no such endpoint: " + route);
        }
    }

    private Reply authenticate(JsonObject credentials) throws Failure {
        String username = string(credentials, "username");
        String password = string(credentials, "password");
        for (JsonObject account : state.get("accounts")) {
            if (username != null && username.equals(string(account, "login"))
                    && password != null && password.equals(string(account, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, account.get("id").getAsLong());
                JsonObject reply = new JsonObject();
                reply.addProperty("id_token", token);
                return Reply.json(200, reply);
            }
        }
        throw new Failure(401, "bad credentials");
    }

    private JsonObject signedAccount(Request request) throws Failure {
        String header = request.authorization;
        if (header != null && header.startsWith("Bearer ")) {
            Long accountId = tokens.get(header.substring("Bearer ".length()).trim());
            if (accountId != null) {
                JsonObject account = find("accounts", accountId);
                if (account != null) return account;
            }
        }
        throw new Failure(401, "a valid bearer token is required");
    }

    private Reply resetPasswordInit(String login) throws Failure {
        if (findBy("accounts", "login", login) == null) throw new Failure(400, "unknown login");
        JsonObject reset = new JsonObject();
        reset.addProperty("id", nextId++);
        reset.addProperty("login", login);
        reset.addProperty("resetKey", UUID.randomUUID().toString());
        state.get("resets").add(reset);
        return Reply.empty(200);
    }

    private Reply updateAccount(JsonObject account, JsonObject changes) {
        for (String field : new String[]{"firstName", "lastName", "email", "imageUrl", "langKey", "phone"}) {
            if (changes.has(field) && !changes.get(field).isJsonNull()) account.add(field, changes.get(field).deepCopy());
        }
        for (JsonObject citizen : state.get("citizens")) {
            if (citizen.getAsJsonObject("user").get("id").getAsLong() == account.get("id").getAsLong()) {
                citizen.add("user", accountView(account));
            }
        }
        return Reply.empty(200);
    }

    private Reply changePassword(JsonObject account, String password) throws Failure {
        if (password.isEmpty()) throw new Failure(400, "the new password is empty");
        account.addProperty("password", password);
        return Reply.empty(200);
    }

    /** "ciudadanos": an AccountDTO in; a new account (ROLE_CIUDADANO), its citizen, place, locality and establishment. */
    private Reply createAccount(JsonObject dto) throws Failure {
        JsonObject user = dto.has("userWithPassDTO") && dto.get("userWithPassDTO").isJsonObject()
                ? dto.getAsJsonObject("userWithPassDTO") : null;
        if (user == null) throw new Failure(400, "userWithPassDTO is required");
        String login = string(user, "login") != null ? string(user, "login") : string(dto, "login");
        if (login == null || string(user, "password") == null) throw new Failure(400, "login and password are required");
        if (findBy("accounts", "login", login) != null) throw new Failure(400, "login already in use");

        JsonObject account = new JsonObject();
        for (String field : new String[]{"email", "password", "firstName", "lastName", "imageUrl", "langKey", "phone"}) {
            if (user.has(field) && !user.get(field).isJsonNull()) account.add(field, user.get(field).deepCopy());
        }
        account.addProperty("login", login);
        JsonObject citizen = createCitizen(account);

        JsonObject locality = resolve(dto, "municipio", localities);
        if (locality != null) citizen.add("municipio", locality);
        JsonObject establishment = resolve(dto, "institucion", establishments);
        if (establishment != null) citizen.add("institucion", establishment);
        JsonObject place = resolve(dto, "locationPlace", state.get("places"));
        if (place != null) citizen.add("locationPlace", place);
        if (dto.has("barrio") && dto.get("barrio").isJsonObject()) citizen.add("barrio", dto.get("barrio").deepCopy());

        JsonObject reply = dto.deepCopy();
        reply.add("userWithPassDTO", accountView(account));
        reply.addProperty("login", login);
        return Reply.json(201, reply);
    }

    /** The stored copy of the object dto[field] refers to by id, else the object as given (null when absent). */
    private static JsonObject resolve(JsonObject dto, String field, List<JsonObject> table) {
        if (!dto.has(field) || !dto.get(field).isJsonObject()) return null;
        JsonObject given = dto.getAsJsonObject(field);
        if (given.has("id") && !given.get("id").isJsonNull()) {
            for (JsonObject item : table) {
                if (item.get("id").getAsLong() == given.get("id").getAsLong()) return item.deepCopy();
            }
        }
        return given.deepCopy();
    }

    private JsonObject createCitizen(JsonObject account) {
        account.addProperty("id", nextId++);
        account.add("authorities", strings("ROLE_USER", "ROLE_CIUDADANO"));
        state.get("accounts").add(account);
        JsonObject citizen = new JsonObject();
        citizen.addProperty("id", nextId++);
        citizen.addProperty("puntaje", 0L);
        citizen.add("user", accountView(account));
        state.get("citizens").add(citizen);
        return citizen;
    }

    private JsonObject citizenOf(JsonObject account) throws Failure {
        long accountId = account.get("id").getAsLong();
        for (JsonObject citizen : state.get("citizens")) {
            if (citizen.getAsJsonObject("user").get("id").getAsLong() == accountId) return citizen;
        }
        throw new Failure(404, "the signed user is not a citizen");
    }

    /** The multipart part named "file", stored and served under /files/. */
    private Reply createAttachment(Request request) throws Failure {
        String type = request.contentType;
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new Failure(400, "a multipart body is required");
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.matches("(?is).*content-disposition:[^\\r\\n]*\\bname=\"file\".*")) {
                String fileName = "file";
                java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (matcher.find() && !matcher.group(1).isEmpty()) fileName = matcher.group(1);
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
                return Reply.json(201, storeFile(fileName, content));
            }
            start = next + 2;
        }
        throw new Failure(400, "no part named \"file\"");
    }

    private JsonObject storeFile(String fileName, byte[] content) {
        long id = nextId++;
        String key = id + "/" + URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
        files.put(id + "/" + fileName, content);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("id", id);
        attachment.addProperty("nombre", fileName);
        attachment.addProperty("url", "files/" + key);
        state.get("attachments").add(attachment);
        return attachment.deepCopy();
    }

    /** Stores a place (and each of its superior places) under a new id; returns it as stored. */
    private JsonObject storePlace(JsonObject given) {
        JsonObject place = given.deepCopy();
        if (place.has("superiorPlaces") && place.get("superiorPlaces").isJsonArray()) {
            JsonArray superiors = new JsonArray();
            for (JsonElement superior : place.getAsJsonArray("superiorPlaces")) {
                superiors.add(superior.isJsonObject() ? storePlace(superior.getAsJsonObject()) : superior);
            }
            place.add("superiorPlaces", superiors);
        }
        place.addProperty("id", nextId++);
        state.get("places").add(place);
        return place.deepCopy();
    }

    private Reply createTree(JsonObject citizen, JsonObject given) throws Failure {
        JsonObject tree = given.deepCopy();
        if (!tree.has("latitud") || !tree.has("longitud")) throw new Failure(400, "latitud and longitud are required");
        JsonObject kind = resolve(tree, "especie", species);
        if (kind != null) tree.add("especie", kind);
        JsonObject image = resolve(tree, "imagen", state.get("attachments"));
        if (image != null) tree.add("imagen", image);
        JsonObject place = resolve(tree, "lugar", state.get("places"));
        if (place != null) tree.add("lugar", place);
        tree.add("ciudadano", citizen.deepCopy());
        long id = nextId++;
        tree.addProperty("id", id);
        state.get("trees").add(tree);
        return Reply.json(201, new JsonPrimitive(id));
    }

    /** A tree as listed: with its citizen as it is now. */
    private JsonObject treeView(JsonObject tree) {
        JsonObject view = tree.deepCopy();
        JsonObject citizen = find("citizens", tree.getAsJsonObject("ciudadano").get("id").getAsLong());
        if (citizen != null) view.add("ciudadano", citizenView(citizen));
        return view;
    }

    private Reply treesOf(JsonObject citizen) {
        JsonArray list = new JsonArray();
        for (JsonObject tree : state.get("trees")) {
            if (tree.getAsJsonObject("ciudadano").get("id").getAsLong() == citizen.get("id").getAsLong()) list.add(treeView(tree));
        }
        return Reply.json(200, list);
    }

    private Reply nearestTrees(double latitude, double longitude, double radius) {
        JsonArray list = new JsonArray();
        for (JsonObject tree : state.get("trees")) {
            double distance = metres(latitude, longitude, tree.get("latitud").getAsDouble(), tree.get("longitud").getAsDouble());
            if (distance <= radius) list.add(treeView(tree));
        }
        return Reply.json(200, list);
    }

    /** Adds the points to the caller's score; the tree must be one of the caller's. */
    private Reply createScore(JsonObject citizen, JsonObject score) throws Failure {
        JsonElement points = score.get("puntos");
        JsonObject tree = score.has("arbol") && score.get("arbol").isJsonObject() ? score.getAsJsonObject("arbol") : null;
        if (points == null || !points.isJsonPrimitive() || tree == null || !tree.has("id") || tree.get("id").isJsonNull()) {
            throw new Failure(400, "arbol (with its id) and puntos are required");
        }
        JsonObject stored = find("trees", tree.get("id").getAsLong());
        if (stored == null || stored.getAsJsonObject("ciudadano").get("id").getAsLong() != citizen.get("id").getAsLong()) {
            throw new Failure(400, "no such tree of the citizen");
        }
        citizen.addProperty("puntaje", citizen.get("puntaje").getAsLong() + points.getAsLong());
        JsonObject record = score.deepCopy();
        long id = nextId++;
        record.addProperty("id", id);
        JsonObject owner = new JsonObject();
        owner.addProperty("id", citizen.get("id").getAsLong());
        record.add("ciudadano", owner);
        state.get("scores").add(record);
        return Reply.json(201, new JsonPrimitive(id));
    }

    private Reply speciesCatalogue() {
        JsonArray list = new JsonArray();
        for (JsonObject kind : species) {
            JsonObject item = new JsonObject();
            item.addProperty("id", kind.get("id").getAsLong());
            item.add("especie", kind.deepCopy());
            list.add(item);
        }
        return Reply.json(200, list);
    }

    /** The fifteen best citizens by score; each item's id is the citizen's id. */
    private Reply ranking() {
        List<JsonObject> citizens = new ArrayList<>(state.get("citizens"));
        citizens.sort(Comparator.comparingLong((JsonObject c) -> -c.get("puntaje").getAsLong())
                .thenComparingLong(c -> c.get("id").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject citizen : citizens.subList(0, Math.min(15, citizens.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", citizen.get("id").getAsLong());
            item.add("user", citizenView(citizen).get("user"));
            item.addProperty("puntaje", citizen.get("puntaje").getAsLong());
            list.add(item);
        }
        return Reply.json(200, list);
    }

    private Reply establishmentsOf(long localityId) throws Failure {
        if (find(localities, localityId) == null) throw new Failure(404, "no locality " + localityId);
        JsonArray list = new JsonArray();
        for (JsonObject establishment : establishments) {
            if (establishment.get("municipioId").getAsLong() == localityId) list.add(establishment.deepCopy());
        }
        return Reply.json(200, list);
    }

    /** The establishments of the locality the place names, else of the locality nearest to it (within reach). */
    private Reply establishmentsNear(Request request) throws Failure {
        double latitude = request.number("latitude");
        double longitude = request.number("longitude");
        String name = request.query.get("name");
        for (JsonObject locality : localities) {
            if (name != null && fold(name).equals(fold(locality.get("nombre").getAsString()))) {
                return establishmentsOf(locality.get("id").getAsLong());
            }
        }
        Long best = null;
        double bestDistance = GEO_REACH_METRES;
        for (Map.Entry<Long, double[]> centre : localityCentres.entrySet()) {
            double distance = metres(latitude, longitude, centre.getValue()[0], centre.getValue()[1]);
            if (distance <= bestDistance) {
                best = centre.getKey();
                bestDistance = distance;
            }
        }
        return best == null ? Reply.json(200, new JsonArray()) : establishmentsOf(best);
    }

    private JsonObject accountView(JsonObject account) {
        JsonObject view = account.deepCopy();
        view.remove("password");
        return view;
    }

    private JsonObject citizenView(JsonObject citizen) {
        JsonObject view = citizen.deepCopy();
        JsonObject account = find("accounts", citizen.getAsJsonObject("user").get("id").getAsLong());
        if (account != null) view.add("user", accountView(account));
        return view;
    }

    // ---------------------------------------------------------------- geocoders

    private Geo nearest(double latitude, double longitude) {
        Geo best = null;
        double bestDistance = GEO_REACH_METRES;
        for (Geo geo : PLACES) {
            double distance = metres(latitude, longitude, geo.latitude, geo.longitude);
            if (distance <= bestDistance) {
                best = geo;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** Nominatim's /reverse: format=json with lat and lon. */
    private Reply nominatim(Request request) throws Failure {
        // Every request gets a JSON answer here, and the format parameter is ignored, unlike
        // Nominatim, which honours format (xml, json, jsonv2, geojson and others).
        double latitude = request.number("lat");
        double longitude = request.number("lon");
        Geo geo = nearest(latitude, longitude);
        JsonObject reply = new JsonObject();
        if (geo == null) {
            reply.addProperty("error", "Unable to geocode");
            return Reply.json(200, reply);
        }
        reply.addProperty("place_id", geo.id);
        reply.addProperty("lat", String.valueOf(geo.latitude));
        reply.addProperty("lon", String.valueOf(geo.longitude));
        reply.addProperty("display_name", String.join(", ", geo.houseNumber, geo.road, geo.city, geo.region,
                geo.postcode, geo.country));
        JsonObject address = new JsonObject();
        address.addProperty("house_number", geo.houseNumber);
        address.addProperty("road", geo.road);
        address.addProperty("city", geo.city);
        address.addProperty("state", geo.region);
        address.addProperty("postcode", geo.postcode);
        address.addProperty("country", geo.country);
        address.addProperty("country_code", geo.countryCode);
        reply.add("address", address);
        return Reply.json(200, reply);
    }

    /** Mapbox geocoding: {mode}/{query}.json, the query being "lon,lat" (reverse) or text (forward). */
    private Reply mapbox(Request request, String rest) throws Failure {
        int slash = rest.indexOf('/');
        if (slash < 0 || !rest.endsWith(".json")) throw new Failure(404, "no such geocoding path");
        String mode = rest.substring(0, slash);
        if (!mode.equals("mapbox.places") && !mode.equals("mapbox.places-permanent")) throw new Failure(404, "no such mode " + mode);
        String token = request.query.get("access_token");
        // Any non-empty token is accepted here, while the real Mapbox API answers 401 for a token
        // it does not recognise. This stub's error body also carries a status field next to the
        // message.
        if (token == null || token.isEmpty()) throw new Failure(401, "Not Authorized - No Token");
        String query = rest.substring(slash + 1, rest.length() - ".json".length()).trim();

        List<Geo> found = new ArrayList<>();
        JsonArray queryEcho = new JsonArray();
        String[] coordinates = query.split(",");
        boolean reverse = coordinates.length == 2 && coordinates[0].trim().matches("-?\\d+(\\.\\d+)?")
                && coordinates[1].trim().matches("-?\\d+(\\.\\d+)?");
        if (reverse) {
            double longitude = Double.parseDouble(coordinates[0].trim());
            double latitude = Double.parseDouble(coordinates[1].trim());
            queryEcho.add(longitude);
            queryEcho.add(latitude);
            Geo geo = nearest(latitude, longitude);
            if (geo != null) found.add(geo);
        } else {
            String folded = fold(query);
            for (String word : folded.split("\\s+")) queryEcho.add(word);
            for (Geo geo : PLACES) {
                if (!folded.isEmpty() && fold(geo.city).startsWith(folded)) found.add(geo);
            }
            for (Geo geo : PLACES) {
                String name = fold(geo.city + " " + geo.region + " " + geo.country);
                if (!folded.isEmpty() && !found.contains(geo) && name.contains(folded)) found.add(geo);
            }
        }
        String types = request.query.get("types");
        // The table holds only places, so any types list that includes "place" keeps every match.
        // A list without "place" gives nothing, where the real API would return the addresses,
        // regions or other kinds it asked for.
        if (types != null && !List.of(types.split(",")).contains("place")) found.clear();
        String limit = request.query.get("limit");
        // With no limit parameter every match is returned, whereas the real API returns at most
        // five forward results by default.
        if (limit != null && limit.matches("\\d+") && found.size() > Integer.parseInt(limit)) {
            found = found.subList(0, Integer.parseInt(limit));
        }

        JsonArray features = new JsonArray();
        for (Geo geo : found) features.add(feature(geo));
        JsonObject reply = new JsonObject();
        reply.addProperty("type", "FeatureCollection");
        reply.add("query", queryEcho);
        reply.add("features", features);
        reply.addProperty("attribution", "Stand-in geocoder on the local machine");
        return Reply.json(200, reply);
    }

    private static JsonObject feature(Geo geo) {
        JsonObject feature = new JsonObject();
        feature.addProperty("id", "place." + geo.id);
        feature.addProperty("type", "Feature");
        feature.add("place_type", strings("place"));
        // Relevance is always 1 here, while the real API scores each feature between 0 and 1 by
        // how well it matches the query.
        feature.addProperty("relevance", 1);
        feature.add("properties", new JsonObject());
        feature.addProperty("text", geo.city);
        feature.addProperty("place_name", geo.city + ", " + geo.region + ", " + geo.country);
        JsonArray centre = new JsonArray();
        centre.add(geo.longitude);
        centre.add(geo.latitude);
        feature.add("center", centre);
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Point");
        geometry.add("coordinates", centre.deepCopy());
        feature.add("geometry", geometry);
        JsonArray context = new JsonArray();
        JsonObject region = new JsonObject();
        // The region and country ids are made from the hash of their short codes, so they are not
        // the feature ids the real API gives.
        region.addProperty("id", "region." + (geo.regionCode.hashCode() & 0xffff));
        region.addProperty("text", geo.region);
        region.addProperty("short_code", geo.regionCode);
        context.add(region);
        JsonObject country = new JsonObject();
        country.addProperty("id", "country." + (geo.countryCode.hashCode() & 0xffff));
        country.addProperty("text", geo.country);
        country.addProperty("short_code", geo.countryCode);
        context.add(country);
        feature.add("context", context);
        return feature;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject find(String kind, long id) {
        return find(state.get(kind), id);
    }

    private static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject item : list) {
            if (item.has("id") && item.get("id").getAsLong() == id) return item;
        }
        return null;
    }

    private JsonObject findBy(String kind, String field, String value) {
        for (JsonObject item : state.get(kind)) {
            if (value != null && value.equals(string(item, field))) return item;
        }
        return null;
    }

    private static String string(JsonObject object, String field) {
        JsonElement element = object.get(field);
        return element == null || element instanceof JsonNull ? null : element.getAsString();
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) array.add(value);
        return array;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) array.add(item.deepCopy());
        return array;
    }

    private static long parseId(String text) throws Failure {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new Failure(400, "bad id " + text);
        }
    }

    /** Lower case, accents dropped, for matching place names. */
    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371008.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String guessType(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** A 1x1 green PNG, the image of trees added by addTree. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPQqzUCAAG6AN7Eir+IAAAAAElFTkSuQmCC");
}
