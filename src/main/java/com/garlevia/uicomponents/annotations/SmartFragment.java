package com.garlevia.uicomponents.annotations;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Configures a fragment type at runtime; subclasses inherit it. Only layoutResId is required;
 * ButterKnife defaults on, EventBus and fragment arguments default off.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SmartFragment {

  /**
   * Recommended
   *
   * Enable ButterKnife dependency injection and untouch for you
   *
   * @return whether this entity is enabled ButterKnife or not
   */
  boolean enableButterKnife() default true;

  /**
   * Optional
   *
   * Enable EventBus register and unregister for you
   *
   * @return whether this entity is registered to EventBus or not
   */
  boolean enableEventBus() default false;

  /**
   * Optional
   *
   * Enable Fragment arguments set for your Fragment
   *
   * @return whether this Fragment includes an argument field or not
   */
  boolean enableFragmentArgs() default false;

  /**
   * Required
   *
   * The integer resource id
   *
   * @return the fragment layout resource id
   */
  @SuppressWarnings("unused") @LayoutRes int layoutResId();

}
