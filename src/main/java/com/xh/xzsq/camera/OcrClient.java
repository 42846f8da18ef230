/*
 * Text recognition for a cropped photo. The image file is read and Base64-encoded, an access
 * token is fetched through ApiClient, and the image is sent with it to the recognition service
 * through ApiClient.recognizeText. The callback receives the service's JSON answer as it came
 * ({"words_result":[{"words":...}]} on success); when the file cannot be read or a request
 * fails it receives the failure text instead, which is not JSON.
 */
package com.xh.xzsq.camera;

import android.content.Context;
import android.util.Base64;

import com.xh.xzsq.network.ApiClient;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import callback.ApiCallback;

public class OcrClient {

    public interface OcrCallback {
        void onResult(String result);
    }

    public static void recognize(Context context, String imagePath, OcrCallback callback) {
        String image;
        try {
            image = Base64.encodeToString(Files.readAllBytes(new File(imagePath).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            callback.onResult("image read error: " + e.getMessage());
            return;
        }
        new ApiClient(context).fetchAccessToken(new ApiCallback() {
            @Override
            public void onSuccess(String accessToken) {
                new ApiClient(context).recognizeText(accessToken, image, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onFailed(String message) {
                        callback.onResult(String.valueOf(message));
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                callback.onResult(String.valueOf(message));
            }
        });
    }
}
