/*
 * A ListView whose rows can be reordered by dragging a handle. Pressing a row's item_icon area
 * captures a bitmap of the row and floats it in its own window. While the finger moves, the copy
 * follows it and the adapter moves the data to the row under the finger. Each row passed gets a
 * short slide, and the list auto-scrolls when the finger is in its top or bottom third. On release
 * the copy is removed and the adapter is told to redraw; the adapter must be a
 * DraggableListAdapter.
 */
package com.zalsaro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalsaro.R;

public class DragListView extends ListView {

    private WindowManager.LayoutParams dragParams;  // item镜像的布局参数
    private int     dragOffset;                     // 按下位置到item顶部的偏移量
    private int     currentPosition;                // 手指当前所在的位置
    private int     fromPosition;                   // 拖动item已移动到的位置
    private boolean dragging = false;               // 是否正在拖动
    private int     rawYOffset;                     // Y轴上，手机界面里的view和手机界面之间的距离
    private ImageView dragView;                     // item镜像
    private WindowManager windowManager;            // window管理者
    private int topBoundary;                        // 上方边界
    private int bottomBoundary;                     // 下方边界
    private int scrollSpeed;                        // 滑动速度
    private int downPosition;                       // 按下位置
    private int itemHeight;                         // 单个item高度
    private int nextPosition;                       // 需要播放动画的item位置
    private boolean direction=true;                 // 动画方向标记
    // 拖动方向：-1 初始，0 向下，1 向上
    private int dragDirection=-1;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The window manager hosts the floating row image outside this list's own view tree.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /* 拖动item View */
    private void createDragView(Bitmap bm, int y) {
        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.TOP;
        dragParams.x = 0;
        // Converts the list-relative touch y into the screen y of the row's top. Example: a touch
        // at 250 in a row whose top is 200 gives dragOffset 50. With the list 300 below the screen
        // top, the image goes at 250 - 50 + 300 = 500.
        dragParams.y = y - dragOffset + rawYOffset;
        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The image window takes no focus and no touches, so events keep reaching the list, which
        // moves the image itself.
        dragParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dragParams.windowAnimations = 0;
        // The image starts slightly transparent; onDragMove sets alpha to 1 on its first update.
        dragParams.alpha = 0.8f;
        dragParams.format = PixelFormat.TRANSLUCENT;
        ImageView im = new ImageView(getContext());
        im.setImageBitmap(bm);
        windowManager.addView(im, dragParams);
        dragView = im;
    }

    /* 初始化界限 */
    private boolean initialize=false;
    /**
     * Runs on the first press over a row. The initialize flag is not reset anywhere in this class,
     * so the boundaries and itemHeight are computed once.
     */
    private void initBoundaries() {
        initialize=true;

        //以列表高度的1/3和2/3作为自动滚动的界限
        topBoundary = getHeight() / 3;
        bottomBoundary = getHeight() * 2 / 3;

        //获取单个item高度
        int[] pos=new int[2];
        int[] pos1=new int[2];
        ViewGroup v=(ViewGroup)getChildAt(0);
        ViewGroup v1=(ViewGroup)getChildAt(1);
        if (v!=null){
            v.getLocationOnScreen(pos);
            if (v1!=null){
                v1.getLocationOnScreen(pos1);
                // Row height is the on-screen gap between the first two visible rows, so it
                // includes a divider. With fewer than two rows on screen it stays 0, and passed
                // rows then slide by 0 px.
                itemHeight=Math.abs(pos1[1]-pos[1]);
            }
        }
    }

    /* 调换Item位置 */
    private void changeView(int point1, int point2){
        DraggableListAdapter adapter = (DraggableListAdapter) getAdapter();
        if (point1!=point2){
            adapter.moveItem(point1,point2);
        }
    }

    /* 拖动：交换数据，并逐个为经过的item播放位移动画 */
    private void moveIt(int y){
        DraggableListAdapter adapter = (DraggableListAdapter) getAdapter();
        // x is 0, so only the vertical position counts. A result of -1 means the finger is over no
        // row, and then nothing moves.
        int p=pointToPosition(0,y);
        if (p!=-1 && p != fromPosition) {
            currentPosition = p; // 更新手指所在的位置
            // The data moves in one step from the dragged row's position to the finger's row,
            // while the loop below animates every row in between one at a time.
            changeView(fromPosition,currentPosition);
            int distance=p-fromPosition;
            int count=Math.abs(distance);
            // Example: dragged row at 2 and finger now on row 5 give three passes. Rows 3, 4 and 5
            // slide up by one row height, and fromPosition ends at 5.
            for (int i=1;i<=count;i++){
                int offset;
                if (distance>0){ // 向下拖动
                    // dragDirection records the last drag direction; reversing it flips direction
                    // so rows already shifted slide back instead of shifting further.
                    if (dragDirection==-1){
                        dragDirection=0;
                        direction=true;
                    }
                    if (dragDirection==1){
                        dragDirection=0;
                        direction=!direction;
                    }
                    // When direction is true, rows are pushed out of the dragged row's way. When
                    // it is false, the row at fromPosition slides back from its pushed place.
                    // Passing below the starting row sets direction back to true.
                    if (direction){
                        nextPosition=fromPosition+1;
                    } else if (downPosition<p){
                        nextPosition=fromPosition+1;
                        direction=!direction;
                    } else {
                        nextPosition=fromPosition;
                    }
                    offset=-itemHeight;
                    fromPosition++;
                } else { // 向上拖动
                    if (dragDirection==-1){
                        dragDirection=1;
                        direction=true;
                    }
                    if (dragDirection==0){
                        dragDirection=1;
                        direction=!direction;
                    }
                    // This mirrors the downward case: passing above the starting row sets
                    // direction back to true.
                    if (direction){
                        nextPosition=fromPosition-1;
                    } else if (downPosition>p){
                        nextPosition=fromPosition-1;
                        direction=!direction;
                    } else {
                        nextPosition=fromPosition;
                    }
                    offset=itemHeight;
                    fromPosition--;
                }
                // The adapter gets the row height and direction state on every step, matching what
                // the animation below uses.
                adapter.setItemHeight(itemHeight);
                adapter.setDraggable(direction);
                adapter.setDragDirection(dragDirection);
                // nextPosition is an adapter position; subtracting the first visible position
                // turns it into a child index, so that row must be on screen.
                ViewGroup v=(ViewGroup)getChildAt(nextPosition-getFirstVisiblePosition());
                // Both animations run 200 ms and fill after, so a row stays at its shifted place
                // until the adapter redraws it.
                v.startAnimation(direction?createMoveUpAnimation(0,offset):createMoveDownAnimation(0,-offset));
            }
        }
    }

    /* 重置 View  */
    private void reFresh(){
        // Undoes the drag-start adapter state: the pressed row was marked selected with editing
        // off, and here the selection goes to -1 and editing back on before a full redraw.
        DraggableListAdapter adapter = (DraggableListAdapter) getAdapter();
        adapter.setSelectedPosition(-1);
        adapter.setEditing(true);
        adapter.notifyDataSetChanged();
    }

    /* 从原位置移动到偏移位置的动画 */
    public Animation createMoveUpAnimation(int toX, int toY){

        // Slides from the row's own place to an absolute y offset; a negative toY moves the row up
        // by that many pixels.
        TranslateAnimation animation=new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0,
                Animation.ABSOLUTE,toX,
                Animation.RELATIVE_TO_SELF,0,
                Animation.ABSOLUTE,toY
        );
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /* 从偏移位置移回原位置的动画 */
    public Animation createMoveDownAnimation(int fromX, int fromY){
        // Starts at the given absolute offset and ends at the row's own place, which undoes a
        // slide made by createMoveUpAnimation.
        TranslateAnimation animation=new TranslateAnimation(
                Animation.ABSOLUTE,fromX,
                Animation.RELATIVE_TO_SELF,0,
                Animation.ABSOLUTE,fromY,
                Animation.RELATIVE_TO_SELF,0
        );
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /* 清理变换 */
    public void clearDrag(){
        // Drag state is reset here, so the next press starts with dragDirection -1 and direction
        // true.
        dragging = false;
        if (dragView != null) {
            // The floating image lives in its own window, so it must be removed through the window
            // manager or it stays on screen.
            windowManager.removeView(dragView);
            dragView = null;
        }
        direction=true;
        dragDirection=-1;
        DraggableListAdapter adapter = (DraggableListAdapter) getAdapter();
        adapter.setDragDirection(dragDirection);
        adapter.notifyViewItems();    /* 自行刷新队列 */
    }

    /* 拖动*/
    public void onDragMove(int y){
        if (dragView!=null) {
            // The image follows the finger only while its top would stay at or below the list's
            // top edge.
            if ((y-dragOffset)>=0){
                dragParams.alpha=1;
                dragParams.y=y-dragOffset+rawYOffset;
                windowManager.updateViewLayout(dragView,dragParams);
            }
        }
        // If the finger is over no row, currentPosition keeps its last valid row, so autoScroll
        // still has a row to anchor to.
        if (pointToPosition(0,y)!=-1) {
            currentPosition = pointToPosition(0, y);
        }
        autoScroll(y);
    }

    public void autoScroll(int y){
        if (y < topBoundary) {
            /** 根据当前触摸点与顶端距离来推算向下滑动的快慢 */
            scrollSpeed =(topBoundary - y) / 10+1;
        } else if (y > bottomBoundary) {
            /** 根据当前触摸点与底端距离来推算向上滑动的快慢 */
            scrollSpeed =-(y-bottomBoundary+1)/10;
        } else {
            scrollSpeed = 0;
        }
        // Scrolling works by re-pinning the current row at its present top plus scrollSpeed, so
        // that row must be among the visible children.
        View child = getChildAt(currentPosition - getFirstVisiblePosition());
        setSelectionFromTop(currentPosition, child.getTop() + scrollSpeed); //设定选中项目，每次自动滑动多处
    }

    public void finishDrag(int ys){ /* 释放被拖动的item */
        reFresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a fresh press is examined, and only when no drag is marked as running.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !dragging){
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            int position=pointToPosition(x,y); // point position the mouse now
            currentPosition=position;
            downPosition=position;
            fromPosition=position;

            // A press outside any row gets the normal ListView handling.
            if (currentPosition==INVALID_POSITION){
                return super.onInterceptTouchEvent(ev);
            }

            if (!initialize) {
                initBoundaries(); // 初始化界限
            }
            ViewGroup item=(ViewGroup) getChildAt(currentPosition-getFirstVisiblePosition()); // current layout
            DraggableListAdapter adapter=(DraggableListAdapter) getAdapter(); // adapter for this listView

            // dragOffset keeps the finger's distance from the row top, so the floating image does
            // not jump to put its top under the finger.
            dragOffset=(int)ev.getY()-item.getTop(); // 距离手指距离
            rawYOffset=(int)(ev.getRawY()-y); // 屏幕顶端到可用屏幕顶端之间距离

            //判断触摸时是否点击到拖动图标
            View dragHandler=item.findViewById(R.id.item_icon);
            // A drag starts only from 20 px left of the handle's left edge to the row's right
            // side; presses elsewhere stay ordinary list touches.
            if ((dragHandler!=null)&&(x>dragHandler.getLeft()-20)) { // 拖动图标表示区域始点为dragHandler最左边 - 20
                item.destroyDrawingCache(); // 销毁原本缓存View
                item.setDrawingCacheEnabled(true);      // Android框架提供一个Cache机制，当使用Cache时，系统会保存View绘制后的Bitmap，避免让view不停的重新绘图，用于提升响应性能。
                item.setBackgroundColor(0x55555555);
                // The capture is taken after the grey background is set, so the floating copy
                // shows that tint.
                Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache(true));
                adapter.setSelectedPosition(downPosition);
                adapter.setEditing(false);
                adapter.resetItems();
                adapter.notifyDataSetChanged();
                createDragView(bitmap, (int) ev.getY());
                dragging=false;
            }
            // The press is not intercepted here; once dragView is set, onTouchEvent below takes
            // over any events this list receives.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling runs only while a floating image exists; otherwise the list scrolls and
        // clicks as usual.
        if (dragView != null && currentPosition!=INVALID_POSITION) {

            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onDragMove(y);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // clearDrag runs first, so the image window is gone and the direction state is
                    // reset before the adapter refresh in finishDrag.
                    clearDrag();
                    finishDrag(y);
                    break;

                case MotionEvent.ACTION_MOVE:
                    onDragMove(y);
                    // Each move both repositions the image, with auto-scroll, and moves the data
                    // toward the row under the finger.
                    moveIt(y);
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
