/*
 * Moves a bitmap on the screen in response to touch. init must run first: it loads the bitmap and
 * the screen size. On touch down, the image starts just off the corner of the quadrant that was
 * touched, and a 10 ms handler loop carries it along 50 samples of a straight path to the finger.
 * Once the image covers the touch point, the automatic movement stops and later moves drag it.
 * draw paints the image only while a touch is active, lift resets and hides it, and release
 * recycles the bitmap.
 */
package com.brivatix.magiccointrick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import com.evdenix.magic_coin_trick.fun.Evdenix_fun;

public class Evdenix_set_dimention
{
	private Bitmap bitmap;
	private Paint paint;
	private Context context;
	private int width, height;
	private Path path = new Path();
	private float downX = 0, downY = 0;
	private boolean touching=false;
	private Handler handler;
	private RectF canvasRect, imageRect;
	private int quadrant;
	private boolean autoMoving = true;
	private final int quadTopLeft = 0, quadTopRight = 1, quadBottomLeft =2, quadBottomRight = 3;
	private float touchX;
	private float touchY;
	private Evdenix_fun[] points;
	private int pointIndex;
	/**
	 * Each tick moves the image centre to the next sample, so 50 samples at 10 ms take about half
	 * a second. If the image already covers the down point, it centres there and autoMoving turns
	 * off for good until the next reset.
	 */
	private void moveToTarget() {
		if (points == null)
			return;
		if (imageRect.contains(downX, downY)) {
			imageRect.offsetTo(downX - imageRect.width() / 2, downY -
			imageRect.height() / 2);
			autoMoving = false;
			}
		else if(pointIndex < points.length && autoMoving) {
			imageRect.offsetTo(points[pointIndex].getFirstValue() - imageRect.width() / 2,points[pointIndex].getSecondValue()- imageRect.height() / 2);
			pointIndex++;
			}
		}
	// steps the image along the sampled path every 10 ms
	Runnable moveTask = new Runnable() {
		@Override
		public void run() {
		moveToTarget();
		handler.postDelayed(moveTask, 10);
		}
	};
	
	
	/**
	 * The samples are spaced evenly along the path; for a length of 500 the step is 10, giving
	 * positions at 0, 10 and so on up to 490. A zero-length path gives no samples and leaves every
	 * entry null.
	 */
	private Evdenix_fun[] samplePathPoints() {
		Evdenix_fun[] samples = new Evdenix_fun[50];
		PathMeasure pm = new PathMeasure(path, false);
		float length = pm.getLength();
		float step = length / 50;
		float distance = 0;
		float[] aCoordinates = new float[2];
		int count = 0;
		while ((distance < length) && (count < 50)) {
			pm.getPosTan(distance, aCoordinates, null);
			samples[count] = new Evdenix_fun(aCoordinates[0], aCoordinates[1]);
			count++;
			distance = distance + step;
			}
		return samples;
	}
	private void resetToQuadrant() {
		// The rectangle is rebuilt at the origin so that the offsets below place it relative to
		// (0,0) and not to where it was before.
		imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		autoMoving = true;
		pointIndex = 0;
		path.reset();
		detectQuadrant();
		if (quadrant == quadTopLeft) {
			// For the top-left quadrant the image starts half its size beyond the corner. For the
			// other quadrants its top-left corner is placed at the screen corner, so it begins
			// fully outside the screen.
			path.moveTo(0 - imageRect.width() / 2, 0 - imageRect.height() /
			2);
			imageRect.offset(0 - imageRect.width() / 2, 0 - imageRect.height() / 2);
			}
		else if (quadrant == quadTopRight) {
			path.moveTo(width, 0);
			imageRect.offset(width, 0);
			}
		else if (quadrant == quadBottomLeft) {
			path.moveTo(0, height);
			imageRect.offset(0, height);
			}
		else if (quadrant == quadBottomRight) {
			path.moveTo(width, height);
			imageRect.offset(width, height);
			}
		points = null;
		// Cancels any loop already running, so that touch down can start one fresh loop.
		handler.removeCallbacks(moveTask);
		}
	private int detectQuadrant() {
		int result = 0;
		// RectF.contains includes the left and top edges but excludes the right and bottom ones,
		// so with a width of 1080 a touch at x=540 counts as right. A point outside all four
		// quadrants leaves the previous value in place.
		RectF quadTL = new RectF(0, 0, width / 2, height / 2);
		RectF quadTR = new RectF(width / 2, 0, width, height / 2);
		RectF quadBL = new RectF(0, height / 2, width / 2, height);
		RectF quadBR = new RectF(width / 2, height / 2, width, height);
		
		if (quadTL.contains(downX, downY)) {
			result = quadTopLeft;
			quadrant = result;
			}
		else if (quadTR.contains(downX, downY)) {
			result = quadTopRight;
			quadrant = result;
			}
		else if (quadBL.contains(downX, downY)) {
			result = quadBottomLeft;
			quadrant = result;
			}
		else if (quadBR.contains(downX, downY)) {
			result = quadBottomRight;
			quadrant = result;
			}
			// Callers read the quadrant field instead of this return value.
			return result;
		}
		
		public void release() {
		if (bitmap != null && !bitmap.isRecycled()) {
		bitmap.recycle();
			}
		System.gc();
		}
		//initialize variables
		public void init(Context context, int resid, int width, int height) {
			this.context = context;
			this.width = width;
			this.height = height;
			canvasRect = new RectF(0, 0, width, height);
			bitmap = BitmapFactory.decodeResource(context.getResources(),resid);
			imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			paint = new Paint();
			paint.setColor(Color.YELLOW);
			paint.setStrokeWidth(5);
			// The Handler is tied to the creating thread's looper, so moveTask runs on that
			// thread.
			handler = new Handler();
		}
		//draw on canvas
		public void draw(Canvas canvas) {
			
			if(touching){
			if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, null, imageRect, null);
				}
			}
		}
		public void onTouch(MotionEvent event) {
		// The int casts cut coordinates down to whole pixels before they are used.
		touchX = (int) event.getX();
		touchY = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = touchX;
			downY = touchY;
			// The reset places the path's start point at a corner, and lineTo then completes a
			// single straight segment to the touch.
			resetToQuadrant();
			
			path.lineTo(downX, downY);
			points = samplePathPoints();
			handler.post(moveTask);
			touching=true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!autoMoving) {
			// Dragging takes over only after the image has arrived, and it stops the loop so that
			// the two do not fight over imageRect.
			handler.removeCallbacks(moveTask);
			imageRect.offsetTo(touchX - imageRect.width() / 2, touchY -imageRect.height() / 2);
				}
			break;
		case MotionEvent.ACTION_UP:
			resetToQuadrant();
			touching=false;
			break;
				}
			}
		
}
