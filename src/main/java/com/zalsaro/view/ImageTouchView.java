/*
 * A network image view that fits its picture to the view and lets one finger pan it; pinch and
 * double-tap go to separate listeners. All transforms go into one Matrix: resetToFit sets the
 * fitted base, zoomTo and dragTo add scale or translation, and applyBounds pulls the picture back
 * so no edge leaves blank space. currentScale is relative to the fitted size, so 1 means fitted.
 * Parent interception is switched off while the picture can move sideways.
 */
package com.zalsaro.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.volley.toolbox.NetworkImageView;

/** 实现图片手指缩放 */
public class ImageTouchView extends NetworkImageView {

    private float[] matrixValues;               //用在applyBounds中，一个九位数组，用于存放矩阵总信息
    private int     viewWidth;                  //视图宽度
    private int     viewHeight;                 //视图高度
    private float   contentWidth;               //适应视图后的图片宽度
    private float   contentHeight;              //适应视图后的图片高度
    private float   minScale          = 1.0f;   //控制图片最小缩放比例
    /**
     * Largest currentScale that zoomTo allows, relative to the fitted size.
     */
    float           maxScale          = 3.0f;
    private float   currentScale      = 1;      //控制当前缩放比例
    private PointF  lastTouch;                  //记录前一次触摸点的坐标，用于计算位移
    private float   translateX;                 //最近一次拖动的x偏移

    private ScaleGestureDetector scaleDetector; //缩放触摸手势
    private GestureDetector      gestureDetector;
    State state; // 状态
    private Matrix matrix; // 图片变换矩阵

    public ImageTouchView(Context context) {
        super(context);
        init(context);
    }

    public ImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * scale is a factor applied on top of the current zoom, not an absolute zoom level.
     */
    final void zoomTo(float focusX, float focusY, float scale) {
        float oldScale = currentScale;
        float newScale = scale;

        // Clamping keeps currentScale in [minScale, maxScale]. At currentScale 2.5, a factor of
        // 1.5 would give 3.75, so currentScale becomes 3 and the matrix scales by only 3 / 2.5 =
        // 1.2.
        float x = oldScale * newScale;
        if (x > maxScale) {
            currentScale = maxScale;
            newScale = maxScale / oldScale;
        } else if (x < minScale) {
            currentScale = minScale;
            newScale = minScale / oldScale;
        } else {
            currentScale = oldScale * newScale;
        }

        // 如果图片未填满视图，就以视图中心缩放，否则以焦点缩放
        if (isFitting()) {
            matrix.postScale(newScale, newScale, viewWidth / 2.0f, viewHeight / 2.0f);
        } else {
            // 缩放以focus为圆心
            matrix.postScale(newScale, newScale, focusX, focusY);
        }
        // Bounds are applied after each scale, so zooming out near an edge does not leave a gap.
        applyBounds();
    }

    public void resetToFit() {
        float scale = getFitScale();
        matrix.setScale(scale, scale);
        // Centers the fitted picture. In a 1080 x 1920 view, a 540 x 540 image gets scale min(2,
        // 3.56) = 2 and becomes 1080 x 1080. It is shifted down (1920 - 1080) / 2 = 420, with no
        // horizontal shift.
        float deltaY = (viewHeight - scale * getDrawable().getIntrinsicHeight()) / 2;
        float deltaX = (viewWidth - scale * getDrawable().getIntrinsicWidth()) / 2;
        matrix.postTranslate(deltaX, deltaY);
        // contentWidth and contentHeight become the fitted picture size, 1080 x 1080 in that
        // example, which currentScale multiplies.
        contentWidth = viewWidth - (2 * deltaX);
        contentHeight = viewHeight - (2 * deltaY);
        setImageMatrix(matrix);

        // 重置缩放比例和状态
        currentScale = 1f;
        state = State.INIT;
    }

    public void setMinScale(float minScale){ this.minScale=minScale; }

    /**
     * The smaller ratio fits the whole picture inside the view, leaving margins on one axis.
     */
    private float getFitScale(){
        float scalex=(float)viewWidth/(float)getDrawable().getIntrinsicWidth();
        float scaley=(float)viewHeight/(float)getDrawable().getIntrinsicHeight(); //y轴缩放大小
        return Math.min(scalex, scaley);
    }

    /**
     * 检查drawable是否已经实例化
     *
     * @return true 如果已经实例化
     */
    private boolean hasDrawable() {
        // Zero intrinsic sizes are excluded because getFitScale divides by them.
        return (getDrawable() != null) &&
               (getDrawable().getIntrinsicWidth() != 0) &&
               (getDrawable().getIntrinsicHeight() != 0);
    }

    private void init(Context con){
        matrix=new Matrix();
        matrixValues = new float[9];
        lastTouch =new PointF();
        state = State.INIT;
        scaleDetector=new ScaleGestureDetector(con, new ScaleListener(this)); //ontouch中传递所需作用效果

        gestureDetector=new GestureDetector(con, new ImageTouchDoubleTapListener(this));

        // The MATRIX scale type makes the ImageView draw with the matrix set through
        // setImageMatrix.
        setScaleType(ScaleType.MATRIX); //设置imageView的类型
    }

    /**
     * 图片是否未填满视图
     *
     * @return true 如果任何一边未超出视图
     */
    private boolean isFitting() {
        // True when the zoomed picture is no larger than the view along at least one axis; zoomTo
        // then scales around the view center.
        return (contentWidth * currentScale <= viewWidth || contentHeight * currentScale <= viewHeight);
    }

    /**
     * 测试是否进行缩放
     *
     * @return true 如果处于缩放状态
     */
    final boolean isZoomed() { return currentScale != 1f; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 有图片时重置为适应视图
        if (hasDrawable()) {
            resetToFit();
        }
    }

    //修正图片位置，让图片边缘不进入空白区域，并决定是否允许父容器拦截触摸事件
    private void applyBounds(){
        matrix.getValues(matrixValues); // 此处为从矩阵里取得数组，用于接下来所用
        //matrixValues[2] matrixValues[5] 所对应的为控制图片x，y轴的点，用它来计算位置
        float left               = matrixValues[2];
        float top                = matrixValues[5];
        float leftAfterBound     = computeOverflow(left, viewWidth, contentWidth * currentScale);
        float topAfterBound      = computeOverflow(top, viewHeight, contentHeight * currentScale);
        // totalTrans adds the bound correction to the latest drag dx. It is 0 when the picture
        // ended up not moving sideways, for instance when an edge cancels the drag fully, and then
        // the parent may take the touch.
        float totalTrans         = leftAfterBound + translateX;

        if (totalTrans == 0){
            allowParentIntercept();
        } else {
            disallowParentIntercept();
        }
        matrix.postTranslate(leftAfterBound, topAfterBound);


    }


    //主要解决计算超出的距离
    private float computeOverflow(float start, float viewSide, float contentSide) {

        float pixelsOverflow = 0f;  //得到溢出的实际距离
        float max = 0;
        float min = viewSide - contentSide; //最小值用在决定右边界从哪算起
        // A larger content's start may range over [view - content, 0]; a smaller content's start
        // may range over [0, view - content], so the content stays fully inside the view.
        if (contentSide <= viewSide) {
            max = viewSide - contentSide;
            min = 0;
        }
        // Example: view 1080 and content 2160 give the range [-1080, 0], so start 100 returns -100
        // and start -1200 returns 120.
        if (start < min) {
            pixelsOverflow = min - start;
        } else if (start > max) {
            pixelsOverflow = max - start;
        }
        return pixelsOverflow;
    }

    /**
     * 通过防止父容器阻断触摸事件来实现拖动操作
     */
    private void disallowParentIntercept() {
        // getParent() is used directly, so the view must be attached when this runs.
        getParent().requestDisallowInterceptTouchEvent(true);
    }
    /**
     * 允许父容器拦截触摸事件
     */
    private void allowParentIntercept() {
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * 图片在x方向上是否无法向某一点移动
     *
     * @param dest 要移动的点
     * @return true 如果x方向的移动会被边界完全抵消
     */
    private boolean isTranslationBlocked(PointF dest) {
        // The test works on a copy of the matrix, so it moves nothing, though it does overwrite
        // the shared matrixValues array.
        Matrix matrix=new Matrix();
        matrix.set(this.matrix);
        float transX = restrictAxis(dest.x - lastTouch.x,
                viewWidth,
                contentWidth * currentScale);
        float transY = restrictAxis(dest.y - lastTouch.y,
                viewHeight,
                contentHeight * currentScale);
        matrix.postTranslate(transX,transY);
        matrix.getValues(matrixValues);
        float leftAfterBound = computeOverflow(matrixValues[2], viewWidth, contentWidth * currentScale);
        //防止边界的滑动
        return transX + leftAfterBound == 0;
        }

    /**
     * 受边界约束的目标移动的距离
     *
     * @param movement 想要移动的距离
     * @param viewDims 视图长度
     * @param contentDims 内容长度
     * @return 内容不超出视图时为0，否则为想要移动的距离
     */
    private float restrictAxis(final float movement, final float viewDims, final float contentDims) {
        // An axis whose content fits inside the view does not pan at all.
        if (contentDims <= viewDims) {
            return 0;
        }
        return movement;
    }

    /**
     * 将图片目标移动到某点上
     *
     * @param dest 目标点
     * @return true if succeeded, false otherwise
     */
    private boolean dragTo(PointF dest) {
        if (!isTranslationBlocked(dest)) {
            float transX = restrictAxis(dest.x - lastTouch.x,
                    viewWidth,
                    contentWidth * currentScale);
            float transY = restrictAxis(dest.y - lastTouch.y,
                    viewHeight,
                    contentHeight * currentScale);

            // translateX keeps this drag's x move, which applyBounds combines with the correction.
            translateX=transX;
            matrix.postTranslate(transX, transY);
            applyBounds();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both detectors see every event before the drag handling below.
        scaleDetector.onTouchEvent(e);
        gestureDetector.onTouchEvent(e);
        PointF current=new PointF(e.getX(),e.getY());
        switch(e.getAction()){
            case MotionEvent.ACTION_DOWN:
                // lastTouch is the reference for the next move's delta and advances only after a
                // successful drag.
                lastTouch.set(current);
                state=State.DRAG;
                disallowParentIntercept();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state==State.DRAG){
                    // A blocked move returns false and lets the parent intercept, so the gesture
                    // can continue there.
                    if (dragTo(current)){
                        disallowParentIntercept();
                        lastTouch.set(current);
                    } else {
                        allowParentIntercept();
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                state=State.INIT;
                allowParentIntercept();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of several sets state back to INIT, so later moves are no
                // longer handled as a drag here.
                state=State.INIT;
                break;
        }
        // zoomTo and dragTo only change matrix; the change reaches the image here, after every
        // event.
        setImageMatrix(matrix);
        invalidate();
        return true;
    }

    enum State{ INIT, DRAG, ZOOM }; //这快是在操作使用拖动还是缩放
}
