/*
 * Marker annotation with no elements for methods, retained at runtime so it can be read through
 * reflection.
 */
package com.garlevia.uicomponents.fragments;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InternetCheck {
}
