package com.garlevia.uicomponents.annotations;

import android.support.annotation.MenuRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives the options menu resource for an activity type, read at runtime and inherited by
 * subclasses.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SmartOptionMenu {

  /**
   * The options menu of the annotated type.
   *
   * @return `menu` xml resource file Id
   */
  @SuppressWarnings("unused") @MenuRes int menuResId();

}
