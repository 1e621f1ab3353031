// Stand-in for the app's backend (AppConfig.serverUrl), Qiniu's upload host and the image host, kept in memory.
package com.ixdetia.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /user/*, /share/*, /comment/*, /pushmsg/* answer {code, serverMsg, dataObject}; POST / takes
 * Qiniu's form upload; GET /&lt;key&gt; serves an uploaded image. Every answer comes from earlier requests.
 */
public class IxdeTiaServer extends HttpStub {
    private static final int PAGE_SIZE = 20;
    /** Request codes 8 and 2001 on: the caller's uid and ttToken must match. */
    private static final List<String> SIGNED_IN = Arrays.asList("/user/setAvatarAndUserName", "/user/modifyAvatar",
            "/user/keepShare", "/user/keepBuyList", "/user/userSuggestion", "/share/publishShare", "/share/getShareListByUid",
            "/share/getUserKeepShareList", "/share/getUserKeepBuyLists", "/share/deleteCollectBuyList",
            "/comment/sendStepComment", "/pushmsg/getPushMsgList");

    private final SecureRandom random = new SecureRandom();
    private int lastId;
    private final Map<Integer, Account> accounts = new HashMap<>();
    private final Map<String, Integer> uidByAccount = new HashMap<>();
    private final Map<String, Integer> uidByOpenId = new HashMap<>();
    private final List<String> uploadTokens = new ArrayList<>();
    /** Uploaded images by key: the upload request, holding the bytes and the x:* fields. */
    private final Map<String, Request> photos = new HashMap<>();
    private final List<Recipe> recipes = new ArrayList<>();
    private final Map<Integer, Recipe> recipeById = new HashMap<>();
    private final Map<Integer, Recipe> recipeByBuyListId = new HashMap<>();
    private final Map<Integer, RecipeStep> stepById = new HashMap<>();
    private final Map<Integer, StepComment> commentById = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Map<String, String>> suggestions = new ArrayList<>();

    private static class Account {
        int uid;
        String account, pwd, userName, avatarId, ttToken, qiniuToken;
        final List<Integer> keptShares = new ArrayList<>();
        final List<Integer> keptBuyLists = new ArrayList<>();
    }

    private static class Recipe {
        int shareId, uid, buyListId, shareType, temperature, minutes;
        String cover;
        long createDate;
        /** The publish form as sent: shareName, shareDesc, tips, isWaterBath... */
        Map<String, String> sent;
        final JsonArray materials = new JsonArray();
        final List<RecipeStep> steps = new ArrayList<>();
    }

    private static class RecipeStep {
        Recipe recipe;
        int stepId, stepNum;
        String content, image;
        final List<StepComment> comments = new ArrayList<>();
    }

    private static class StepComment {
        int cid, uid, parentCommentId;
        String content;
        long createDate;
    }

    private static class Notice {
        int pushMsgId, toUid, stepId;
        StepComment comment;
    }

    /** A refusal with the code and message sent back in the envelope. */
    @SuppressWarnings("serial")
    private static class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = new IxdeTiaServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    @Override
    protected synchronized Response handle(Request request) {
        if ("GET".equals(request.method)) {
            Request photo = photos.get(request.path.substring(1));
            String type = photo != null ? photo.params.get("x:type") : null;
            return photo == null ? new Response(404, "text/plain", new byte[0])
                    : new Response(200, type != null ? type : "application/octet-stream", photo.file);
        }
        if ("/".equals(request.path)) {
            return upload(request);
        }
        try {
            JsonObject data = answer(request.path, request.params);
            return data == null ? new Response(404, "text/plain", new byte[0]) : reply(200, json("code", 0, "serverMsg", "", "dataObject", data));
        } catch (Refusal refusal) {
            return reply(200, json("code", refusal.code, "serverMsg", refusal.getMessage()));
        }
    }

    /** Qiniu's form upload (token, file, x:*); the reply is the body the app's token asks for. */
    private Response upload(Request request) {
        Response response;
        // Only an exact match against the tokens handed out here is accepted. Qiniu instead checks
        // the token's signature against the account's secret key and refuses a token whose policy
        // deadline has passed. This stub checks neither, so a token stays valid for as long as the
        // server runs.
        if (!uploadTokens.contains(request.params.get("token"))) {
            response = reply(401, json("error", "invalid token"));
        } else if (request.file == null) {
            response = reply(400, json("error", "file is required"));
        } else {
            // The key is always random hex, and any key field sent with the form is ignored. Qiniu
            // stores the file under the key field when one is given, and otherwise falls back to
            // the policy's saveKey or the file hash.
            String key = randomHex(12);
            photos.put(key, request);
            // The reply is always success and fileName, whatever the token asks for. Qiniu builds
            // its reply from the policy's returnBody when the policy sets one, and the policy
            // built in newAccount sets none.
            response = reply(200, json("success", true, "fileName", key));
        }
        response.headers.put("X-Reqid", randomHex(8));
        return response;
    }

    /** The dataObject for a path, or null for a path the app never posts to. */
    private JsonObject answer(String path, Map<String, String> p) throws Refusal {
        Account caller = accounts.get(number(p.get("uid")));
        if (SIGNED_IN.contains(path) && (caller == null || !caller.ttToken.equals(p.get("ttToken")))) {
            throw new Refusal(1001, "请先登录");
        }
        List<Recipe> found = new ArrayList<>();
        JsonArray datas = new JsonArray();
        switch (path) {
            case "/user/register": {
                if (isEmpty(p.get("account")) || isEmpty(p.get("pwd"))) {
                    throw new Refusal(101, "请填写账号和密码");
                }
                if (uidByAccount.containsKey(p.get("account"))) {
                    throw new Refusal(101, "该账号已注册");
                }
                Account user = newAccount(p.get("userName"));
                user.account = p.get("account");
                user.pwd = p.get("pwd");
                uidByAccount.put(user.account, user.uid);
                return json("uid", user.uid, "ttToken", user.ttToken, "qiniuToken", user.qiniuToken);
            }
            case "/user/otherRegister": {
                String otherType = p.get("otherType");
                if (isEmpty(p.get("openId")) || !("1".equals(otherType) || "2".equals(otherType))) {
                    throw new Refusal(101, "第三方登录信息不完整");
                }
                String openId = otherType + ":" + p.get("openId");
                boolean firstRegister = !uidByOpenId.containsKey(openId);
                if (firstRegister) {
                    uidByOpenId.put(openId, newAccount(null).uid);
                }
                Account user = accounts.get(uidByOpenId.get(openId));
                return json("uid", user.uid, "firstRegister", firstRegister, "ttToken", user.ttToken,
                        "qiniuToken", user.qiniuToken, "userName", user.userName, "avatarId", user.avatarId);
            }
            case "/user/setAvatarAndUserName":
                caller.avatarId = photoKey(p.get("avatarId"));
                caller.userName = p.get("userName");
                return json();
            case "/user/modifyAvatar":
                caller.avatarId = photoKey(p.get("imageId"));
                return json();
            case "/user/keepShare": {
                Recipe recipe = known(recipeById.get(number(p.get("shareId"))), "作品");
                if (!caller.keptShares.contains(recipe.shareId)) {
                    caller.keptShares.add(0, recipe.shareId);
                }
                return json();
            }
            case "/user/keepBuyList": {
                int buyListId = known(recipeByBuyListId.get(number(p.get("buyListId"))), "购物单").buyListId;
                if (!caller.keptBuyLists.contains(buyListId)) {
                    caller.keptBuyLists.add(0, buyListId);
                }
                return json();
            }
            case "/share/deleteCollectBuyList":
                caller.keptBuyLists.remove(Integer.valueOf(number(p.get("buyListId"))));
                return json();
            case "/user/userSuggestion":
                suggestions.add(new HashMap<>(p));
                return json();
            case "/share/publishShare":
                publish(caller, p);
                return json();
            case "/share/getShareDetailById":
                return detail(known(recipeById.get(number(p.get("shareId"))), "作品"), caller);
            case "/share/getShareListByShareType":
                for (Recipe recipe : recipes) {
                    if (number(p.get("shareType")) == 0 || recipe.shareType == number(p.get("shareType"))) {
                        found.add(recipe);
                    }
                }
                return shareList(found, p);
            case "/share/getShareListByUid":
                for (Recipe recipe : recipes) {
                    if (recipe.uid == caller.uid) {
                        found.add(recipe);
                    }
                }
                JsonObject data = shareList(found, p);
                data.add("object", json("buyListKeepCount", caller.keptBuyLists.size(), "shareCollectedCount", caller.keptShares.size()));
                return data;
            case "/share/getUserKeepShareList":
                for (int shareId : caller.keptShares) {
                    found.add(recipeById.get(shareId));
                }
                return shareList(found, p);
            case "/share/getUserKeepBuyLists":
                for (int buyListId : page(caller.keptBuyLists, p)) {
                    datas.add(buyList(recipeByBuyListId.get(buyListId), caller));
                }
                return json("datas", datas);
            case "/share/getShareStepDetail":
                return step(known(stepById.get(number(p.get("stepId"))), "步骤"));
            case "/comment/sendStepComment":
                comment(caller, p);
                return json();
            case "/comment/getStepCommentList":
                for (StepComment comment : page(known(stepById.get(number(p.get("stepId"))), "步骤").comments, p)) {
                    datas.add(json("cid", comment.cid, "content", comment.content, "user", user(comment.uid),
                            "parentCommentId", comment.parentCommentId, "createDate", comment.createDate));
                }
                return json("datas", datas);
            case "/pushmsg/getPushMsgList": {
                List<Notice> mine = new ArrayList<>();
                for (Notice notice : notices) {
                    if (notice.toUid == caller.uid) {
                        mine.add(notice);
                    }
                }
                for (Notice notice : page(mine, p)) {
                    Account trigger = accounts.get(notice.comment.uid);
                    datas.add(json("triggerUid", trigger.uid, "toUid", notice.toUid, "triggerUserName", trigger.userName,
                            "triggerAvatarId", trigger.avatarId, "triggerDate", notice.comment.createDate, "targetId", notice.stepId,
                            "pushType", 1, "pushMsgId", notice.pushMsgId, "isReaded", false, "triggerContent", notice.comment.content));
                }
                return json("datas", datas);
            }
            default:
                return null;
        }
    }

    private void publish(Account caller, Map<String, String> p) throws Refusal {
        Recipe recipe = new Recipe();
        try {
            recipe.temperature = isEmpty(p.get("temperature")) ? 0 : Integer.parseInt(p.get("temperature").trim());
            recipe.minutes = isEmpty(p.get("minutes")) ? 0 : Integer.parseInt(p.get("minutes").trim());
        } catch (NumberFormatException e) {
            throw new Refusal(101, "烘焙温度和时长请填写数字");
        }
        recipe.cover = photoKey(p.get("shareCoverImg"));
        recipe.uid = caller.uid;
        recipe.shareType = number(p.get("shareType"));
        recipe.createDate = System.currentTimeMillis();
        recipe.sent = new HashMap<>(p);
        if (!isEmpty(p.get("jsonMaterials"))) {
            for (JsonElement sent : JsonParser.parseString(p.get("jsonMaterials")).getAsJsonArray()) {
                recipe.materials.add(json("name", text(sent, "name"), "volume", text(sent, "volume")));
            }
        }
        if (!isEmpty(p.get("jsonSteps"))) {
            for (JsonElement sent : JsonParser.parseString(p.get("jsonSteps")).getAsJsonArray()) {
                RecipeStep step = new RecipeStep();
                step.recipe = recipe;
                step.stepNum = number(text(sent, "stepNum"));
                step.content = text(sent, "stepDesc");
                step.image = photoKey(text(sent, "stepImg"));
                recipe.steps.add(step);
            }
        }
        recipe.shareId = ++lastId;
        recipe.buyListId = ++lastId;
        for (RecipeStep step : recipe.steps) {
            step.stepId = ++lastId;
            stepById.put(step.stepId, step);
        }
        recipes.add(0, recipe);
        recipeById.put(recipe.shareId, recipe);
        recipeByBuyListId.put(recipe.buyListId, recipe);
    }

    /** Stores the comment, newest first, and gives the step's author and the replied-to author a push message. */
    private void comment(Account caller, Map<String, String> p) throws Refusal {
        RecipeStep step = known(stepById.get(number(p.get("stepId"))), "步骤");
        StepComment comment = new StepComment();
        comment.parentCommentId = number(p.get("parentCommentId"));
        StepComment parent = commentById.get(comment.parentCommentId);
        if (comment.parentCommentId != 0) {
            known(parent, "回复的评论");
        }
        comment.cid = ++lastId;
        comment.uid = caller.uid;
        comment.content = p.get("commentContent");
        comment.createDate = System.currentTimeMillis();
        step.comments.add(0, comment);
        commentById.put(comment.cid, comment);
        List<Integer> told = new ArrayList<>();
        told.add(caller.uid);
        for (int toUid : new int[]{step.recipe.uid, parent != null ? parent.uid : caller.uid}) {
            if (!told.contains(toUid)) {
                told.add(toUid);
                Notice notice = new Notice();
                notice.pushMsgId = ++lastId;
                notice.toUid = toUid;
                notice.stepId = step.stepId;
                notice.comment = comment;
                notices.add(0, notice);
            }
        }
    }

    private JsonObject detail(Recipe recipe, Account caller) {
        int keepCount = 0;
        for (Account account : accounts.values()) {
            keepCount += account.keptShares.contains(recipe.shareId) ? 1 : 0;
        }
        JsonArray steps = new JsonArray();
        for (RecipeStep step : recipe.steps) {
            steps.add(step(step));
        }
        return json("shareId", recipe.shareId, "shareName", recipe.sent.get("shareName"), "shareDesc", recipe.sent.get("shareDesc"),
                "minutes", recipe.minutes, "temperature", recipe.temperature, "tips", recipe.sent.get("tips"),
                "userKeepCount", keepCount, "collected", caller != null && caller.keptShares.contains(recipe.shareId),
                "shareConverImg", image(recipe.cover), "user", user(recipe.uid), "buyList", buyList(recipe, caller), "stepList", steps);
    }

    private JsonObject shareList(List<Recipe> found, Map<String, String> p) {
        JsonArray datas = new JsonArray();
        for (Recipe recipe : page(found, p)) {
            datas.add(json("shareId", recipe.shareId, "shareName", recipe.sent.get("shareName"), "shareConverImg", image(recipe.cover),
                    "createDate", recipe.createDate, "user", user(recipe.uid)));
        }
        return json("datas", datas);
    }

    private JsonObject buyList(Recipe recipe, Account caller) {
        return json("buyListId", recipe.buyListId, "materialList", recipe.materials, "shareId", recipe.shareId,
                "shareName", recipe.sent.get("shareName"), "keeped", caller != null && caller.keptBuyLists.contains(recipe.buyListId));
    }

    private JsonObject step(RecipeStep step) {
        return json("shareCreatorUid", step.recipe.uid, "stepNum", step.stepNum, "stepId", step.stepId, "stepContent", step.content,
                "stepImg", image(step.image), "shareName", step.recipe.sent.get("shareName"), "commentCount", step.comments.size());
    }

    private JsonObject user(int uid) {
        Account account = accounts.get(uid);
        return json("uid", uid, "userName", account.userName, "avatarId", image(account.avatarId));
    }

    /** An Image object from the x:* fields of the upload; no key gives an empty imageId, which shows nothing. */
    private JsonObject image(String key) {
        Map<String, String> x = key != null ? photos.get(key).params : new HashMap<String, String>();
        return json("imageId", key != null ? key : "", "width", number(x.get("x:width")), "height", number(x.get("x:height")),
                "type", x.get("x:type"), "mainColor", x.get("x:mcolor"), "size", x.get("x:size"));
    }

    /** A new user with its ttToken and a Qiniu-shaped upload token (scope and deadline) that stay valid. */
    private Account newAccount(String userName) {
        Account user = new Account();
        user.uid = ++lastId;
        user.userName = userName;
        user.ttToken = randomHex(16);
        JsonObject policy = json("scope", "ixdetia", "deadline", System.currentTimeMillis() / 1000 + 5L * 365 * 24 * 3600);
        // The middle part is random hex rather than Qiniu's HMAC-SHA1 signature of the encoded
        // policy. It is never checked here, and only the whole string's presence in uploadTokens
        // matters.
        user.qiniuToken = "ixdetia:" + randomHex(10) + ":"
                + Base64.getUrlEncoder().encodeToString(new Gson().toJson(policy).getBytes(StandardCharsets.UTF_8));
        accounts.put(user.uid, user);
        uploadTokens.add(user.qiniuToken);
        return user;
    }

    private static <T> T known(T item, String what) throws Refusal {
        if (item == null) {
            throw new Refusal(101, what + "不存在");
        }
        return item;
    }

    /** Only keys that an upload handed out are taken as images. */
    private String photoKey(String key) throws Refusal {
        if (key == null || !photos.containsKey(key)) {
            throw new Refusal(101, "图片上传失败，请重试");
        }
        return key;
    }

    private static <T> List<T> page(List<T> items, Map<String, String> p) {
        int from = Math.max(0, number(p.get("pageIndex"))) * PAGE_SIZE;
        return from >= items.size() ? Collections.<T>emptyList() : items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    /** Builds a JSON object from name, value pairs; null values are left out. */
    private static JsonObject json(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        }
        return object;
    }

    private static Response reply(int status, JsonObject body) {
        return new Response(status, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static String text(JsonElement object, String name) {
        JsonElement value = object.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    private String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02x", random.nextInt(256)));
        }
        return hex.toString();
    }
}
