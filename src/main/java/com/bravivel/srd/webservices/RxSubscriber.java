/*
 * Adapts RxJava's Observer to two callbacks: onResponse for each emitted item and onRestError for
 * a failure. onError prints the stack trace, turns the throwable into an Error, calls onRestError,
 * then calls onComplete itself. onComplete is empty here, so a subclass that overrides it runs
 * that code after success and after failure alike. Concrete subclasses must still implement
 * onSubscribe, since this abstract class does not.
 */
package com.bravivel.srd.webservices;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.bravivel.srd.webservices.models.Error;
import com.bravivel.srd.webservices.models.ErrorType;
import com.bravivel.srd.webservices.utils.JsonUtil;

import io.reactivex.Observer;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class RxSubscriber<T> implements Observer<T> {

  @Override
  public void onNext(T response) {
    onResponse(response);
  }

  @Override
  public void onError(Throwable throwable) {
    throwable.printStackTrace();
    Error error = getRestErrorFromThrowable(throwable);
    onRestError(error);
    onComplete();
  }

  public abstract void onResponse(T response);

  @Override
  public void onComplete() {

  }

  public abstract void onRestError(Error error);

  /**
   * Every branch sets REST_API_ERROR, so the type never tells network, parse and HTTP failures
   * apart. Only an HttpException can also fill code, name and message.
   */
  public static Error getRestErrorFromThrowable(Throwable throwable) {
    Error error = new Error();
    if (throwable instanceof ConnectException) {
      error.setErrorType(ErrorType.REST_API_ERROR);
    } else if (throwable instanceof UnknownHostException) {
      error.setErrorType(ErrorType.REST_API_ERROR);
    } else if (throwable instanceof MalformedJsonException) {
      error.setErrorType(ErrorType.REST_API_ERROR);
    } else if (throwable instanceof SocketTimeoutException) {
      error.setErrorType(ErrorType.REST_API_ERROR);
    } else if (throwable instanceof JsonSyntaxException) {
      error.setErrorType(ErrorType.REST_API_ERROR);
    } else if (throwable instanceof IOException) {
      error.setErrorType(ErrorType.REST_API_ERROR);
    } else if (throwable instanceof HttpException) {
      error.setErrorType(ErrorType.REST_API_ERROR);
      HttpException he = (HttpException) throwable;
      try {
        // Expects a body such as {"Error":{...}}. The inner object is decoded through the ErrorDs
        // adapter registered in GsonUtil.
        String errorBody = he.response().errorBody().string();
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(errorBody).getAsJsonObject();
        if (JsonUtil.hasProperty(jsonObject, "Error")) {
          JsonObject errorJsonObj =
            jsonObject.get("Error").getAsJsonObject();
          Error decodedError = GsonUtil.getInstance().getGson().fromJson(errorJsonObj, Error.class);
          error.setCode(decodedError.getCode());
          error.setName(decodedError.getName());
          error.setMessage(decodedError.getMessage());
        }
      } catch (Exception e) {
        // A missing or non-JSON body, or a non-object root, lands here. The error keeps only its
        // type.
        e.printStackTrace();
      }
    } else {
      error.setErrorType(ErrorType.REST_API_ERROR);
    }
    return error;
  }
}
