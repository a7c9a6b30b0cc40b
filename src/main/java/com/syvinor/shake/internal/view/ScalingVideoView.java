/*
 * Keeps a video view's measured size proportional to the video. setVideoPath reads the video's
 * pixel dimensions before loading it, and onMeasure then shrinks one side so the width-to-height
 * ratio matches.
 */
package com.syvinor.shake.internal.view;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * VideoView that keeps the video's aspect ratio within the measured bounds.
 */
public class ScalingVideoView extends VideoView {

    private int videoWidth;

    private int videoHeight;

    public ScalingVideoView(Context context) {
        super(context);
    }

    public ScalingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalingVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Until a path is set, both sizes are 0, and the default measurement is used unchanged.
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares the ratios by cross-multiplying to avoid fractions. A 1920x1080 video in
            // 1000x1000 bounds has 1920*1000 > 1000*1080, so height becomes 1000*1080/1920 = 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setVideoPath(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);

        videoWidth = Integer.parseInt(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight = Integer.parseInt(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        // Called after the size fields are set, so any layout triggered by loading already sees
        // them.
        super.setVideoPath(path);
    }

}
