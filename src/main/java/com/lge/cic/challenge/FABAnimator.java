/*
 * Keeps a floating image view inside horizontal margins and slides it back on screen with an eased
 * animation run on a worker thread. checkFABPosition clamps the view at once. startFABAnimation
 * and startFABAnimationEx each spawn one thread that computes 61 eased positions, 10 ms apart, and
 * hands each to the UI thread, by View.post in the first and Activity.runOnUiThread in the second.
 * Both share mAnimating and mThread, so while one animation runs, a start from either method
 * returns false.
 */
package com.lge.cic.challenge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

public class FABAnimator {
    private Context mContext = null;
    /**
     * Sleep between frames in milliseconds; with FRAMERATE the loops run frames 0 to 60 inclusive,
     * 61 steps, about 0.6 s plus scheduling time.
     */
    private final int INTERVAL = 10;
    private final int FRAMERATE = 60;

    /**
     * Both fields are written by the worker thread and read by callers on other threads, hence
     * volatile; mThread is set before the thread starts, so a second call is refused even before
     * the worker sets mAnimating.
     */
    private volatile boolean mAnimating = false;
	private volatile Thread mThread = null;

    public FABAnimator(Context context) {
        mContext = context;
    }

    /**
     * Clamps the view's X into [margin, screenWidth - viewWidth - margin] using the default
     * display's size; for a 1080 px screen, a 150 px view and a 40 px margin, X is kept between 40
     * and 890.
     */
    public void checkFABPosition(android.widget.ImageView imageView) {
        DisplayManager displayManager= (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        Point screenSize = new Point();
        displayManager.getDisplay(Display.DEFAULT_DISPLAY).getSize(screenSize);
        int minimumX = mContext.getResources().getDimensionPixelSize(R.dimen.challenge_fab_marginstartend);
        int maximumX = screenSize.x - imageView.getWidth() - minimumX;

        if (imageView.getX() < minimumX) {
            imageView.setX(minimumX);
        } else if (imageView.getX() > maximumX) {
            imageView.setX(maximumX);
        }
    }

    /**
     * Returns true once a worker thread is started, false while an animation is in progress.
     * positionX is the starting X; which branch runs depends on the view's X at the moment the
     * worker runs.
     */
    public boolean startFABAnimation(final ImageView imageView, final int width, final float positionX, final int padding) {
        if (mAnimating) {
            return false;
        }
        
        if (mThread == null) {
	        mThread = new Thread(new Runnable() {
	            public void run() {
	                AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
	                mAnimating = true;
	
	                try {
	                    // Off the left edge: moves from positionX rightward to the margin; diffX
	                    // is the whole distance, and each frame adds the eased fraction of it to
	                    // positionX.
	                    if (imageView.getX() < 0) {
	                        float originalX = 0;
	                        float targetX = mContext.getResources().getDimensionPixelSize(R.dimen.challenge_fab_marginstartend);
	                        float diffX = (targetX - positionX);
	
	                        for (int i = 0 ; i <= FRAMERATE ; i++ ) {
	                            float progress = (float)i / (float)FRAMERATE;
	                            float currentX = originalX + (interpolator.getInterpolation(progress) * diffX);
	
	                            // Only positions still left of the margin are posted; setX is
	                            // queued with post so the view is changed on the UI thread rather
	                            // than this worker.
	                            if (positionX + currentX < targetX) {
	                                final float val = positionX + currentX;
	                                imageView.post(new Runnable() {
	                                    public void run() {
	                                        imageView.setX(val);
	                                    }
	                                });
	                                imageView.postInvalidate();
	                            }
	
	                            Thread.sleep(INTERVAL);
	                        }
	                    } else {
	                        float originalX = 0;
	                        // Otherwise the target is width - padding, and the view moves left
	                        // only when positionX lies beyond it. Example: width 1080, padding
	                        // 200, positionX 1000 gives target 880 and diffX 120; at frame 30 the
	                        // eased progress is 0.5, so X is 940.
	                        float targetX = width - padding;
	                        float diffX = (positionX - targetX);
	
	                        if (diffX > 0) {
	                            for (int i = 0; i <= FRAMERATE ; i++ ) {
	                                float progress = (float)i / (float)FRAMERATE;
	                                float currentX = originalX + (interpolator.getInterpolation(progress) * diffX);
	
	                                // The strict comparison skips a frame whose value equals
	                                // targetX, so frame 60 (X = 880 in the example) is not posted
	                                // and the view stays at the last value just above it.
	                                if (positionX - currentX > targetX) {
	                                    final float val = positionX - currentX;
	                                    imageView.post(new Runnable() {
	                                        public void run() {
	                                            imageView.setX(val);
	                                        }
	                                    });
	                                    imageView.postInvalidate();
	                                }
	
	                                Thread.sleep(INTERVAL);
	                            }
	                        }
	                    }
	                } catch (Exception e) {
	                    e.printStackTrace();
	                } finally {
	                    mAnimating = false;
	                    mThread = null;
	                }
	            }
	        });
	        
	        if (mThread != null) {
	            mThread.start();
	        }
	
	        return true;
        } else
        	return false;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    /**
     * Same motion as startFABAnimation, but each frame is applied through Activity.runOnUiThread
     * with invalidate on the UI thread. If mContext is not an Activity, no frame is applied, yet
     * the worker still sleeps through all 61 frames and keeps mAnimating set meanwhile.
     */
    public boolean startFABAnimationEx(final ImageView imageView, final int width, final float positionX, final int padding) {
        if (mAnimating) {
            return false;
        }

        if (mThread == null) {
	        mThread = new Thread(new Runnable() {
	            public void run() {
	                AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
	                Activity activity = null;
	    
	                if (mContext instanceof Activity) {
	                    activity = ((Activity)mContext);
	                }
	    
	                mAnimating = true;
	    
	                try {
	                    if (imageView.getX() < 0) {
	                        float originalX = 0;
	                        float targetX = mContext.getResources().getDimensionPixelSize(R.dimen.challenge_fab_marginstartend);
	                        float diffX = (targetX - positionX);
	    
	                        for (int i = 0 ; i <= FRAMERATE ; i++ ) {
	                            float progress = (float)i / (float)FRAMERATE;
	                            float currentX = originalX + (interpolator.getInterpolation(progress) * diffX);
	    
	                            if ((positionX + currentX) < targetX && activity != null) {
	                                final float val = positionX + currentX;
	                                activity.runOnUiThread(new Runnable() {
	                                    public void run() {
	                                        imageView.setX(val);
	                                        imageView.invalidate();
	                                    }
	                                });
	                            }
	    
	                            Thread.sleep(INTERVAL);
	                        }
	                    } else {
	                        float originalX = 0;
	                        float targetX = width - padding;
	                        float diffX = (positionX - targetX);
	    
	                        if (diffX > 0) {
	                            for (int i = 0; i <= FRAMERATE ; i++ ) {
	                                float progress = (float)i / (float)FRAMERATE;
	                                float currentX = originalX + (interpolator.getInterpolation(progress) * diffX);
	    
	                                if ((positionX - currentX) > targetX && activity != null) {
	                                    final float val = positionX - currentX;
	                                    activity.runOnUiThread(new Runnable() {
	                                        @Override
	                                        public void run() {
	                                            imageView.setX(val);
	                                            imageView.invalidate();
	                                        }
	                                    });
	                                }
	    
	                                Thread.sleep(INTERVAL);
	                            }
	                        }
	                    }
	                } catch (Exception e) {
	                    e.printStackTrace();
	                } finally {
	                    mAnimating = false;
	                    mThread = null;
	                }
	            }
	        });
	
	        if (mThread != null) {
	            mThread.start();
	        }

	        return true;
        } else
        	return false;
    }
}
