package com.garlevia.uicomponents.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This interface annotation is to save instance states without implementing onSaveInstanceState(Bundle savedInstanceState)
 * method and overriding one.
 *
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SaveInstance {
}
