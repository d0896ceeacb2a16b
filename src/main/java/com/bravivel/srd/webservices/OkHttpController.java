/*
 * Builds one OkHttpClient on the first getInstance, with a 30-second connect timeout and 60-second
 * read and write timeouts. Every caller after that gets the same client, so they share its
 * connection pool and settings.
 */
package com.bravivel.srd.webservices;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that RetrofitService builds its requests on.
 */
public class OkHttpController {
  private static OkHttpController instance;
  private final OkHttpClient httpClient;

  public static OkHttpController getInstance() {
    if (instance == null) {
      instance = new OkHttpController();
    }
    return instance;
  }

  private OkHttpController() {
    httpClient = new OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build();
  }

  public OkHttpClient getHttpClient() {
    return httpClient;
  }
}
