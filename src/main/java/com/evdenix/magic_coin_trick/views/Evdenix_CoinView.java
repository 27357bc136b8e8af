/*
 * A View that hands its drawing and touch events to an Evdenix_set_dimention renderer built by
 * setupCoins. Before setupCoins, it draws nothing and still consumes touches. onDraw schedules the
 * next frame every time it runs, so redrawing continues while the view is attached. stopAnimation
 * calls release on the renderer, and setupCoins calls it before replacing one.
 */
package com.evdenix.magic_coin_trick.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brivatix.magiccointrick.Evdenix_set_dimention;

public class Evdenix_CoinView extends View {
	
	Evdenix_set_dimention coinRenderer;

	public Evdenix_CoinView(Context context) {
		super(context);
	}

	public Evdenix_CoinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Evdenix_CoinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public Evdenix_CoinView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	/**
	 * call this to stop the amination 
	 */
	public void stopAnimation(){
		// Does nothing before setupCoins has created a renderer.
		if(coinRenderer!=null)
			coinRenderer.release();
	}
	
	public void setupCoins(int screenWidth, int screenHeight, int coinResId){
		// Each call builds a new renderer for the given screen size and releases the old one.
		stopAnimation();
		coinRenderer = new Evdenix_set_dimention();
		coinRenderer.init(getContext(), coinResId, screenWidth, screenHeight);
		invalidate();
	}

	
    @Override
    protected void onDraw(Canvas canvas) {
    	if(null != coinRenderer){
    		coinRenderer.draw(canvas);
		}
    	
    	// redraw about every 70 ms to keep the animation running
    	postInvalidateDelayed(70);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if(null != coinRenderer){
    		coinRenderer.onTouch(event);
    	}
		// Returning true for every event keeps this view receiving the rest of each gesture, such
		// as move and up events.
		return true;
    }
}
