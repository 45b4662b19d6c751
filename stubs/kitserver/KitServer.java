// Stand-in for the app's content server (the kit store API behind the placeholder URL
// "https://production.backend.example/"): a local HTTP server serving stubs/kitserver/content.
package kitserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's content server (the kit store API; the app's code names only the
 * placeholder "https://production.backend.example/"). A small working HTTP server on
 * com.sun.net.httpserver that serves, from a folder, what api.KitListApi and api.KitRemoteApi
 * (and api.KitLookupApi) ask for:
 *
 * <pre>
 * GET  /v1/security/challenge                 ChallengeDTO {"status":"ok","challenge":n}
 * GET  /v1/apps/{app_id}/kits                 KitsDTO {"status":"ok","kits":[KitDTO...]}    signed :app_id=..
 * POST /v1/kits/url   body KitIdentifierDTO   SecureURLDTO {"url":".../files/kits/{id}.zip"} signed :app_id=..:kit_id=..
 * GET  /v1/apps/{app_id}/kits/{kit_id}?include=&amp;count_click=&amp;platform=   KitDTO          signed :app_id=..:kit_id=..
 * GET  /v1/kits/info?token={kit_id}           KitDTO (not signed)
 * GET  /files/kits/{id}.zip                   the kit folder zipped (kit.json, sound_*.mp3, ...)
 * GET  /files/kits/{id}/thumbnail.png         the folder's thumbnail.png, or a generated one
 * GET  /v1/apps/{app_id}/lessons              LessonsDTO {"status":"ok","lessons":[LessonDTO...]}
 * GET  /files/lessons/{id}/notes.json         a lesson's notes (lessons that are not internal)
 * POST /v1/apps/{app_id}/lessons/{id}/scores  a score file (JSON) for a known lesson; kept, {"status":"ok"}
 * GET  /v1/apps/{app_id}/loops                LoopsDTO {"status":"ok","loops":[LoopDTO...]}
 * GET  /files/loops/{id}/{file}               a loop's sound file
 * </pre>
 *
 * The folder holds {@code kits/<any name>/} directories, each with a {@code kit.json} (the app's
 * KitConfigDTO: id, name, groupBEnabled, youtubeURL, pads, genre), its sounds, and optionally
 * {@code store.json} with the store data (date, count_click, type, difficulty, picker_category,
 * url_thumbnail_2). The zips are built from those directories when asked for (store.json and
 * README files left out). Lessons are {@code lessons/<any name>/lesson.json} (the app's LessonDTO
 * without url_file) with {@code notes.json} beside it unless the lesson is internal (its notes are
 * in lesson.json); loops are {@code loops/<any name>/loop.json} (the app's LoopDTO without
 * url_file) with one sound file beside it. The lesson and loop lists are not signed. See
 * content/README.md.
 *
 * Signed requests carry the header {@value #SIGNATURE_HEADER}: HMAC-SHA256 (hex) with the key
 * {@value #SIGNING_KEY} over the parameter string (":app_id=X" or ":app_id=X:kit_id=Y") followed by
 * ":challenge=" and a challenge this server issued and that was not used yet (the scheme of
 * com.ralvaria.security.SecurityHandler). A bad or missing signature gets 401, unless
 * {@link #setVerifySignatures} turned the check off.
 *
 * Use: {@code String url = KitServer.start(folder)} starts a server on localhost on a free port
 * and sets the system property {@value #URL_PROPERTY}, which the app's Retrofit base
 * (androidx.recyclerview.widget.ApiSource) reads; {@link #stop()} ends it. {@link #open(File)}
 * starts an independent server without touching the property. {@code main} runs one from the command line.
 */
public final class KitServer implements Closeable {

    /** The system property the app's API base reads its base URL from. */
    public static final String URL_PROPERTY = "funk.kits.url";
    /** The system property that names the content folder for {@link #defaultFolder()}. */
    public static final String FOLDER_PROPERTY = "funk.kits.folder";
    /** Same value as com.ralvaria.security.SecurityHandler.b. */
    public static final String SIGNING_KEY = "funkbrasil-local-kit-server";
    /** Same name as api.KitRemoteApi.SIGNATURE_HEADER. */
    public static final String SIGNATURE_HEADER = "X-Kit-Signature";

    private static final Pattern APP_KITS = Pattern.compile("/v1/apps/([^/]+)/kits/?");
    private static final Pattern APP_KIT = Pattern.compile("/v1/apps/([^/]+)/kits/(-?\\d+)/?");
    private static final Pattern KIT_ZIP = Pattern.compile("/files/kits/(-?\\d+)\\.zip");
    private static final Pattern KIT_THUMB = Pattern.compile("/files/kits/(-?\\d+)/thumbnail\\.png");
    private static final Pattern APP_LESSONS = Pattern.compile("/v1/apps/([^/]+)/lessons/?");
    private static final Pattern LESSON_SCORES = Pattern.compile("/v1/apps/([^/]+)/lessons/(-?\\d+)/scores/?");
    private static final Pattern LESSON_NOTES = Pattern.compile("/files/lessons/(-?\\d+)/notes\\.json");
    private static final Pattern APP_LOOPS = Pattern.compile("/v1/apps/([^/]+)/loops/?");
    private static final Pattern LOOP_FILE = Pattern.compile("/files/loops/(-?\\d+)/([^/]+)");
    private static final long CHALLENGE_LIFETIME_MS = 10 * 60 * 1000;
    private static final int MAX_CHALLENGES = 1000;

    private static KitServer shared;

    private final File folder;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** Issued and not yet used challenges, with the time they were issued. */
    private final LinkedHashMap<Integer, Long> challenges = new LinkedHashMap<>();
    /** Downloads counted by count_click=true, on top of store.json's count_click. */
    private final Map<Integer, Integer> extraClicks = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Score files uploaded so far, as "<lesson id>: <body>". */
    private final List<String> scores = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean verifySignatures = true;

    private KitServer(File folder, int port) throws IOException {
        if (!new File(folder, "kits").isDirectory()) {
            throw new IOException("not a kit server folder (no kits/ inside): " + folder.getAbsolutePath());
        }
        this.folder = folder;
        InetAddress localhost = InetAddress.getByName("localhost");
        server = HttpServer.create(new InetSocketAddress(localhost, port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "kit-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    // ---- starting and stopping ----

    /** Starts a server for the folder on localhost on a free port. */
    public static KitServer open(File folder) throws IOException {
        return new KitServer(folder, 0);
    }

    /**
     * Starts the shared server for the folder (ending an earlier one), points the app at it by
     * setting the system property {@value #URL_PROPERTY}, and returns its base URL.
     */
    public static synchronized String start(File folder) throws IOException {
        stop();
        shared = open(folder);
        System.setProperty(URL_PROPERTY, shared.baseUrl);
        return shared.baseUrl;
    }

    /** {@link #start(File)} with {@link #defaultFolder()}. */
    public static String start() throws IOException {
        return start(defaultFolder());
    }

    /** The shared server started by {@link #start(File)}, or null. */
    public static synchronized KitServer shared() {
        return shared;
    }

    /** Ends the shared server and clears the system property. */
    public static synchronized void stop() {
        if (shared != null) {
            shared.close();
            shared = null;
            System.clearProperty(URL_PROPERTY);
        }
    }

    /**
     * The content folder: the system property {@value #FOLDER_PROPERTY} when set, else
     * stubs/kitserver/content under the working directory (the project root under Maven).
     */
    public static File defaultFolder() {
        String setting = System.getProperty(FOLDER_PROPERTY);
        if (setting != null && !setting.isEmpty()) return new File(setting);
        return new File(System.getProperty("user.dir"), "stubs/kitserver/content");
    }

    /** Runs a server until the process ends: {@code KitServer [folder] [port]}. */
    public static void main(String[] args) throws Exception {
        File folder = args.length > 0 ? new File(args[0]) : defaultFolder();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        KitServer kitServer = new KitServer(folder, port);
        System.out.println("Kit server for " + folder.getAbsolutePath() + " at " + kitServer.baseUrl());
        System.out.println("Point the app at it with -D" + URL_PROPERTY + "=" + kitServer.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public File folder() {
        return folder;
    }

    /** Turns the signature check of the signed endpoints on (the default) or off. */
    public void setVerifySignatures(boolean verify) {
        verifySignatures = verify;
    }

    /** The requests handled so far, as "METHOD /path?query -> status". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The score files uploaded so far, as "<lesson id>: <body>". */
    public List<String> scores() {
        synchronized (scores) {
            return new ArrayList<>(scores);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        try {
            status = route(exchange);
        } catch (Exception e) {
            status = 500;
            sendError(exchange, status, e.toString());
        } finally {
            exchange.close();
        }
        URI uri = exchange.getRequestURI();
        requests.add(exchange.getRequestMethod() + " " + uri.getRawPath()
                + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "") + " -> " + status);
    }

    private int route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher m;

        if (path.equals("/v1/security/challenge") && method.equals("GET")) {
            JsonObject body = new JsonObject();
            body.addProperty("status", "ok");
            body.addProperty("challenge", issueChallenge());
            return sendJson(exchange, 200, body);
        }
        if ((m = APP_KITS.matcher(path)).matches() && method.equals("GET")) {
            String appId = m.group(1);
            if (!signed(exchange, ":app_id=" + appId)) return sendError(exchange, 401, "bad signature");
            List<JsonObject> kits = new ArrayList<>();
            for (Kit kit : kits().values()) kits.add(kitDto(kit));
            JsonObject body = new JsonObject();
            body.addProperty("status", "ok");
            body.add("kits", gson.toJsonTree(kits));
            return sendJson(exchange, 200, body);
        }
        if ((m = APP_KIT.matcher(path)).matches() && method.equals("GET")) {
            String appId = m.group(1);
            int kitId = Integer.parseInt(m.group(2));
            if (!signed(exchange, ":app_id=" + appId + ":kit_id=" + kitId)) {
                return sendError(exchange, 401, "bad signature");
            }
            Kit kit = kits().get(kitId);
            if (kit == null) return sendError(exchange, 404, "unknown kit " + kitId);
            if ("true".equals(query.get("count_click"))) extraClicks.merge(kitId, 1, Integer::sum);
            return sendJson(exchange, 200, kitDto(kit));
        }
        if (path.equals("/v1/kits/url") && method.equals("POST")) {
            JsonObject identifier;
            try (Reader reader = new java.io.InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                identifier = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (RuntimeException e) {
                return sendError(exchange, 400, "expected a KitIdentifierDTO");
            }
            if (!identifier.has("app_id") || !identifier.has("kit_id")) {
                return sendError(exchange, 400, "expected app_id and kit_id");
            }
            String appId = identifier.get("app_id").getAsString();
            int kitId = identifier.get("kit_id").getAsInt();
            if (!signed(exchange, ":app_id=" + appId + ":kit_id=" + kitId)) {
                return sendError(exchange, 401, "bad signature");
            }
            Kit kit = kits().get(kitId);
            if (kit == null) return sendError(exchange, 404, "unknown kit " + kitId);
            JsonObject body = new JsonObject();
            body.addProperty("url", zipUrl(kitId));
            return sendJson(exchange, 200, body);
        }
        if (path.equals("/v1/kits/info") && method.equals("GET")) {
            Kit kit = null;
            try {
                kit = kits().get(Integer.parseInt(query.getOrDefault("token", "")));
            } catch (NumberFormatException ignored) {
            }
            if (kit == null) return sendError(exchange, 404, "unknown token");
            return sendJson(exchange, 200, kitDto(kit));
        }
        if ((m = KIT_ZIP.matcher(path)).matches() && method.equals("GET")) {
            Kit kit = kits().get(Integer.parseInt(m.group(1)));
            if (kit == null) return sendError(exchange, 404, "unknown kit " + m.group(1));
            return send(exchange, 200, "application/zip", zip(kit.dir));
        }
        if ((m = KIT_THUMB.matcher(path)).matches() && method.equals("GET")) {
            Kit kit = kits().get(Integer.parseInt(m.group(1)));
            if (kit == null) return sendError(exchange, 404, "unknown kit " + m.group(1));
            File file = new File(kit.dir, "thumbnail.png");
            byte[] png = file.isFile() ? Files.readAllBytes(file.toPath()) : thumbnail(kit.id);
            return send(exchange, 200, "image/png", png);
        }
        if (APP_LESSONS.matcher(path).matches() && method.equals("GET")) {
            List<JsonObject> lessons = new ArrayList<>();
            for (Map.Entry<Integer, File> lesson : items("lessons", "lesson.json").entrySet()) {
                JsonObject dto = readJson(new File(lesson.getValue(), "lesson.json"));
                if (new File(lesson.getValue(), "notes.json").isFile()) {
                    dto.addProperty("url_file", baseUrl + "files/lessons/" + lesson.getKey() + "/notes.json");
                } else if (!dto.has("url_file")) {
                    dto.addProperty("url_file", "");
                }
                lessons.add(dto);
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", "ok");
            body.add("lessons", gson.toJsonTree(lessons));
            return sendJson(exchange, 200, body);
        }
        if ((m = LESSON_NOTES.matcher(path)).matches() && method.equals("GET")) {
            File dir = items("lessons", "lesson.json").get(Integer.parseInt(m.group(1)));
            File notes = dir == null ? null : new File(dir, "notes.json");
            if (notes == null || !notes.isFile()) return sendError(exchange, 404, "no notes for lesson " + m.group(1));
            return send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(notes.toPath()));
        }
        if ((m = LESSON_SCORES.matcher(path)).matches() && method.equals("POST")) {
            int lessonId = Integer.parseInt(m.group(2));
            if (!items("lessons", "lesson.json").containsKey(lessonId)) {
                return sendError(exchange, 404, "unknown lesson " + lessonId);
            }
            String score = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                JsonParser.parseString(score).getAsJsonObject();
            } catch (RuntimeException e) {
                return sendError(exchange, 400, "expected a JSON score file");
            }
            scores.add(lessonId + ": " + score);
            JsonObject body = new JsonObject();
            body.addProperty("status", "ok");
            return sendJson(exchange, 200, body);
        }
        if (APP_LOOPS.matcher(path).matches() && method.equals("GET")) {
            List<JsonObject> loops = new ArrayList<>();
            for (Map.Entry<Integer, File> loop : items("loops", "loop.json").entrySet()) {
                JsonObject dto = readJson(new File(loop.getValue(), "loop.json"));
                File sound = loopSound(loop.getValue());
                if (sound != null) {
                    dto.addProperty("url_file", baseUrl + "files/loops/" + loop.getKey() + "/" + sound.getName());
                }
                loops.add(dto);
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", "ok");
            body.add("loops", gson.toJsonTree(loops));
            return sendJson(exchange, 200, body);
        }
        if ((m = LOOP_FILE.matcher(path)).matches() && method.equals("GET")) {
            File dir = items("loops", "loop.json").get(Integer.parseInt(m.group(1)));
            File sound = dir == null ? null : loopSound(dir);
            if (sound == null || !sound.getName().equals(m.group(2))) return sendError(exchange, 404, "no such loop file");
            return send(exchange, 200, "audio/mpeg", Files.readAllBytes(sound.toPath()));
        }
        return sendError(exchange, 404, "no such endpoint: " + method + " " + path);
    }

    /** The folders under {@code <kind>/} that hold {@code <json>}, by the "id" in that file. */
    private Map<Integer, File> items(String kind, String json) throws IOException {
        Map<Integer, File> items = new TreeMap<>();
        File[] dirs = new File(folder, kind).listFiles(File::isDirectory);
        if (dirs == null) return items;
        for (File dir : dirs) {
            File file = new File(dir, json);
            if (file.isFile()) items.put(readJson(file).get("id").getAsInt(), dir);
        }
        return items;
    }

    /** A loop folder's sound file (the first .mp3 or .wav by name), or null. */
    private static File loopSound(File dir) {
        File[] sounds = dir.listFiles(f -> f.isFile() && (f.getName().endsWith(".mp3") || f.getName().endsWith(".wav")));
        if (sounds == null || sounds.length == 0) return null;
        Arrays.sort(sounds);
        return sounds[0];
    }

    // ---- signing ----

    private synchronized int issueChallenge() {
        long now = System.currentTimeMillis();
        for (Iterator<Long> it = challenges.values().iterator(); it.hasNext(); ) {
            if (now - it.next() > CHALLENGE_LIFETIME_MS) it.remove();
        }
        while (challenges.size() >= MAX_CHALLENGES) {
            challenges.remove(challenges.keySet().iterator().next());
        }
        int challenge;
        do {
            challenge = 1 + random.nextInt(Integer.MAX_VALUE - 1);
        } while (challenges.containsKey(challenge));
        challenges.put(challenge, now);
        return challenge;
    }

    /** True when the request's signature matches an outstanding challenge, which is used up. */
    private synchronized boolean signed(HttpExchange exchange, String params) {
        if (!verifySignatures) return true;
        String signature = exchange.getRequestHeaders().getFirst(SIGNATURE_HEADER);
        if (signature == null) return false;
        byte[] given = signature.trim().toLowerCase().getBytes(StandardCharsets.US_ASCII);
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<Integer, Long>> it = challenges.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Long> entry = it.next();
            if (now - entry.getValue() > CHALLENGE_LIFETIME_MS) continue;
            String expected = sign(params, entry.getKey());
            if (MessageDigest.isEqual(given, expected.getBytes(StandardCharsets.US_ASCII))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** HMAC-SHA256 (lowercase hex) with {@link #SIGNING_KEY} over params + ":challenge=" + challenge. */
    public static String sign(String params, int challenge) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGNING_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((params + ":challenge=" + challenge).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- content ----

    private static final class Kit {
        final int id;
        final File dir;
        final JsonObject config;
        final JsonObject store;

        Kit(int id, File dir, JsonObject config, JsonObject store) {
            this.id = id;
            this.dir = dir;
            this.config = config;
            this.store = store;
        }
    }

    /** The folder's kits by id, read anew on every request so that edits show at once. */
    private Map<Integer, Kit> kits() throws IOException {
        Map<Integer, Kit> kits = new TreeMap<>();
        File[] dirs = new File(folder, "kits").listFiles(File::isDirectory);
        if (dirs == null) return kits;
        Arrays.sort(dirs);
        for (File dir : dirs) {
            File kitJson = new File(dir, "kit.json");
            if (!kitJson.isFile()) continue;
            JsonObject config = readJson(kitJson);
            File storeJson = new File(dir, "store.json");
            JsonObject store = storeJson.isFile() ? readJson(storeJson) : new JsonObject();
            int id = config.get("id").getAsInt();
            kits.put(id, new Kit(id, dir, config, store));
        }
        return kits;
    }

    private static JsonObject readJson(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("bad JSON in " + file, e);
        }
    }

    /** The store data of a kit, as the app's KitDTO reads it. */
    private JsonObject kitDto(Kit kit) {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", kit.id);
        dto.addProperty("date", string(kit.store, "date",
                new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date(new File(kit.dir, "kit.json").lastModified()))));
        dto.addProperty("url_kit_zip", zipUrl(kit.id));
        dto.addProperty("youtube_id", string(kit.config, "youtubeURL", ""));
        String thumbnail = baseUrl + "files/kits/" + kit.id + "/thumbnail.png";
        dto.addProperty("url_thumbnail", thumbnail);
        dto.addProperty("url_thumbnail_2", string(kit.store, "url_thumbnail_2", thumbnail));
        dto.addProperty("name", string(kit.config, "name", "Kit " + kit.id));
        int clicks = kit.store.has("count_click") ? kit.store.get("count_click").getAsInt() : 0;
        dto.addProperty("count_click", clicks + extraClicks.getOrDefault(kit.id, 0));
        dto.addProperty("genre", string(kit.config, "genre", string(kit.store, "genre", null)));
        dto.addProperty("type", kit.store.has("type") ? kit.store.get("type").getAsInt() : 1);
        dto.addProperty("difficulty", kit.store.has("difficulty") ? kit.store.get("difficulty").getAsInt() : 0);
        dto.addProperty("picker_category", string(kit.store, "picker_category", null));
        return dto;
    }

    private String zipUrl(int kitId) {
        return baseUrl + "files/kits/" + kitId + ".zip";
    }

    private static String string(JsonObject json, String key, String fallback) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : fallback;
    }

    /** The kit folder's files, flat at the zip's root, without store.json and README files. */
    private static byte[] zip(File dir) throws IOException {
        File[] files = dir.listFiles(File::isFile);
        if (files == null) throw new IOException("cannot list " + dir);
        Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                String name = file.getName();
                if (name.equals("store.json") || name.startsWith("README") || name.startsWith(".")) continue;
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(file.lastModified());
                zip.putNextEntry(entry);
                Files.copy(file.toPath(), zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A 96x96 PNG of one colour picked from the kit id. */
    private static byte[] thumbnail(int kitId) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((Math.floorMod(kitId, 360)) / 360f, 0.6f, 0.9f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    // ---- HTTP helpers ----

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new LinkedHashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private int sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        return send(exchange, status, "application/json; charset=utf-8",
                gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private int sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status", "error");
        body.addProperty("message", message);
        return sendJson(exchange, status, body);
    }

    private static int send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return status;
    }
}
