/*
 * A RelativeLayout whose children are drawn panned and scaled by one-finger drags and two-finger
 * pinches. Its touch listener updates panX, panY and scale and then invalidates; dispatchDraw
 * applies these values to the canvas before drawing the children. Only the drawing is transformed,
 * so the children's layout positions stay where the RelativeLayout placed them.
 */
package com.fennonix.new14_aug_independence.day_photo_frame_2019;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class ZoomPanLayout extends RelativeLayout {
    private float lastTouchX;
    private float lastTouchY;
    private float panX = 0.0f;
    private float panY = 0.0f;

    private float lastPinchDistance;
    private float pinchDelta;
    private float scale = 1.0f;
    private float scaleSensitivity = 0.01f;
    private float minScale = 0.1f;

    /**
     * 0 means idle, 3 just pressed, 1 dragging and 2 pinching. After a pinch ends the mode stays 0
     * until a new first-finger press, so one-finger moves in between do nothing.
     */
    int touchMode = 0;


    public ZoomPanLayout(Context context){
        super(context);
        setWillNotDraw(false);

        setOnTouchListener(touchListener);
    }

    public OnTouchListener touchListener = new OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float x = event.getX();
            float y = event.getY();


            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 3;
                    break;
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    lastPinchDistance = getPinchSpan(event);
                    touchMode = 2;
                    break;
                case MotionEvent.ACTION_POINTER_2_UP:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1 && touchMode == 2) {
                        pinchDelta = getPinchSpan(event) - lastPinchDistance;
                        // Scale changes by 0.01 per pixel of change in finger distance and never
                        // drops below 0.1: spreading the fingers by 50 pixels at scale 1 gives
                        // 1.5.
                        scale = Math.max(minScale, scale + pinchDelta * scaleSensitivity);
                        invalidate();
                        lastPinchDistance = getPinchSpan(event);
                    } else if (touchMode == 3 || touchMode == 1) {
                        // Dividing by scale keeps the content under the finger, because
                        // dispatchDraw multiplies pan by scale again. At scale 2, a 10-pixel drag
                        // adds 5 to pan and moves the drawing 10 pixels.
                        float dX = (x - lastTouchX)/scale;
                        float dY = (y - lastTouchY)/scale;
                        pan(dX, dY);
                        invalidate();
                        touchMode = 1;
                    }
                    break;
            }
            // Updated after every event, so the first move after a press is measured from the
            // press point.
            lastTouchX = x;
            lastTouchY = y;

            return true;
        }

    };

    private float getPinchSpan(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Combined with the next two calls, this draws a child point p at center + scale*(pan + p)
        // on screen.
        canvas.translate(getWidth()/2, getHeight()/2);
        canvas.translate(panX * scale, panY * scale);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public void pan(float dX, float dY) {
        this.panX += dX;
        this.panY += dY;
    }

    public void setPan(float x, float y) {
        this.panX = x;
        this.panY = y;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

}
