package com.garlevia.uicomponents.annotations;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Configures an activity type at runtime and is inherited by subclasses. layoutResId has no
 * default, so every use must give it.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SmartActivity {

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
   * The integer resource id
   *
   * @return the activity layout resource id
   */
  @SuppressWarnings("unused") @LayoutRes int layoutResId();
    /**
     * Fragments go into the platform content view unless another container id is given.
     */
    @SuppressWarnings("unused") @IdRes int fragmentContainerResId() default android.R.id.content;

}
