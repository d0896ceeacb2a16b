/*
 * Declares the POST endpoints the app calls, each resolved against the base URL of the Retrofit
 * instance that implements it. Three send a string map as form fields and return RxJava
 * Observables.
 */
package com.bravivel.srd.webservices;

import com.bravivel.srd.webservices.models.FarmerDetailSaveRes;
import com.bravivel.srd.webservices.models.ImeIValidatorRes;
import com.bravivel.srd.webservices.reqres.AreaUpdateRes;
import com.bravivel.srd.webservices.reqres.ImageUploadInfoReq;
import com.bravivel.srd.webservices.reqres.ImageUploadRes;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IService {
  @POST("imei_validate")
  @FormUrlEncoded
  Observable<ImeIValidatorRes> getImeIValidator(@FieldMap Map<String, String> param);

  @POST("insert_case_details")
  @FormUrlEncoded
  Observable<FarmerDetailSaveRes> uploadFarmerDetail(@FieldMap Map<String, String> param);

  @POST("update_case_area")
  @FormUrlEncoded
  Observable<AreaUpdateRes> uploadCaseArea(@FieldMap Map<String, String> rootField);


  /**
   * The image upload sends the file part and an info part encoded by the Retrofit converter. It
   * returns a Call, which the caller must execute or enqueue.
   */
  @Multipart
  @POST("insert_case_upload_photos")
  Call<ImageUploadRes> uploadImage(@Part MultipartBody.Part file,
    @Part("image_info") ImageUploadInfoReq imageInfo);

}
