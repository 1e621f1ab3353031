/*
 * Builds server-side fixtures by filling the app's request objects and posting them over plain
 * HTTP, without going through the app's networking. send is the hub: it collects a request's own
 * form fields, adds the uid and ttToken of a user object as returned by user, posts to
 * AppConfig.serverUrl plus the request path, and fails the test unless the answer's code is 0.
 * upload posts a generated JPEG as a multipart form to a local upload port, using the user's
 * qiniuToken. name and recipe build on both. logIn also feeds the server's answer into the app's
 * own response handler, so the phone's stored session matches the server.
 */
package com.ixdetia.android;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdetia.android.bean.MaterialBean;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.gsonmodel.OtherRegisterGsonModel;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.request.OtherRegisterRequest;
import com.ixdetia.android.request.PublishShareRequest;
import com.ixdetia.android.request.ShareListByTypeRequest;
import com.ixdetia.android.request.UpdateAvatarNameRequest;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Makes server data for tests as another phone would: the app's own request classes, posted straight to the server. */
public class Seed {

    /** A user who logged in with QQ: {uid, ttToken, qiniuToken, ...}. */
    public static JsonObject user(String openId) throws Exception {
        OtherRegisterRequest request = new OtherRegisterRequest();
        request.otherType = 1;
        request.openId = openId;
        // The token is derived from the openId, so repeated calls for one openId always send the
        // same values.
        request.token = "token-" + openId;
        request.expiresTime = "0";
        return send(request, null);
    }

    /** Gives the user a name and an uploaded avatar, as the name-and-avatar step of another phone would. */
    public static JsonObject name(JsonObject user, String userName) throws Exception {
        UpdateAvatarNameRequest named = new UpdateAvatarNameRequest();
        named.userName = userName;
        // Uploaded first, so avatarId is a key the upload server has actually returned.
        named.avatarId = upload(user);
        // The update's answer is ignored; the user object comes back unchanged, so callers can
        // chain it as the signer of later requests.
        send(named, user);
        return user;
    }

    /** Makes the QQ user and keeps its session on this phone, as the app's own login answer does. */
    public static JsonObject logIn(String openId) throws Exception {
        // Registers or logs in on the server first; the second request object below only serves to
        // run the app's response handler.
        JsonObject user = user(openId);
        OtherRegisterRequest login = new OtherRegisterRequest();
        login.otherType = 1;
        login.openId = openId;
        // The server answer is converted to the app's Gson model and handed to onResponse; the
        // trailing 0 and empty string are passed as they stand.
        login.onResponse(RuntimeEnvironment.getApplication(), new Gson().fromJson(user, OtherRegisterGsonModel.class), 0, "");
        return user;
    }

    /** Posts the request's own fields, signed as the user (or as nobody), and returns the dataObject. */
    public static JsonObject send(BaseRequest<?> request, JsonObject user) throws Exception {
        // addParams puts the request's own fields into the map and returns it; these form the
        // body.
        Map<String, String> params = request.addParams(new HashMap<String, String>());
        // Put after addParams, so these values replace any uid or ttToken the request added;
        // without a user the request goes out as uid "0" with an empty ttToken.
        params.put("uid", user == null ? "0" : user.get("uid").getAsString());
        params.put("ttToken", user == null ? "" : user.get("ttToken").getAsString());
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are left out entirely, so an unset field is absent from the form rather
            // than sent as the text "null".
            if (e.getValue() == null) continue;
            // Example: {a=1, b=x y} gives "a=1&b=x+y", since URLEncoder turns spaces into '+'.
            // Field order follows HashMap iteration, so it is unspecified.
            form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        JsonObject answer = JsonParser.parseString(new String(post(AppConfig.serverUrl + request.getPath(),
                "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8")), "UTF-8")).getAsJsonObject();
        // The whole answer serves as the failure message, so a non-zero code shows what the server
        // said.
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.getAsJsonObject("dataObject");
    }

    /** Uploads a small picture as the app's upload would and returns its key. */
    public static String upload(JsonObject user) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 60×40 picture at JPEG quality 90; the x:width and x:height parts below must match
        // these sizes.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String b = "----seed";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The parts go in this order: token, x:width, x:height, and last the file. Each part is
        // opened by "--" plus the boundary.
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + user.get("qiniuToken").getAsString()
                + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"x:width\"\r\n\r\n60\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"x:height\"\r\n\r\n40\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        body.write(jpeg.toByteArray());
        // The closing delimiter carries a trailing "--" after the boundary, which ends the
        // multipart body.
        body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
        // Sent to the local upload port, not to serverUrl, and without the uid and ttToken signing
        // that send adds.
        String answer = new String(post("http://127.0.0.1:" + AppConfig.uploadPort + "/", "multipart/form-data; boundary=" + b, body.toByteArray()), "UTF-8");
        // Unlike send, no code is checked here; the key is read straight from fileName.
        return JsonParser.parseString(answer).getAsJsonObject().get("fileName").getAsString();
    }

    /** Publishes a recipe of the user's with a cover, one material and the given number of steps; returns its shareId. */
    public static int recipe(JsonObject user, String name, int steps) throws Exception {
        PublishShareRequest request = new PublishShareRequest(null);
        request.setShareName(name);
        request.setShareDesc(name + " desc");
        request.setTemperature("180");
        request.setMinutes("30");
        request.setShareType(1);
        request.setTips("");
        ArrayList<MaterialBean> materials = new ArrayList<MaterialBean>();
        MaterialBean flour = new MaterialBean();
        flour.setMaterialName("flour");
        flour.setMaterialVolume("100克");
        materials.add(flour);
        request.setMaterials(materials);
        ArrayList<StepGridItemModel> models = new ArrayList<StepGridItemModel>();
        // The loop runs steps + 1 times, and only the last pass is the cover. For steps = 1: i = 0
        // gives "step 1", an ordinary step, and i = 1 gives "step 2", the cover. Every pass
        // uploads its own picture.
        for (int i = 0; i <= steps; i++) {
            StepGridItemModel step = new StepGridItemModel();
            step.photoId = upload(user);
            step.stepDesc = "step " + (i + 1);
            step.isCover = i == steps;
            models.add(step);
        }
        request.setSteps(models);
        send(request, user);
        // Returns the shareId of the first entry of an unsigned type listing (arguments 0, 0),
        // taken as the recipe just published.
        return send(new ShareListByTypeRequest(0, 0), null).getAsJsonArray("datas").get(0).getAsJsonObject().get("shareId").getAsInt();
    }

    private static byte[] post(String url, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Writing a body turns the HttpURLConnection request into a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        // getInputStream throws on an HTTP error status, so a failing server call fails the test
        // here.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the body in 4096-byte chunks until read signals the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return bytes.toByteArray();
        }
    }
}
