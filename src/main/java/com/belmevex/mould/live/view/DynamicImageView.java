/*
 * Shows a draggable floating card with a room image, a marquee room name and a close button. init
 * inflates the layout and sends taps on the image or name to onRoomImgClick, and taps on the close
 * button to onCloseRoomClick, of the listener given to setRoomOnClickListener. Touch handling is
 * split across two methods. onInterceptTouchEvent records the down point and, once, the parent's
 * size, and takes the gesture when the finger moves past the system touch slop. onTouchEvent then
 * moves the view with the finger, clamped inside the parent. Both methods share the down point and
 * the cached parent size, so a drag depends on the intercept step having seen the ACTION_DOWN
 * first.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.view.note.UserDetailImgView;

public class DynamicImageView extends ConstraintLayout {
    private Context mContext;
      private UserDetailImgView roomImg;
    private ImageView closeRoom;
    private MarqueTextView roomName;

    //表示触摸事件执行时手指点的X坐标
    private float mDownX;
    //表示触摸事件执行时手指点的Y坐标
    private float mDownY;
    //表示该拖拽按钮父容器控件的top属性，也就是距离父容器的距离
    private int mRootTopY = 0;
    //表示该拖拽按钮父容器控件的宽度
    private int mRootMeasuredWidth = 0;
    //表示该拖拽按钮父容器控件的高度
    private int mRootMeasuredHeight = 0;
    //确保某些过程只做一次
    private boolean mHasMeasuredParent;
    //获取手指移动距离大于多少像素时就拦截事件
    private int minTouchSlop;
    /**
     * Called by the click lambdas in init when a tap happens, with no null check, so it must be
     * set before the user can tap the image, the name or the close button.
     */
    private RoomOnClickListener roomOnClickListener;

    /**
     * Loads img through GlideUtils into the inner image view that roomImg exposes, shows name, and
     * starts roomImg's own animation.
     */
    public void setRoomImg(String img, String name){
        GlideUtils.getGlideUtils().glideLoadToImg(getContext(),img,roomImg.getUserImg());
        roomName.setText(name);
        roomImg.startAnim();
    }
    /**
     * Only ever turns focus on, never off, so repeated calls change nothing after the first.
     */
    public void setTextMarquee(){
        if (!roomName.isFocusable()){
            roomName.setFocusable(true);
        }
    }

    /**
     * Loads a fresh ld_rotate animation on each call; starting it on roomImg replaces any view
     * animation roomImg is already running.
     */
    public void startAnim(){
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(getContext(),
                R.anim.ld_rotate);
        roomImg.startAnimation(animation);
    }
    public void setRoomOnClickListener(RoomOnClickListener roomOnClickListener) {
        this.roomOnClickListener = roomOnClickListener;
    }

    public interface RoomOnClickListener{
        void onRoomImgClick();
        void onCloseRoomClick();
    }

    private void init(Context context) {
        this.mContext = context;
        //ViewConfiguration提供了获取触发移动事件的最短距离方法
         minTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflating with this as root and attachToRoot true puts the layout's children inside this
        // view, so the findViewById lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.dynamic_view, this, true);
        roomImg = findViewById(R.id.roomImg);
        closeRoom = findViewById(R.id.closeRoom);
        roomName = findViewById(R.id.roomName);
        roomName.setOnClickListener(v -> roomOnClickListener.onRoomImgClick());
        roomImg.setOnClickListener(v -> roomOnClickListener.onRoomImgClick());
        closeRoom.setOnClickListener(v -> roomOnClickListener.onCloseRoomClick());
    }

    public DynamicImageView(Context context) {
        super(context);
        init(context);
    }

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public DynamicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Resolves the platform dimension named status_bar_height in the android package and returns
     * its size in pixels for this view's resources.
     */
    public int getStatusBarHeight() {
        int resourceId = 0;
        int statusHeight = 0;
        Resources mResources = getResources();
        resourceId = mResources.getIdentifier("status_bar_height", "dimen", "android");
        statusHeight = mResources.getDimensionPixelSize(resourceId);
        return statusHeight;    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Only an ACTION_MOVE past the slop returns true, so a plain tap still reaches roomImg,
     * roomName or closeRoom. Example: with a slop of 8 px, a 5 px move keeps the children in
     * charge, while a 10 px move in X is intercepted and the rest of the gesture goes to
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        boolean intercepted = false;
        switch (action) {
            // The down point is in this view's own coordinates, and onTouchEvent reads it again to
            // work out each move's offset.
            case MotionEvent.ACTION_DOWN:
                //获取按钮在x轴初次落点离按钮左边的距离
                mDownX = ev.getX();
                //获取按钮在y轴的初次落点离按钮上边的距离
                mDownY = ev.getY();
                // The parent's size and top are read on the first down that finds a parent and are
                // kept for the life of the view; until then they stay 0.
                if (!mHasMeasuredParent) {
                    //获取父控件的引用
                    ViewGroup parentView = (ViewGroup) getParent();
                    if (parentView != null) {
                        //获取父控件矩形区域的长
                        mRootMeasuredHeight = parentView.getMeasuredHeight();
                        //获取父控件矩形区域的宽
                        mRootMeasuredWidth = parentView.getMeasuredWidth();
                        parentView.getTop();
                        // 获取父控件距离其父容器顶部的距离
                        mRootTopY = parentView.getTop();
                        mHasMeasuredParent = true;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                //获取在X轴移动的距离
                float mMoveX = ev.getX() - mDownX;
                //获取在y轴移动的距离
                float mMoveY = ev.getY() - mDownY;
                //如果移动距离大于最小的最移动距离，则拦截事件，并有onTouchEvent()处理
                if (Math.abs(mMoveX) > minTouchSlop || Math.abs(mMoveY) > minTouchSlop) {
                    intercepted = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                break;

            default:
                break;
        }

        return intercepted;
    }

    /**
     * Returning true for every event keeps this view as the target for the rest of the gesture, so
     * each following ACTION_MOVE arrives here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                Log.e("TAG","yhhhhhhhh");

                break;

            case MotionEvent.ACTION_MOVE:

                // Dragging happens only while the recorded down point lies between 0 and the
                // cached parent width and height.
                if (mDownX >= 0 && mDownY >= 0) {
                    if (mDownX <= mRootMeasuredWidth && mDownY <= mRootMeasuredHeight) {

                        // event.getX is relative to this view, which has already moved with the
                        // finger. Its difference from the fixed down point is therefore the step
                        // since the last setX, and adding it to getX keeps the same spot under the
                        // finger. Example: down at 20, view at x 100, finger now at local 30 gives
                        // mTranX 110.
                        float mMoveX = event.getX() - mDownX;
                        float mMoveY = event.getY() - mDownY;

                        float orignX = getX();
                        float orignY = getY();

                        float mTranX = orignX + mMoveX;
                        float mTranY = orignY + mMoveY;

                        //拖拽范围判断
                        float mImgWidth = getWidth();
                        float mImgHeight = getHeight();
                        // These are the largest left and top values that keep the whole view
                        // inside the parent. Example: a parent 1080 wide and a view 200 wide give
                        // 880, so a computed mTranX of 950 becomes 880 and one of -15 becomes 0.
                        float rootImgMaxWidth = mRootMeasuredWidth - mImgWidth;
                        float rootImgMaxHeight = mRootMeasuredHeight - mImgHeight;
                        if (mTranX < 0) {
                            mTranX = 0;
                        } else if (mTranX > rootImgMaxWidth) {
                            mTranX = rootImgMaxWidth;
                        }
                        if (mTranY < 0) {
                            mTranY = 0;
                        } else if (mTranY > rootImgMaxHeight) {
                            mTranY = rootImgMaxHeight;
                        }

                        setX(mTranX);
                        setY(mTranY);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:

                break;

            default:
                break;
        }

        // The superclass still receives the event, but its result is ignored in favour of true.
        super.onTouchEvent(event);
        return true;
    }
}
