/*
 * Builds each request URL from the stored base address plus a query path and fetches it with
 * HttpURLConnection on a new thread. The parsed body or an error text then goes back to the
 * listener on the activity's UI thread. getVideoList and getRealVideoPath differ only in the path
 * and the parser they hand to request, which does all the shared work.
 */
package com.zaltabex.libbasecoreui.videoapi;

import android.app.Activity;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zaltabex.lib_data.entity.VideoResponseListEntity;
import com.zaltabex.libbasecoreui.listener.BaseCallBackListener;
import com.zaltabex.libbasecoreui.utils.MmkvUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client of the video service (address: MmkvUtils "video_service_url").
 * GET /playlist?type=&id=&page=&pageSize= -> {"total":N,"search_lists":[...]};
 * GET /video?type=&id= -> {"url":"..."}; an error answers a non-200 status with the message as text.
 * Requests run on a background thread; callbacks come on the main thread: onHandlerStart, then
 * onSuccess or onFailed.
 */
public class VideoPlayList {

    public static final String KEY_SERVICE_URL = "video_service_url";
    public static final String DEFAULT_SERVICE_URL = "http://127.0.0.1:8866";

    /**
     * Turns a 200 body into the listener's type; it runs on the worker thread inside the try, so a
     * parse exception ends as onFailed with the exception text.
     */
    private interface Parser<T> {
        T parse(String body);
    }

    public static void getVideoList(Activity activity, int type, String listId, int pageSize,
                                    BaseCallBackListener<VideoResponseListEntity> callBack) {
        // Always asks for page 1; listId and pageSize go into the query exactly as passed.
        request(activity, "/playlist?type=" + type + "&id=" + listId + "&page=1&pageSize=" + pageSize, callBack,
                body -> new Gson().fromJson(body, VideoResponseListEntity.class));
    }

    public static void getRealVideoPath(Activity activity, int type, String videoId, BaseCallBackListener<String> callBack) {
        // A body without a "url" field throws here, which the worker reports as a failure.
        request(activity, "/video?type=" + type + "&id=" + videoId, callBack,
                body -> JsonParser.parseString(body).getAsJsonObject().get("url").getAsString());
    }

    private static <T> void request(Activity activity, String path, BaseCallBackListener<T> callBack, Parser<T> parser) {
        // Runs synchronously on the caller's thread, before the URL is built or the thread starts.
        callBack.onHandlerStart();
        // The base address is read per call, so a newly saved address applies from the next
        // request.
        String url = MmkvUtils.get(KEY_SERVICE_URL, DEFAULT_SERVICE_URL) + path;
        new Thread(() -> {
            Object result;
            boolean ok = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200 is a failure, and the error stream is read as its
                // message.
                ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                String body = ConvertUtils.inputStream2String(
                        ok ? connection.getInputStream() : connection.getErrorStream(), "UTF-8");
                connection.disconnect();
                // result holds either the parsed T or a String, which is why it is typed Object
                // and cast on the UI thread.
                result = ok ? parser.parse(body) : body;
            } catch (Exception e) {
                // Resetting ok matters when the status was 200 but parsing threw, so the String
                // message is not cast to T.
                ok = false;
                result = e.toString();
            }
            final Object answer = result;
            final boolean success = ok;
            // Posting to the UI thread lets listeners touch views and set LiveData values
            // directly.
            activity.runOnUiThread(() -> {
                if (success) {
                    callBack.onSuccess((T) answer);
                } else {
                    callBack.onFailed((String) answer);
                }
            });
        }).start();
    }
}
