/*
 * Wraps a ready request body into a multipart form: the file goes in part "upload_type" under the
 * file's own name, and part "params" carries a JSON object holding that name.
 */
package com.belmevex.mould.live.utils;

import com.google.gson.JsonObject;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBuilder {

    /**
     * 文件转MultipartBody
     */
    public static MultipartBody fileToMultipartBody(File file, RequestBody image) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        JsonObject jsonParams = new JsonObject();

        jsonParams.addProperty("fileName", file.getName());
        builder.addFormDataPart("upload_type", file.getName(), image);
        builder.addFormDataPart("params", jsonParams.toString());
        // OkHttp otherwise defaults to multipart/mixed.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
