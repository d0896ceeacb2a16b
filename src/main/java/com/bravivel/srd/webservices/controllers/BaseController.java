/*
 * Gives subclasses the IService held by the shared RetrofitService, built on first use.
 */
package com.bravivel.srd.webservices.controllers;

import com.bravivel.srd.webservices.IService;
import com.bravivel.srd.webservices.RetrofitService;

public class BaseController {
  public IService getService() {
    return RetrofitService.getInstance().getService();
  }
}
