package com.bravivel.srd.webservices;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravivel.srd.webservices.ds.AreaUpdateResDs;
import com.bravivel.srd.webservices.ds.ErrorDs;
import com.bravivel.srd.webservices.ds.FarmerDetailSaveResDs;
import com.bravivel.srd.webservices.ds.ImeIValidatorResDs;
import com.bravivel.srd.webservices.models.Error;
import com.bravivel.srd.webservices.models.FarmerDetailSaveRes;
import com.bravivel.srd.webservices.models.ImeIValidatorRes;
import com.bravivel.srd.webservices.reqres.AreaUpdateRes;

/**
 * Util class for Gson related stuff
 *
 */
public class GsonUtil {
  private static GsonUtil instance;
  private Gson gson;

  /**
   * Returns the reference to the GsonUtil class instance
   *
   * @return instance
   */
  public static GsonUtil getInstance() {
    // Built on the first call; later calls share this one instance and its registered adapters.
    if (instance == null) {
      instance = new GsonUtil();
    }
    return instance;
  }

  /**
   * Adapters must be registered before create(). The built Gson cannot take more, so later ones
   * need a new builder.
   */
  private GsonUtil() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    registerTypeAdapters(gsonBuilder);
    gson = gsonBuilder.create();
  }

  /**
   * Registers Type Adapters for Models
   *
   * @param gsonBuilder builder the adapters are registered on
   */
  private void registerTypeAdapters(GsonBuilder gsonBuilder) {
    gsonBuilder.registerTypeAdapter(Error.class, new ErrorDs());

    gsonBuilder.registerTypeAdapter(ImeIValidatorRes.class, new ImeIValidatorResDs());

    gsonBuilder.registerTypeAdapter(FarmerDetailSaveRes.class, new FarmerDetailSaveResDs());

    gsonBuilder.registerTypeAdapter(AreaUpdateRes.class, new AreaUpdateResDs());
  }

  /**
   * Returns the reference to initialized Gson instance
   */
  public Gson getGson() {
    return gson;
  }

  /**
   * RetrofitService reads the Gson only in init(), so a replacement here reaches requests only
   * after init() runs again.
   */
  public void setGson(Gson gson) {
    this.gson = gson;
  }
}
