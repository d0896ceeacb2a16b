/*
 * Builds a shared Retrofit instance and exposes the IService it implements. The instance combines
 * the OkHttp client from OkHttpController, the Gson from GsonUtil with its registered type
 * adapters, and the RxJava2 call adapter, which lets endpoints return Observables. Only the first
 * getInstance call creates it.
 */
package com.bravivel.srd.webservices;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService {
  private static RetrofitService instance;
  /**
   * Must end with "/" for Retrofit to resolve the relative endpoint paths. The system property
   * "srd.server.url" points it at another server.
   */
  private final String SERVER_URL = System.getProperty("srd.server.url", "https://backend.example/beta/srd/api/api/");
  private IService service;

  public static RetrofitService getInstance() {
    if (instance == null) {
      instance = new RetrofitService();
    }
    return instance;
  }

  private RetrofitService() {
    init();
  }


  /**
   * Each call builds a new Retrofit and replaces service. A caller that already holds an IService
   * keeps the old one. A Gson set later through GsonUtil.setGson takes effect only after init runs
   * again.
   */
  public void init() {
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(SERVER_URL)
        .client(OkHttpController.getInstance().getHttpClient())
        .addConverterFactory(GsonConverterFactory.create(GsonUtil.getInstance().getGson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();

    service = retrofit.create(IService.class);
  }

  public IService getService() {
    return service;
  }
}
