/*
 * A frame layout that inflates v_frameloading and drives a frame-by-frame AnimationDrawable set as
 * its image background. Each of the three constructors runs init, which installs anim_loading and
 * keeps the resulting drawable. Callers control playback through startAnimation and stopAnimation.
 */
package com.garlevia.uicomponents.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garlevia.uicomponents.R;

public class FrameLoadingView extends FrameLayout {

    private AppCompatImageView ivLoadingImage;
    /**
     * Kept from init so that start and stop act on the same drawable instance the image shows.
     */
    AnimationDrawable frameAnimation;

    public FrameLoadingView(Context context) {
        super(context);
        init();
    }

    public FrameLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FrameLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.v_frameloading, this, true);
        ivLoadingImage = findViewById(R.id.v_frameloading_iv_loading_image);
        ivLoadingImage.setBackgroundResource(R.drawable.anim_loading);
        // The cast requires anim_loading to be an animation-list drawable; any other type throws
        // ClassCastException while the view is being constructed.
        frameAnimation = (AnimationDrawable) ivLoadingImage.getBackground();
    }

    /**
     * Has no effect until the drawable is set; start and stop can be called in either order and
     * more than once.
     */
    public void startAnimation() {
        if (frameAnimation != null) {
            frameAnimation.start();
        }
    }

    public void stopAnimation() {
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
    }


}
