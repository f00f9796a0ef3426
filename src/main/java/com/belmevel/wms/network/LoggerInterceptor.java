/*
 * OkHttp interceptor that logs each outgoing request URL and body, then the response body, elapsed
 * time and headers. intercept does its logging before and after chain.proceed. The d, i and e
 * helpers cut long text into chunks before writing to Android Log or LogUtils.
 */
package com.belmevel.wms.network;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.belmevel.lib.base.utils.JsonParseUtil;
import com.belmevel.wms.data.base.BaseResponse;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class LoggerInterceptor implements Interceptor {
  private final String TAG = "LoggerInterceptor";

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    final long startNanos = System.nanoTime();
    // Request logging is skipped for URLs ending in "upload", so file bodies are never read into a
    // buffer; the response is still logged.
    if (!request.url().toString().endsWith("upload")) {
      RequestBody requestBody = request.body();
      String requestBodyString = null;
      if (requestBody != null) {
        Buffer buffer = new Buffer();
        // Writing the body into a Buffer lets it be read as text. The charset is UTF-8 unless the
        // Content-Type header names another one.
        requestBody.writeTo(buffer);
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
          charset = contentType.charset(charset);
        }
        requestBodyString = buffer.readString(charset);
      }
      d(TAG, String.format("Sending request: %s ,\n requestBody: %s",
          request.url(), requestBodyString));
    }
    Response response = chain.proceed(request);
    // peekBody copies at most 1 MiB without consuming the body, so the caller can still read the
    // full response; longer bodies are truncated for logging and parsing.
    String json = response.peekBody(1024 * 1024).string();
    // The measured time covers the network call and the peek, starting before the request body was
    // read.
    final long endNanos = System.nanoTime();
    // Logging happens only if the JSON parses into a BaseResponse. success, or the substring
    // "httpStatusCode":"200", logs at debug level; otherwise the message logs as an error only
    // when http_status is nonzero, and any other case is not logged.
    BaseResponse bean = JsonParseUtil.getBean(json, BaseResponse.class);
    if (bean != null) {
      String message = String.format("接收响应: [%s] %n返回json:【%s】 %.1fms%n%s",
          response.request().url(), json, (endNanos - startNanos) / 1e6d, response.headers());
      if (bean.success || json.contains("\"httpStatusCode\":\"200\"")) {
        d(TAG, message);
      } else if (bean.http_status != 0) {
        e(TAG, message);
      }
    }
    return response;
  }

  public void d(String tag, String content) {
    // Chunk length is 2001 minus the tag length. With the tag "LoggerInterceptor" (17 characters)
    // that gives pieces of 1984, so a 5000-character message logs as 1984, 1984 and 1032.
    int pieceLength = 2001 - tag.length();
    while (content.length() > pieceLength) {
      Log.d(tag, content.substring(0, pieceLength));
      content = content.substring(pieceLength);
    }
    Log.d(tag, content);
  }

  public void i(String tag, String content) {
    int pieceLength = 2001 - tag.length();
    while (content.length() > pieceLength) {
      Log.i(tag, content.substring(0, pieceLength));
      content = content.substring(pieceLength);
    }
    Log.i(tag, content);
  }

  public void e(String tag, String content) {
    int pieceLength = 2001 - tag.length();
    while (content.length() > pieceLength) {
      // e passes no tag to LogUtils, which applies its own, yet the chunk length still subtracts
      // the given tag's length.
      LogUtils.e(content.substring(0, pieceLength));
      content = content.substring(pieceLength);
    }
    LogUtils.e(content);
  }

}
