/*
 * A side-menu container that stacks a left menu, an optional shadow image and a main panel, and
 * lets the user drag the main panel to the right with ViewDragHelper. Each new main-panel offset
 * reaches dispatchPosition, which turns it into a 0–1 progress value. That value shrinks the main
 * panel and tilts it in 3D, slides and fades the menu in, and fades the black background tint.
 * Open or close status comes from currentOffset compared with openOffset, and the listener hears
 * about each change. Touches are taken only for gestures that start in the leftmost tenth of the
 * screen.
 */
package com.ixvera.yangyu.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.SystemParams;
import com.nineoldandroids.view.ViewHelper;

public class DragLayout extends FrameLayout{
    /**
     * View.setLayerType exists only from API 11, so setHardwareLayer does nothing on older
     * devices.
     */
    private static final boolean hasLayerTypeSupport = Build.VERSION.SDK_INT >= 11;

    public enum Status{
        Drag,
        Open,
        Close
    }

    public interface DragListener{
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }


	ImageView shadowView;

    /**
     * Interpolates each 8-bit ARGB channel on its own. Black to transparent at 0.5 gives alpha 255
     * + (int)(0.5 * -255) = 128, so 0x80000000.
     */
    private Integer argbEvaluate(float fraction, Object startObj, Integer endObj) {
        int startInt = (Integer) startObj;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = endObj;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        return Integer.valueOf(((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB)))));
    }

    /**
     * At progress 0 the main panel is at full size and the menu is half-size, invisible and
     * shifted left by width/2.3. At 1 the main panel is at scale 0.7 and the menu is at full size
     * in place.
     */
    private void applyProgress(float progress) {
        float scale = 1 - progress*0.3f;
        ViewHelper.setScaleX(mainView, scale);
        ViewHelper.setScaleY(mainView, scale);
        animateTablet(mainView, scale);

        ViewHelper.setTranslationX(leftView, -leftView.getWidth()/2.3f + progress*leftView.getWidth()/2.3f);
        ViewHelper.setScaleX(leftView, 0.5f + 0.5f*progress);
        ViewHelper.setScaleY(leftView, 0.5f + 0.5f*progress);
        ViewHelper.setAlpha(leftView, progress);
        if(shadowEnabled){
            // At progress 1 the shadow width scale is 1.4 * 0.7 * 0.88 ≈ 0.86, just behind the
            // shrunken main panel.
            ViewHelper.setScaleX(shadowView, 1.4f*scale*(1-progress*0.12f));
            ViewHelper.setScaleY(shadowView, 1.85f*scale*(1-progress*0.12f));
        }

        // The layout needs a background drawable. It is tinted from opaque black when closed to
        // transparent when open.
        getBackground().setColorFilter(argbEvaluate(progress, Color.BLACK, Color.TRANSPARENT), PorterDuff.Mode.SRC_OVER);
    }



    int currentOffset;
    private float rotationAngle;
    private float rotationOffset;

    int leftWidth;
    int leftHeight;
    int openOffset;
    float touchX = 0;

    /**
     * Nothing is applied, not even the visuals, unless a listener is set. Callers must update
     * currentOffset first, because getStatus reads it to find the new status.
     */
    private void dispatchPosition(int left){
        if(dragListener == null) return;
        float percent = (float) left / openOffset;
        applyProgress(percent);
        dragListener.onDrag(percent);
        Status lastStatus = status;
        // lastStatus holds the status from the previous call. getStatus() recomputes and stores
        // the new one, so the callbacks fire only on a real change.
        if(lastStatus != getStatus() && status == Status.Close){
            dragListener.onClose();
        } else if(lastStatus != getStatus() && status == Status.Open){
            dragListener.onOpen();
        }
    }

    static void notifyOffsetChanged(DragLayout layout, int left){
        layout.dispatchPosition(left);
    }



    private Status status = Status.Close;
    private ViewDragHelper.Callback dragCallback = new DragLayoutCallback(this);

    private GestureDetectorCompat gestureDetector;

    class GestureScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A scroll counts only when it is at least as horizontal as it is vertical, so
            // vertical swipes are not taken for the drawer.
            return Math.abs(distanceY) <= Math.abs(distanceX);
        }
    }


    private ViewDragHelper dragHelper;


    @TargetApi(11)
    private void setHardwareLayer(View view, boolean enable) {
        if (hasLayerTypeSupport) {
            int layerType = enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
            if (layerType != view.getLayerType()) {
                view.setLayerType(layerType, null);
            }
        }
    }

    protected void animateTablet(View view, float interpolatedTime) {
        if (view != null) {
            setHardwareLayer(view, true);
            // scale runs from 1 to 0.7, so the tilt runs from 0 to -24 degrees.
            rotationAngle = -80 * (1 - interpolatedTime);
            rotationOffset = getOffsetXForRotation(rotationAngle, view.getMeasuredWidth(), view.getMeasuredHeight());
            ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
            ViewHelper.setTranslationX(view, rotationOffset);
            ViewHelper.setRotationY(view, rotationAngle);
        }
    }

    public void close(){
        close(true);
    }

    public void close(boolean isSmooth){
        if(isSmooth){
            // A true result means the slide is not finished. The invalidate makes computeScroll
            // run every frame until it is.
            boolean settling = dragHelper.smoothSlideViewTo(mainView, 0, 0);
            if(settling){
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        } else {
            // The main panel gets the menu's size, so both children share leftWidth by leftHeight.
            mainView.layout(0, 0, leftWidth, leftHeight);
            currentOffset = 0;
            dispatchPosition(0);
        }
    }

    @Override
    public void computeScroll() {
        boolean settling = dragHelper.continueSettling(true);
        if(settling){
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private Matrix matrix = new Matrix();
    private Camera camera = new Camera();
    private float[] pointBuffer = new float[2];
    /**
     * Rotates a width-by-height box about its centre with Camera. It returns how far the
     * bottom-right corner moves horizontally, signed by the rotation direction, and animateTablet
     * uses that as a translation.
     */
    protected float getOffsetXForRotation(float degrees, int width, int height) {
        matrix.reset();
        camera.save();
        camera.rotateY(Math.abs(degrees));
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-width * 0.5f, -height * 0.5f);
        matrix.postTranslate(width * 0.5f, height * 0.5f);
        pointBuffer[0] = width;
        pointBuffer[1] = height;
        matrix.mapPoints(pointBuffer);
        return (width - pointBuffer[0]) * (degrees > 0.0f ? 1.0f : -1.0f);
    }

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Only this constructor stores context, and the one-argument constructor goes through it.
        // onFinishInflate and onInterceptTouchEvent both use it.
        this.context = context;
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetectorCompat(context, new GestureScrollListener());
        dragHelper = ViewDragHelper.create(this, dragCallback);

    }

    public void open(){
        open(true);
    }

    public void open(boolean isSmooth){
        if(isSmooth){
            if(dragHelper.smoothSlideViewTo(mainView, openOffset, 0)){
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        } else {
            mainView.layout(openOffset, 0, openOffset + leftWidth, leftHeight);
            currentOffset = openOffset;
            dispatchPosition(openOffset);
        }
    }

    public void toggle(){
        // This reads the stored status, which was last refreshed by getStatus() inside
        // dispatchPosition.
        if(status == Status.Open) close();
        else open(true);
    }

    private DragListener dragListener;

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * If the panel rests at any offset other than 0 or openOffset, the status is Drag.
     */
    public Status getStatus(){
        if(currentOffset == 0) status = Status.Close;
        else if(currentOffset == openOffset) status = Status.Open;
        else status = Status.Drag;
        return status;
    }



    private Context context;
    boolean shadowEnabled = true;
    RelativeLayout leftView;
    MyRelativeLayout mainView;

    public ViewGroup getVg_left() {
        return leftView;
    }

    public ViewGroup getVg_main() {
        return mainView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (shadowEnabled) {
            shadowView = new ImageView(context);
            shadowView.setImageResource(R.drawable.shadow);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Inserted at index 1, so the order is menu, shadow, main. This is why the main panel
            // is read from index 2 when the shadow is on.
            addView(shadowView, 1, lp);
        }
        // The inflated XML must give a RelativeLayout first and a MyRelativeLayout second, or
        // these casts fail.
        leftView = (RelativeLayout) getChildAt(0);

        mainView = (MyRelativeLayout) getChildAt(shadowEnabled ? 2 : 1);
        mainView.setDragLayout(this);

        leftView.setClickable(true);
        mainView.setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // touchX is set only on ACTION_DOWN and keeps that value for the rest of the gesture.
            touchX = ev.getX();
        }
        if(touchX < SystemParams.getInstance((Activity) context).screenWidth/10){
            // Because of the short-circuit, the gesture detector sees an event only when
            // ViewDragHelper already wants to intercept it.
            return dragHelper.shouldInterceptTouchEvent(ev)
                    && gestureDetector.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try{
            dragHelper.processTouchEvent(event);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are ignored. The menu is fixed at the origin and the main panel
        // sits at currentOffset.
        leftView.layout(0, 0, leftWidth, leftHeight);
        mainView.layout(currentOffset, 0, currentOffset + leftWidth, leftHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        leftWidth = leftView.getMeasuredWidth();
        leftHeight = leftView.getMeasuredHeight();
        // The fully open offset is 70% of the menu width, for example 756 px for a 1080 px menu.
        openOffset = (int) (leftWidth * 0.7f);
    }
}
