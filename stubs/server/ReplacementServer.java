// Stand-in for the app's backend and its cloud AI services: a small HTTP server on this machine
// (the JDK's com.sun.net.httpserver). The app reaches it through the system property
// finevideo.server (see unnamed.UrlConfig); start() returns the value to set.
//
//   POST /<service>/api/<path>   app API, body {"phead":{...},"data":{...}}, answer
//                                {"code":0,"msg":"success","data":...}. Dynamic paths are handled
//                                below; any other path answers data/api/<path>.json when it exists.
//                                Dynamic: config/getConfig|getNewConfig {key} (config.json),
//                                video/list {page,pageSize,classifyId|categoryType} (video_list.json),
//                                classify/list {categoryType} (classify_list.json),
//                                classify/getClassifyInfo {categoryId} (ai_classify.json),
//                                user/detail, user/updateInfo (user.json + what was posted),
//                                sms/sendCode {phone} (a code for that phone, printed and kept),
//                                login/ and app/user/bind_account2 {phone,code} (the code must match;
//                                the phone becomes the user's), app/user/bind_account3|4,
//                                sys/app/update (update.json; isUpdateFlag when its versionCode, or
//                                the property finevideo.server.latestVersionCode, is above
//                                phead.cversion),
//                                app/collect/list|add_or_cancel (collections.json + what was posted),
//                                video/user/list|del (user_videos.json), video/download {videoId},
//                                video/detail {templateId} (one template of video_list.json).
//   POST /tc/<Action>            face services (ChangeAgePic, SwapGenderPic, EnhanceImage, FuseFace, DetectFace,
//                                SegmentPortraitPic, SubmitVideoFaceFusionJob,
//                                QueryVideoFaceFusionJob), answer {"Response":{...}}; a refused
//                                call answers {"Response":{"Error":{"Code","Message"}}}.
//   POST /volc/<cartoon|beautify> image services, answer {"code":10000,"data":{"binary_data_base64":[..]}};
//                                a refused call answers HTTP 400 {"code","message"}.
//   GET  /files/<name>           placeholder images (.png/.jpg/.gif) and videos (.mp4/.avi, Motion
//                                JPEG) it draws, files kept in data/files/, job results and uploads.
//   PUT  /files/<bucket>/<key>   object storage upload (the OSS client's endpoint is <host>/files).
//   GET  /h5/<page>              H5 pages: data/h5/<page> when kept (bridge.html calls the JS bridge), else a plain one.
// Data lives in JSON files under stubs/server/data (property finevideo.server.data); they are read
// on every request, and "{base}" in them becomes this server's URL, "{host}" its host and port.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ReplacementServer {
    private static HttpServer server;
    private static String base;
    private static File dataDir;
    private static final Gson GSON = new Gson();

    // What the app posted, kept for this run: collections, the edited user, deleted videos, jobs.
    private static JsonArray collections;
    private static JsonObject userEdits = new JsonObject();
    private static final List<String> deletedVideos = new ArrayList<>();
    private static final Map<String, Long> jobReady = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> results = new ConcurrentHashMap<>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    // A test that must act before an answer arrives holds the paths under a prefix until it releases them.
    private static volatile String heldPrefix;
    private static volatile CountDownLatch held = new CountDownLatch(0);

    private ReplacementServer() {
    }

    public static void hold(String pathPrefix) {
        held = new CountDownLatch(1);
        heldPrefix = pathPrefix;
    }

    public static void release() {
        held.countDown();
    }

    /**
     * Starts the server once (port from finevideo.server.port, else a free one), points the
     * property finevideo.server at it and returns its URL.
     */
    public static synchronized String start() throws IOException {
        if (server != null) return base;
        return start(Integer.getInteger("finevideo.server.port", 0));
    }

    public static synchronized String start(int port) throws IOException {
        if (server != null) return base;
        System.setProperty("java.awt.headless", "true");
        dataDir = new File(System.getProperty("finevideo.server.data", "stubs/server/data")).getAbsoluteFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ReplacementServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("finevideo.server", base);
        return base;
    }

    /** The sign-in code last sent to the phone, as the SMS would carry it; null when none is waiting. */
    public static String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Whether a file whose key starts with [prefix] has been uploaded. */
    public static boolean uploaded(String prefix) {
        return results.keySet().stream().anyMatch(k -> k.startsWith(prefix));
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 18080));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (heldPrefix != null && path.startsWith(heldPrefix)) held.await();
            if (path.startsWith("/files/") && ex.getRequestMethod().equals("PUT")) {
                results.put(path.substring(7), body);
                send(ex, 200, "text/plain", new byte[0]);
            } else if (path.startsWith("/files/")) files(ex, path.substring(7));
            else if (path.startsWith("/h5/")) h5(ex, path.substring(4));
            else if (path.startsWith("/tc/")) tc(ex, path.substring(4), body);
            else if (path.startsWith("/volc/")) volc(ex, path.substring(6), body);
            else if (path.contains("/api/")) api(ex, path.substring(path.indexOf("/api/") + 5), body);
            else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", json(err(500, String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    // ---------------- app API ----------------

    private static void api(HttpExchange ex, String path, byte[] body) throws IOException {
        JsonObject req = parse(body);
        JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        JsonElement answer;
        switch (path) {
            case "config/getConfig":
            case "config/getNewConfig": {
                String key = str(data, "key");
                JsonObject all = readData("config.json").getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.addProperty("key", key);
                entry.addProperty("value", all.has(key) ? all.get(key).getAsString() : "");
                answer = entry;
                break;
            }
            case "video/list": {
                sendJson(ex, videoList(data));
                return;
            }
            case "classify/list": {
                answer = filter(readData("classify_list.json").getAsJsonArray(), data, "categoryType");
                break;
            }
            case "classify/getClassifyInfo": {
                JsonObject all = readData("ai_classify.json").getAsJsonObject();
                String id = str(data, "categoryId");
                answer = all.has(id) ? all.get(id) : new JsonArray();
                break;
            }
            case "user/detail": {
                answer = user();
                break;
            }
            case "sms/sendCode": {
                String phone = str(data, "phone");
                if (!phone.matches("1\\d{10}")) {
                    sendJson(ex, err(1001, "手机号格式不正确"));
                    return;
                }
                String code = String.format("%06d", (int) (Math.random() * 1000000));
                smsCodes.put(phone, code);
                System.out.println("[sms] code for " + phone + ": " + code);
                JsonObject sent = ok(JsonNull.INSTANCE);
                sent.addProperty("msg", "验证码已发送");
                sendJson(ex, sent);
                return;
            }
            case "login/":
            case "login":
            case "app/user/bind_account2": {
                // A phone sign-in or binding needs the code sent to that phone; it becomes the user's phone.
                if (data.has("phone")) {
                    String phone = str(data, "phone");
                    if (!str(data, "code").equals(smsCodes.get(phone))) {
                        sendJson(ex, err(1002, "验证码错误"));
                        return;
                    }
                    smsCodes.remove(phone);
                    synchronized (ReplacementServer.class) {
                        userEdits.addProperty("phone", phone);
                    }
                }
                answer = user();
                break;
            }
            case "app/user/bind_account3":
            case "app/user/bind_account4": {
                answer = user();
                break;
            }
            case "sys/app/update": {
                // The kept build is offered when it is newer than the asking app's (phead.cversion).
                JsonObject latest = readData("api/sys/app/update.json").getAsJsonObject();
                JsonObject head = req.has("phead") && req.get("phead").isJsonObject() ? req.getAsJsonObject("phead") : new JsonObject();
                int versionCode = Integer.getInteger("finevideo.server.latestVersionCode", intOf(latest, "versionCode", 0));
                latest.addProperty("isUpdateFlag", versionCode > intOf(head, "cversion", 0));
                answer = latest;
                break;
            }
            case "user/updateInfo": {
                synchronized (ReplacementServer.class) {
                    data.entrySet().forEach(e -> userEdits.add(e.getKey(), e.getValue()));
                    if (data.has("avatarUrl")) userEdits.add("avatarUrl", data.get("avatarUrl"));
                }
                answer = user();
                break;
            }
            case "app/collect/list": {
                JsonArray list = collections();
                JsonObject page = new JsonObject();
                page.addProperty("total", list.size());
                page.add("list", page(list, data));
                answer = page;
                break;
            }
            case "app/collect/add_or_cancel": {
                answer = toggleCollect(data);
                break;
            }
            case "video/user/list": {
                answer = userVideos(data);
                break;
            }
            case "video/user/del": {
                synchronized (deletedVideos) {
                    deletedVideos.add(str(data, "id").isEmpty() ? str(data, "videoId") : str(data, "id"));
                }
                answer = JsonNull.INSTANCE;
                break;
            }
            case "video/detail": {
                answer = templateDetail(str(data, "templateId").isEmpty() ? str(data, "id") : str(data, "templateId"));
                if (answer == null) {
                    send(ex, 404, "application/json", json(err(404, "no such template")));
                    return;
                }
                break;
            }
            case "video/rank/list": {
                // A ranking (hot, month, history, fast) names its templates in order; each row is the template's entry.
                JsonObject ranks = readData("rank_list.json").getAsJsonObject();
                String type = str(data, "categoryType");
                JsonArray rows = new JsonArray();
                if (ranks.has(type)) {
                    for (JsonElement id : ranks.getAsJsonArray(type)) {
                        JsonObject t = templateDetail(id.getAsString());
                        if (t != null) rows.add(t);
                    }
                }
                JsonObject rank = new JsonObject();
                rank.add("list", rows);
                answer = rank;
                break;
            }
            case "video/download": {
                JsonObject down = new JsonObject();
                down.addProperty("downloadUrl", base + "files/video_" + str(data, "videoId") + ".mp4");
                answer = down;
                break;
            }
            default: {
                if (path.contains("..")) path = "";
                File file = new File(dataDir, "api/" + path.replaceAll("/+$", "") + ".json");
                if (!file.isFile()) {
                    send(ex, 404, "application/json", json(err(404, "no such api: " + path)));
                    return;
                }
                answer = readData("api/" + path.replaceAll("/+$", "") + ".json");
            }
        }
        sendJson(ex, ok(answer));
    }

    private static JsonObject videoList(JsonObject data) throws IOException {
        String classifyId = str(data, "classifyId");
        String categoryType = str(data, "categoryType");
        int pageNo = Math.max(1, intOf(data, "page", 1));
        int size = Math.max(1, intOf(data, "pageSize", 20));
        JsonArray videos = new JsonArray();
        boolean hasNext = false;
        int total = 0;
        for (JsonElement g : readData("video_list.json").getAsJsonArray()) {
            JsonObject group = g.getAsJsonObject();
            boolean match = !classifyId.isEmpty() ? classifyId.equals(str(group, "classifyId"))
                    : categoryType.isEmpty() || categoryType.equals(str(group, "categoryType"));
            if (!match) continue;
            JsonArray all = group.getAsJsonArray("videoTemplates");
            total += all.size();
            JsonArray part = new JsonArray();
            for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) part.add(all.get(i));
            hasNext |= pageNo * size < all.size();
            JsonObject out = group.deepCopy();
            out.add("videoTemplates", part);
            videos.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isHasNext", hasNext);
        answer.add("videos", videos);
        JsonObject result = ok(answer);
        result.addProperty("total", total);
        return result;
    }

    /**
     * One template of video_list.json as its detail page wants it: the list item plus videoId,
     * the face-fusion model (videoTemplateId, from uiJsonUrl, else one named after the id), its
     * project (configJsonUrl), the template's face ids (from extraJsonUrl) and whether the user
     * collected it. Null when no template has the id.
     */
    private static JsonObject templateDetail(String id) throws IOException {
        for (JsonElement g : readData("video_list.json").getAsJsonArray()) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("videoTemplates")) {
                JsonObject item = t.getAsJsonObject();
                if (!id.equals(str(item, "id"))) continue;
                JsonObject out = item.deepCopy();
                out.addProperty("videoId", id);
                out.addProperty("videoTemplateId", str(item, "uiJsonUrl").isEmpty() ? "tpl_" + id : str(item, "uiJsonUrl"));
                out.addProperty("projectId", str(item, "configJsonUrl").isEmpty() ? "project_" + str(item, "classifyId") : str(item, "configJsonUrl"));
                JsonArray faceIds = new JsonArray();
                if (!str(item, "extraJsonUrl").isEmpty()) {
                    for (JsonElement f : JsonParser.parseString(str(item, "extraJsonUrl")).getAsJsonArray()) {
                        faceIds.add(str(f.getAsJsonObject(), "faceId"));
                    }
                }
                out.add("faceIds", faceIds);
                boolean collected = false;
                for (JsonElement c : collections()) collected |= id.equals(str(c.getAsJsonObject(), "templateId"));
                out.addProperty("collected", collected);
                return out;
            }
        }
        return null;
    }

    private static synchronized JsonObject user() throws IOException {
        JsonObject user = readData("user.json").getAsJsonObject();
        userEdits.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        user.addProperty("collectCount", collections().size());
        return user;
    }

    private static synchronized JsonArray collections() throws IOException {
        if (collections == null) collections = readData("collections.json").getAsJsonArray();
        return collections;
    }

    private static synchronized JsonObject toggleCollect(JsonObject data) throws IOException {
        String id = str(data, "templateId").isEmpty() ? str(data, "id") : str(data, "templateId");
        JsonArray list = collections();
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(str(list.get(i).getAsJsonObject(), "templateId"))) {
                list.remove(i);
                JsonObject out = new JsonObject();
                out.addProperty("collected", false);
                return out;
            }
        }
        JsonObject item = data.deepCopy();
        item.addProperty("templateId", id);
        if (!item.has("id")) item.addProperty("id", UUID.randomUUID().toString());
        list.add(item);
        JsonObject out = new JsonObject();
        out.addProperty("collected", true);
        return out;
    }

    private static JsonObject userVideos(JsonObject data) throws IOException {
        int pageNo = Math.max(1, intOf(data, "page", 1));
        int size = Math.max(1, intOf(data, "pageSize", 20));
        JsonArray kept = new JsonArray();
        for (JsonElement e : readData("user_videos.json").getAsJsonArray()) {
            synchronized (deletedVideos) {
                if (!deletedVideos.contains(str(e.getAsJsonObject(), "id"))) kept.add(e);
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : page(kept, data)) {
            String date = str(e.getAsJsonObject(), "date");
            JsonObject group = groups.size() > 0 ? groups.get(groups.size() - 1).getAsJsonObject() : null;
            if (group == null || !date.equals(str(group, "date"))) {
                group = new JsonObject();
                group.addProperty("date", date);
                group.add("videos", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("videos").add(e);
        }
        JsonObject out = new JsonObject();
        out.addProperty("videoCount", kept.size());
        out.addProperty("visitCount", kept.size() * 3);
        out.addProperty("currPage", pageNo);
        out.addProperty("isHasNext", pageNo * size < kept.size());
        out.add("videoList", groups);
        return out;
    }

    private static JsonArray page(JsonArray all, JsonObject data) {
        int pageNo = Math.max(1, intOf(data, "page", 1));
        int size = Math.max(1, intOf(data, "pageSize", 20));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) out.add(all.get(i));
        return out;
    }

    private static JsonArray filter(JsonArray all, JsonObject data, String field) {
        String want = str(data, field);
        if (want.isEmpty()) return all;
        JsonArray out = new JsonArray();
        for (JsonElement e : all) if (want.equals(str(e.getAsJsonObject(), field))) out.add(e);
        return out;
    }

    // ---------------- face services ----------------

    private static void tc(HttpExchange ex, String action, byte[] body) throws IOException {
        JsonObject req = parse(body);
        JsonObject resp = new JsonObject();
        resp.addProperty("RequestId", UUID.randomUUID().toString());
        try {
            switch (action) {
                case "ChangeAgePic": {
                    int age = intOf(first(req, "AgeInfos"), "Age", 60);
                    resp.addProperty("ResultImage", jpeg(ageOp(image(req.get("Image")), age)));
                    break;
                }
                case "SwapGenderPic": {
                    int gender = intOf(first(req, "GenderInfos"), "Gender", 0);
                    resp.addProperty("ResultImage", jpeg(hueShift(image(req.get("Image")), gender == 0 ? 0.08f : -0.08f)));
                    break;
                }
                case "FuseFace": {
                    BufferedImage face = faces(req);
                    resp.addProperty("FusedImage", jpeg(blend(template(str(req, "ModelId"), face), face)));
                    break;
                }
                case "EnhanceImage": {
                    resp.addProperty("ResultImage", jpeg(sharpen(image(req.get("Image")))));
                    break;
                }
                case "DetectFace": {
                    resp.add("FaceInfos", detect(image(req.get("Image"))));
                    break;
                }
                case "SegmentPortraitPic": {
                    resp.addProperty("ResultImage", png(centre(image(req.get("Image")))));
                    break;
                }
                case "SubmitVideoFaceFusionJob": {
                    BufferedImage face = faces(req);
                    String jobId = UUID.randomUUID().toString().replace("-", "");
                    results.put(jobId + ".avi", avi(blend(template(str(req, "ModelId"), face), face)));
                    jobReady.put(jobId, System.currentTimeMillis() + 2500);
                    resp.addProperty("JobId", jobId);
                    resp.addProperty("EstimatedProcessTime", 3);
                    break;
                }
                case "QueryVideoFaceFusionJob": {
                    Long ready = jobReady.get(str(req, "JobId"));
                    if (ready == null) throw new Refusal("InvalidParameterValue.JobIdNotExist", "任务不存在");
                    // A job counts as done only by the clock, 2.5 seconds after it was submitted;
                    // its video was already made in full at submit time, so no real processing is
                    // ever pending.
                    boolean done = System.currentTimeMillis() >= ready;
                    resp.addProperty("JobStatus", done ? "SUCCESS" : "PROCESSING");
                    resp.addProperty("JobStatusCode", done ? 7 : 2);
                    if (done) {
                        JsonObject out = new JsonObject();
                        out.addProperty("VideoUrl", base + "files/results/" + str(req, "JobId") + ".avi");
                        resp.add("VideoFaceFusionOutput", out);
                    }
                    break;
                }
                default:
                    throw new Refusal("InvalidAction", "unknown action " + action);
            }
        } catch (Refusal r) {
            resp = new JsonObject();
            resp.addProperty("RequestId", UUID.randomUUID().toString());
            JsonObject error = new JsonObject();
            error.addProperty("Code", r.code);
            error.addProperty("Message", r.getMessage());
            resp.add("Error", error);
        }
        JsonObject root = new JsonObject();
        root.add("Response", resp);
        sendJson(ex, root);
    }

    // ---------------- image services ----------------

    private static void volc(HttpExchange ex, String service, byte[] body) throws IOException {
        JsonObject req = parse(body);
        JsonArray images = req.has("binary_data_base64") ? req.getAsJsonArray("binary_data_base64") : new JsonArray();
        BufferedImage result;
        try {
            BufferedImage in = image(images.size() > 0 ? images.get(0) : null);
            if ("cartoon".equals(service)) result = cartoon(in, str(req, "req_key"));
            else if ("beautify".equals(service)) result = beautify(in);
            else {
                send(ex, 404, "application/json", json(volcErr(50404, "unknown service " + service)));
                return;
            }
        } catch (Refusal r) {
            send(ex, 400, "application/json", json(volcErr(r.code.contains("Empty") ? 50205 : 50207, r.getMessage())));
            return;
        }
        JsonObject data = new JsonObject();
        JsonArray out = new JsonArray();
        out.add(jpeg(result));
        data.add("binary_data_base64", out);
        JsonObject root = new JsonObject();
        root.addProperty("code", 10000);
        root.addProperty("message", "Success");
        root.add("data", data);
        sendJson(ex, root);
    }

    private static JsonObject volcErr(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    // ---------------- image operations ----------------

    private static BufferedImage image(JsonElement base64) throws Refusal {
        String text = base64 == null || base64.isJsonNull() ? "" : base64.getAsString();
        if (text.isEmpty()) throw new Refusal("InvalidParameterValue.ImageEmpty", "图片为空");
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(text)));
            if (img == null) throw new IOException("not an image");
            // Large photos are worked on at most 1280 pixels wide or high.
            double k = Math.min(1, 1280.0 / Math.max(img.getWidth(), img.getHeight()));
            int w = Math.max(1, (int) (img.getWidth() * k)), h = Math.max(1, (int) (img.getHeight() * k));
            BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            rgb.getGraphics().drawImage(img, 0, 0, w, h, null);
            return rgb;
        } catch (IllegalArgumentException | IOException e) {
            throw new Refusal("FailedOperation.ImageDecodeFailed", "图片解码失败");
        }
    }

    interface PixelOp {
        int apply(int x, int y, int argb);
    }

    private static BufferedImage map(BufferedImage in, PixelOp op) {
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < in.getHeight(); y++)
            for (int x = 0; x < in.getWidth(); x++) out.setRGB(x, y, op.apply(x, y, in.getRGB(x, y)));
        return out;
    }

    private static int argb(int a, double r, double g, double b) {
        return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    /** Older: desaturated and sepia, more so the older; young ages are only brightened. */
    static BufferedImage ageOp(BufferedImage in, int age) {
        double amount = Math.max(0, Math.min(1, (age - 20) / 60.0));
        double light = age < 20 ? (20 - age) * 2.0 : 0;
        return map(in, (x, y, c) -> {
            int r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
            double sr = .393 * r + .769 * g + .189 * b, sg = .349 * r + .686 * g + .168 * b, sb = .272 * r + .534 * g + .131 * b;
            return argb(c >>> 24, r + (sr - r) * amount + light, g + (sg - g) * amount + light, b + (sb - b) * amount + light);
        });
    }

    static BufferedImage hueShift(BufferedImage in, float shift) {
        return map(in, (x, y, c) -> {
            float[] hsb = Color.RGBtoHSB(c >> 16 & 255, c >> 8 & 255, c & 255, null);
            return (c & 0xff000000) | (Color.HSBtoRGB(hsb[0] + shift + 1f, hsb[1], hsb[2]) & 0xffffff);
        });
    }

    static BufferedImage cartoon(BufferedImage in, String style) {
        int levels = style.contains("hk") ? 3 : style.contains("tc") ? 5 : 4;
        boolean sepia = style.contains("classic");
        double step = 255.0 / (levels - 1);
        BufferedImage src = sepia ? ageOp(in, 80) : in;
        return map(src, (x, y, c) -> argb(c >>> 24, Math.round((c >> 16 & 255) / step) * step,
                Math.round((c >> 8 & 255) / step) * step, Math.round((c & 255) / step) * step));
    }

    /** Brighter and softened by a 3x3 box blur. */
    static BufferedImage beautify(BufferedImage in) {
        return map(in, (x, y, c) -> {
            double[] m = mean3x3(in, x, y);
            return argb(c >>> 24, m[0] * 1.1 + 12, m[1] * 1.1 + 12, m[2] * 1.1 + 12);
        });
    }

    /** The mean r, g, b of the pixel at x, y and its neighbours inside the picture. */
    private static double[] mean3x3(BufferedImage in, int x, int y) {
        double r = 0, g = 0, b = 0;
        int n = 0;
        for (int dy = -1; dy <= 1; dy++)
            for (int dx = -1; dx <= 1; dx++) {
                int xx = x + dx, yy = y + dy;
                if (xx < 0 || yy < 0 || xx >= in.getWidth() || yy >= in.getHeight()) continue;
                int p = in.getRGB(xx, yy);
                r += p >> 16 & 255;
                g += p >> 8 & 255;
                b += p & 255;
                n++;
            }
        return new double[]{r / n, g / n, b / n};
    }

    /** Repaired: sharper (a 3x3 unsharp mask) and with more contrast. */
    static BufferedImage sharpen(BufferedImage in) {
        return map(in, (x, y, c) -> {
            double[] m = mean3x3(in, x, y);
            double cr = 2 * (c >> 16 & 255) - m[0], cg = 2 * (c >> 8 & 255) - m[1], cb = 2 * (c & 255) - m[2];
            return argb(c >>> 24, (cr - 128) * 1.15 + 128, (cg - 128) * 1.15 + 128, (cb - 128) * 1.15 + 128);
        });
    }

    /** The centre ellipse kept, the rest made transparent. */
    static BufferedImage centre(BufferedImage in) {
        double cx = in.getWidth() / 2.0, cy = in.getHeight() / 2.0, rx = in.getWidth() * 0.35, ry = in.getHeight() * 0.45;
        return map(in, (x, y, c) -> {
            double dx = (x - cx) / rx, dy = (y - cy) / ry;
            return dx * dx + dy * dy <= 1 ? c : 0;
        });
    }

    /** The face laid over the template, half and half. */
    static BufferedImage blend(BufferedImage template, BufferedImage face) {
        BufferedImage scaled = new BufferedImage(template.getWidth(), template.getHeight(), BufferedImage.TYPE_INT_ARGB);
        scaled.getGraphics().drawImage(face, 0, 0, template.getWidth(), template.getHeight(), null);
        return map(template, (x, y, c) -> {
            int p = scaled.getRGB(x, y);
            return argb(255, ((c >> 16 & 255) + (p >> 16 & 255)) / 2.0, ((c >> 8 & 255) + (p >> 8 & 255)) / 2.0, ((c & 255) + (p & 255)) / 2.0);
        });
    }

    /** The faces of MergeInfos side by side: strip i of the first face's frame is the same strip of face i. */
    private static BufferedImage faces(JsonObject req) throws Refusal {
        BufferedImage out = image(first(req, "MergeInfos").get("Image"));
        JsonArray all = req.getAsJsonArray("MergeInfos");
        int n = all.size(), w = out.getWidth();
        for (int i = 1; i < n; i++) {
            BufferedImage f = image(all.get(i).getAsJsonObject().get("Image"));
            out.getGraphics().drawImage(f, i * w / n, 0, (i + 1) * w / n, out.getHeight(),
                    i * f.getWidth() / n, 0, (i + 1) * f.getWidth() / n, f.getHeight(), null);
        }
        return out;
    }

    /** A template's picture: data/files/<id>.png or .jpg when kept, else one drawn for the id. */
    private static BufferedImage template(String id, BufferedImage like) throws IOException {
        for (String ext : new String[]{".png", ".jpg"}) {
            File f = new File(dataDir, "files/" + id + ext);
            if (f.isFile()) return ImageIO.read(f);
        }
        return placeholder(id, like.getWidth(), like.getHeight());
    }

    /** One face in the middle; age and gender read from the picture's tones. */
    private static JsonArray detect(BufferedImage in) {
        long r = 0, b = 0, sum = 0;
        for (int y = 0; y < in.getHeight(); y += 4)
            for (int x = 0; x < in.getWidth(); x += 4) {
                int c = in.getRGB(x, y);
                r += c >> 16 & 255;
                b += c & 255;
                sum += ((c >> 16 & 255) + (c >> 8 & 255) + (c & 255)) / 3;
            }
        long n = Math.max(1, ((in.getHeight() + 3) / 4) * (long) ((in.getWidth() + 3) / 4));
        JsonObject attrs = new JsonObject();
        attrs.addProperty("Age", 18 + (int) ((255 - sum / n) / 6));
        attrs.addProperty("Gender", r > b ? 30 : 70);
        attrs.addProperty("Beauty", 60 + (int) (sum / n % 30));
        JsonObject face = new JsonObject();
        // The face box is always the middle half of the picture, and exactly one box is always
        // returned, whatever the picture holds; a real face detector reports where faces actually
        // are, or none.
        face.addProperty("X", in.getWidth() / 4);
        face.addProperty("Y", in.getHeight() / 4);
        face.addProperty("Width", in.getWidth() / 2);
        face.addProperty("Height", in.getHeight() / 2);
        face.add("FaceAttributesInfo", attrs);
        JsonArray faces = new JsonArray();
        faces.add(face);
        return faces;
    }

    static String jpeg(BufferedImage img) throws IOException {
        return Base64.getEncoder().encodeToString(encode(img, "jpg"));
    }

    static String png(BufferedImage img) throws IOException {
        return Base64.getEncoder().encodeToString(encode(img, "png"));
    }

    private static byte[] encode(BufferedImage img, String format) throws IOException {
        BufferedImage out = img;
        if (!"png".equals(format)) {
            out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
            out.getGraphics().drawImage(img, 0, 0, Color.WHITE, null);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, format, bytes);
        return bytes.toByteArray();
    }

    // ---------------- files ----------------

    private static void files(HttpExchange ex, String name) throws IOException {
        byte[] kept = results.get(name.startsWith("results/") ? name.substring(8) : name);
        File file = new File(dataDir, "files/" + name);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "png";
        String type = ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : ext.equals("gif") ? "image/gif"
                : ext.equals("mp4") || ext.equals("avi") ? "video/x-msvideo" : "image/png";
        if (kept != null) send(ex, 200, type, kept);
        else if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) send(ex, 200, type, Files.readAllBytes(file.toPath()));
        else if (name.startsWith("results/")) send(ex, 404, "text/plain", "no such result".getBytes(StandardCharsets.UTF_8));
        else if (type.startsWith("video")) send(ex, 200, type, avi(placeholder(name, 320, 240)));
        else send(ex, 200, type, encode(placeholder(name, 240, 320), ext.equals("jpg") || ext.equals("jpeg") ? "jpg" : ext.equals("gif") ? "gif" : "png"));
    }

    /** A plain picture in a colour taken from the name, darker towards the bottom. */
    static BufferedImage placeholder(String name, int w, int h) {
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            double f = 1 - 0.4 * y / h;
            int rgb = argb(255, c.getRed() * f, c.getGreen() * f, c.getBlue() * f);
            for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        }
        return img;
    }

    /** A two-second Motion-JPEG AVI (8 fps) of the picture, slowly brightening. */
    static byte[] avi(BufferedImage img) throws IOException {
        int fps = 8, count = 16, w = img.getWidth() & ~1, h = img.getHeight() & ~1;
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            double k = 1 + 0.3 * i / count;
            frames.add(encode(map(img, (x, y, c) -> argb(255, (c >> 16 & 255) * k, (c >> 8 & 255) * k, (c & 255) * k))
                    .getSubimage(0, 0, w, h), "jpg"));
        }
        int movi = 4;
        for (byte[] f : frames) movi += 8 + f.length + (f.length & 1);
        ByteBuffer bb = ByteBuffer.allocate(12 + 12 + 64 + 12 + 64 + 48 + 8 + movi + 8 + 16 * count).order(ByteOrder.LITTLE_ENDIAN);
        fourcc(bb, "RIFF").putInt(bb.capacity() - 8);
        fourcc(bb, "AVI ");
        fourcc(bb, "LIST").putInt(4 + 64 + 12 + 64 + 48);
        fourcc(bb, "hdrl");
        fourcc(bb, "avih").putInt(56).putInt(1000000 / fps).putInt(0).putInt(0).putInt(0x10).putInt(count).putInt(0)
                .putInt(1).putInt(0).putInt(w).putInt(h).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(bb, "LIST").putInt(4 + 64 + 48);
        fourcc(bb, "strl");
        fourcc(fourcc(fourcc(bb, "strh").putInt(56), "vids"), "MJPG").putInt(0).putInt(0).putInt(0).putInt(1).putInt(fps)
                .putInt(0).putInt(count).putInt(0).putInt(-1).putInt(0).putShort((short) 0).putShort((short) 0)
                .putShort((short) w).putShort((short) h);
        fourcc(bb, "strf").putInt(40).putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24);
        fourcc(bb, "MJPG").putInt(w * h * 3).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(bb, "LIST").putInt(movi);
        fourcc(bb, "movi");
        int offset = 4;
        List<int[]> index = new ArrayList<>();
        for (byte[] f : frames) {
            fourcc(bb, "00dc").putInt(f.length).put(f);
            if ((f.length & 1) == 1) bb.put((byte) 0);
            index.add(new int[]{offset, f.length});
            offset += 8 + f.length + (f.length & 1);
        }
        fourcc(bb, "idx1").putInt(16 * count);
        for (int[] e : index) fourcc(bb, "00dc").putInt(0x10).putInt(e[0]).putInt(e[1]);
        return bb.array();
    }

    private static ByteBuffer fourcc(ByteBuffer bb, String code) {
        return bb.put(code.getBytes(StandardCharsets.US_ASCII));
    }

    private static void h5(HttpExchange ex, String page) throws IOException {
        File kept = new File(dataDir, "h5/" + page);
        if (!page.contains("..") && kept.isFile()) {
            send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(kept.toPath()));
            return;
        }
        String title = page.replaceAll("\\.html$", "").replace('_', ' ');
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + title + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------- helpers ----------------

    private static JsonElement readData(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", base).replace("{host}", base.substring(7, base.length() - 1)));
    }

    private static JsonObject parse(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject first(JsonObject o, String arrayName) {
        if (o.has(arrayName) && o.get(arrayName).isJsonArray() && o.getAsJsonArray(arrayName).size() > 0
                && o.getAsJsonArray(arrayName).get(0).isJsonObject()) {
            return o.getAsJsonArray(arrayName).get(0).getAsJsonObject();
        }
        return new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String name, int dflt) {
        try {
            return o != null && o.has(name) ? o.get(name).getAsInt() : dflt;
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static byte[] json(JsonElement e) {
        return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange ex, JsonElement e) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json(e));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A request the service refuses, with its error code. */
    static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
