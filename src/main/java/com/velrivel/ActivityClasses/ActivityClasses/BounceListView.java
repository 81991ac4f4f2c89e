/*
 * A ListView that lets the list be pulled past its top or bottom by a density-scaled distance.
 * After a non-touch overscroll, such as a fling reaching an edge, it schedules one extra
 * programmatic overscroll 500 ms later to produce a bounce. overScrollBy and the sendData runnable
 * share one handler. Each call from the runnable reposts the runnable, which then removes that
 * repost itself.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ListView;

    public class BounceListView extends ListView {
        /**
         * our overscroll distance in dp, scaled by the screen density.
         */
        private static final int MAX_Y_OVERSCROLL_DISTANCE = 200;
        private Context mContext;
        /**
         * this is how far (in px) will we let the user "over-pull" the top or bottom of the list view.
         */
        private int mMaxYOverscrollDistance;
        
        /**
         * Created only by the one-argument constructor; the other constructors leave it null and
         * overScrollBy creates it on first use.
         */
        Handler handler = null;
        
        boolean is_from_home = false;
        
        private Runnable sendData = new Runnable() {
            public void run() {
                try {
                    // Requests a vertical overscroll of 200 from scroll position -200 with
                    // isTouchEvent false; the override replaces the limit passed here with
                    // mMaxYOverscrollDistance.
                    overScrollBy(0, MAX_Y_OVERSCROLL_DISTANCE, 0, -MAX_Y_OVERSCROLL_DISTANCE, 0, 0, 0, MAX_Y_OVERSCROLL_DISTANCE, false);
                    // drop the repost queued by overScrollBy so the bounce runs only once
                    handler.removeCallbacks(sendData);
                }catch(Exception e){}
            }
        };
        

        public BounceListView(Context context) {
            super(context);
            try{
            mContext = context;
            handler = new Handler();
            initBounceListView();
            }catch(Exception e){}
        }

        public BounceListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            try{
            mContext = context;
            initBounceListView();
            }catch(Exception e){}
        }

        public BounceListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            try{
            mContext = context;
            initBounceListView();
            }catch(Exception e){}
        }

        /**
         * Converts the dp limit to pixels, e.g. density 2.0 gives 200 × 2.0 = 400 px; if this
         * throws inside a constructor, the limit stays 0.
         */
        private void initBounceListView() {
            final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            final float density = metrics.density;    
            mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
                if(!isTouchEvent){
                    try{
                        if(handler==null)
                         handler = new Handler();
                        handler.postDelayed (sendData,500);
                    }catch(Exception e){
                    }
                }
                // Always substitutes the pixel limit for the caller's maxOverScrollY, so every
                // overscroll, touch-driven or not, is capped by it.
                return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
        }
    }
