/*
 * Wraps one shared OkHttpClient to send GET, form POST and multipart requests asynchronously. Each
 * public entry builds a Request and hands it to deliverResult, which enqueues it. OkHttp's worker
 * thread reads the reply body as a string. The body, or any failure, is then posted through a
 * main-looper Handler, so callbacks may touch views.
 */
package com.jalvevex.singlemall.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

/**
 * OkHttp 封装: asynchronous GET, form POST and multipart upload. The body of every reply is handed
 * to the callback as text, whatever its HTTP status; a failed call reaches onError with its
 * request. Both run on the main thread.
 */
public class OkHttpClientManager {

    /**
     * Created on first use by getInstance and then kept in this static field along with its
     * client, handler and upload delegate.
     */
    private static OkHttpClientManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;
    /**
     * An inner class, so its postAsyn reaches this instance's client and its deliverResult.
     */
    private UploadDelegate mUploadDelegate = new UploadDelegate();

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot each build their own
     * client.
     */
    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * 异步GET
     */
    public static void getAsyn(String url, ResultCallback<String> callback) {
        Request request = new Request.Builder().url(url).build();
        getInstance().deliverResult(request, callback);
    }

    /**
     * 异步表单POST. A null value is sent as an empty string.
     */
    public static void postAsyn(String url, Map<String, String> params, ResultCallback<String> callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        getInstance().deliverResult(request, callback);
    }

    public static UploadDelegate getUploadDelegate() {
        return getInstance().mUploadDelegate;
    }

    /**
     * 文件上传
     */
    public class UploadDelegate {

        /**
         * Multipart POST of the file as part fileKey plus the text params; tag marks the request.
         */
        public void postAsyn(String url, String fileKey, File file, Param[] params, ResultCallback<String> callback, Object tag) {
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (Param param : params) {
                    builder.addFormDataPart(param.key, param.value == null ? "" : param.value);
                }
            }
            // Guessed from the file name's extension, so photo.jpg gives image/jpeg; an unknown
            // extension falls back to a generic binary type.
            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            if (contentType == null) {
                contentType = "application/octet-stream";
            }
            builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(contentType), file));
            Request request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
            deliverResult(request, callback);
        }
    }

    /**
     * The body is always a String and is cast to T unchecked, so only a ResultCallback<String>
     * receives a correctly typed value.
     */
    @SuppressWarnings("unchecked")
    private <T> void deliverResult(final Request request, final ResultCallback<T> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                // Reports the request built here rather than the one OkHttp passes in.
                sendFailedCallback(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Read on the OkHttp thread before posting, because string() blocks on the
                    // network. The HTTP status is not checked, so an error page reaches onResponse
                    // like any other reply.
                    final String body = response.body().string();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse((T) body);
                        }
                    });
                } catch (IOException e) {
                    // A failure while reading the body is reported through onError instead.
                    sendFailedCallback(request, e, callback);
                }
            }
        });
    }

    private <T> void sendFailedCallback(final Request request, final Exception e, final ResultCallback<T> callback) {
        // Posting keeps onError on the main thread, the same as onResponse.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * 请求回调, called on the main thread. Only String replies are delivered.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    /**
     * 表单参数
     */
    public static class Param {
        /**
         * Package-private and read directly by UploadDelegate.postAsyn; a null value is sent as an
         * empty string.
         */
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
