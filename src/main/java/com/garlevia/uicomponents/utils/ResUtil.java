/*
 * Resolves a color resource id to its color int on any Android release.
 */
package com.garlevia.uicomponents.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;

public class ResUtil {
	public static int getColor(Context context, @ColorRes int resId){
		// Context.getColor exists from API 23 (M); older releases use Resources.getColor instead.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M? context.getColor(resId) : context.getResources().getColor(resId);
	}
}
