/*
 * Draws a live wallpaper that shows 22 pictures from an asset folder, one per frame, at an
 * interval read from preferences. Each surface size change starts a background task that decodes
 * entries from the folder, scales 22 of them to the surface size and stores them in engine fields.
 * drawFrame shows the logo, with a blinking "loading..", until 22 frames have passed since that
 * start and the last field is set. Frames are chained through a Handler: each drawFrame drops any
 * pending frame and posts the next one while visible, and hiding, surface loss or destroy cancel
 * it.
 */
package com.sk.hub.blake.lively.live.wallpapers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * time and listPref are service fields, so every engine this service creates overwrites them on
 * each frame.
 */
public class Album2Service extends WallpaperService {
	public static final String SHARED_PREFS_NAME = "preferences";
	Intent intent;
	ArrayList<Bitmap> list1 = new ArrayList<Bitmap>();
	int time;
	String listPref;
	// the pack's asset folder, and the index there of its first picture
	String folder = "cat/pics2";
	/**
	 * The task reads files[firstIndex] through files[firstIndex + 22], so the listing needs at
	 * least firstIndex + 23 entries; with 0 that is 23.
	 */
	int firstIndex = 0;

	SharedPreferences sp;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		return new AlbumEngine();
	}

	/**
	 * The listener body is empty, so an interval change takes effect only because drawFrame
	 * re-reads it on every frame.
	 */
	public class AlbumEngine extends Engine implements
			OnSharedPreferenceChangeListener {

		/**
		 * Built without a Looper argument, it posts to the looper of the thread that constructs
		 * the engine.
		 */
		private final Handler mHandler = new Handler();

		private final Runnable mDrawFrame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		/**
		 * Only while this is true does drawFrame post the next frame.
		 */
		private boolean mVisible;
		private final Paint mPaint = new Paint();
		private SharedPreferences sp;
		/**
		 * Counts drawFrame calls since the last startLoading; the images are shown only once it
		 * passes 22.
		 */
		int framesSinceLoad = 0;
		int x;
		int y;
		int counter = 0;
		/**
		 * Starts at 0 so the first frame's increment selects picture 1.
		 */
		int pictureNumber = 0;
		Bitmap icon7;
		Bitmap icon8;
		Bitmap icon9;
		Bitmap icon10;
		Bitmap icon11;
		Bitmap icon12;
		Bitmap icon13;
		Bitmap icon14;
		Bitmap icon15;
		Bitmap icon16;
		Bitmap icon17;
		Bitmap icon18;
		Bitmap icon19;
		Bitmap icon20;
		Bitmap icon21;
		// the loading task sets it last, so every picture is ready once it is set
		volatile Bitmap icon22;
		Bitmap icon23;
		Bitmap icon24;
		Bitmap icon25;
		Bitmap icon26;
		Bitmap icon27;
		Bitmap icon28;
		Bitmap icon29;
		Bitmap icon30;
		Bitmap icon31;
		Bitmap icon32;
		Bitmap icon33;
		// shows the logo until the scaled images are ready
		Bitmap bitmap1 = BitmapFactory.decodeResource(
				getResources(), R.drawable.app_logo);
		Bitmap bitmap2;
		Bitmap bitmap3;
		Bitmap bitmap4;
		Bitmap bitmap5;
		Bitmap bitmap6;
		Context mContext;

		BroadcastReceiver brScreenOff;

		AlbumEngine() {
			final Paint paint = mPaint;
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.STROKE);
			
			sp = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
			sp.registerOnSharedPreferenceChangeListener(this);
			// Runs the listener once with a null key; its body is empty.
			onSharedPreferenceChanged(sp, null);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			// Replaces the named file read in the constructor, so drawFrame reads listPref from
			// the default preferences, while the listener stays registered on the named file.
			sp = PreferenceManager.getDefaultSharedPreferences(Album2Service.this.getBaseContext());

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			
			// Drops a pending frame so drawFrame does not run after the engine is gone.
			mHandler.removeCallbacks(mDrawFrame);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			
			
			mVisible = visible;
			if (visible) {
				// mVisible is set first, so this call also posts the next frame and restarts the
				// chain.
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDrawFrame);

			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// The size must be stored before startLoading, because the background task scales
			// every image to x by y.
			this.x = width;
			this.y = height;
			// Runs on every size change, including the first one after creation, each time
			// starting a new decode at the new size.
			startLoading();

			drawFrame();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Cleared so a later drawFrame from another callback does not post a frame for a
			// surface that no longer exists.
			mVisible = false;
			mHandler.removeCallbacks(mDrawFrame);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// Each offset change, such as a home-screen scroll, draws an extra frame, advancing
			// pictureNumber and framesSinceLoad and restarting the delay.
			drawFrame();
		}
		
		private void startLoading() {
			// On a later load icon22 still holds the previous load's image, so this reset is what
			// holds back the new set for 22 frames.
			framesSinceLoad = 0;
			// The argument is a placeholder that doInBackground ignores.
			new LoadPicturesTask().execute(" ");
		}

		class LoadPicturesTask extends AsyncTask<String, String, String> {
			@Override
			public void onPreExecute() {

				super.onPreExecute();
			}

			@SuppressWarnings("deprecation")
			@Override
			public String doInBackground(String... params) {
				
				try {
					// each load decodes into a list of its own, dropped once its pictures are scaled
					ArrayList<Bitmap> list = new ArrayList<Bitmap>();
					AssetManager assetManager = getResources().getAssets();
					String[] files = null;
					try {
						files = assetManager.list(folder);
						// Opens 23 entries of the listing from firstIndex on, in the order
						// assetManager.list returns them.
						for (int i = 0; i <= 22; i++) {
							InputStream in_s = assetManager.open(folder + "/"
									+ files[firstIndex + i]);
							BitmapFactory.Options options = new BitmapFactory.Options();
							// RGB_565 uses 2 bytes per pixel, so a 1080 by 1920 picture takes
							// 4,147,200 bytes, half of ARGB_8888.
							options.inPreferredConfig = Bitmap.Config.RGB_565;
							Bitmap bitmap = BitmapFactory.decodeStream(in_s,null,options);
							in_s.close();
							list.add(bitmap);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					
					// If the listing was short or an open failed, the list holds fewer than 22
					// entries and a get throws; the outer catch swallows it, leaving these fields
					// from the earlier load, or the logo and null. Replacing bitmap1 makes the
					// loading screen draw the first picture instead of the logo.
					bitmap1 = Bitmap.createScaledBitmap(list.get(0), x, y, true);
					bitmap2 = Bitmap.createScaledBitmap(list.get(1), x, y,
							true);
					bitmap3 = Bitmap.createScaledBitmap(list.get(2), x, y,
							true);
					bitmap4 = Bitmap.createScaledBitmap(list.get(3), x, y,
							true);
					bitmap5 = Bitmap.createScaledBitmap(list.get(4), x, y,
							true);
					bitmap6 = Bitmap.createScaledBitmap(list.get(5), x, y,
							true);
					icon7 = Bitmap.createScaledBitmap(list.get(6), x, y, true);
					icon8 = Bitmap.createScaledBitmap(list.get(7), x, y, true);
					icon9 = Bitmap.createScaledBitmap(list.get(8), x, y, true);
					icon10 = Bitmap.createScaledBitmap(list.get(9), x, y, true);
					icon11 = Bitmap.createScaledBitmap(list.get(10), x, y, true);
					icon12 = Bitmap.createScaledBitmap(list.get(11), x, y, true);
					icon13 = Bitmap.createScaledBitmap(list.get(12), x, y, true);
					icon14 = Bitmap.createScaledBitmap(list.get(13), x, y, true);
					icon15 = Bitmap.createScaledBitmap(list.get(14), x, y, true);
					icon16 = Bitmap.createScaledBitmap(list.get(15), x, y, true);
					icon17 = Bitmap.createScaledBitmap(list.get(16), x, y, true);
					icon18 = Bitmap.createScaledBitmap(list.get(17), x, y, true);
					icon19 = Bitmap.createScaledBitmap(list.get(18), x, y, true);
					icon20 = Bitmap.createScaledBitmap(list.get(19), x, y, true);
					icon21 = Bitmap.createScaledBitmap(list.get(20), x, y, true);
					// As the volatile write after the other 21, it makes their values visible to
					// the drawing thread once it reads icon22 as non-null.
					icon22 = Bitmap.createScaledBitmap(list.get(21), x, y, true);

				} catch (Exception e) {}

				

				return null;

			}

			@Override
			public void onProgressUpdate(String... progress) {
				Log.d("ANDRO_ASYNC", progress[0]);
				
			}

			@Override
			public void onPostExecute(String unused) {

				

			}
		}

		public void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();

			try {
				// The value is in milliseconds: "5000" gives 5 seconds, while a non-numeric value
				// makes parseInt throw and falls back to 3000.
				listPref = sp.getString("listPref", "3000");
				time = Integer.parseInt(listPref);
			} catch (Exception e) {
				time = 3000;
			}
			System.out.println(time);
			Canvas c = null;

			try {
				// lockCanvas returns null when the surface is not ready; nothing is drawn then,
				// but the next frame is still posted.
				c = holder.lockCanvas();
				if (c != null) {
					saveCanvas(c);
					try {

						// After loading, bitmap1 is x by y, so on a 1080-wide surface halfWidth is
						// 540 and centerx - halfWidth is 0; every picture then fills the surface
						// from the corner. Before loading, the logo is centered.
						int halfHeight = bitmap1.getHeight() / 2;
						int halfWidth = bitmap1.getWidth() / 2;
						int centerx = this.x / 2;
						int centery = this.y / 2;
						// pictureNumber cycles 1 to 22: after 22 it becomes 23 and is reset to 1, so
						// each value picks exactly one of the 22 scaled images below.
						pictureNumber = pictureNumber + 1;
						if (pictureNumber == 23) {
							pictureNumber = 1;
						}
						// Counts every drawFrame call, so the offset and visibility callbacks
						// shorten the 22-frame wait.
						framesSinceLoad++;
						// Pairs with the save() in saveCanvas. The save must come first, or restore
						// has nothing to pop.
						c.restore();
						try {
							// For the first 22 frames after startLoading resets framesSinceLoad, and
							// until the background task has scaled the images, the logo and
							// "loading.." are shown. At the default 3000 ms that is at least 66
							// seconds.
							if (framesSinceLoad > 22 && icon22 != null) {
								// cycle through the scaled images
								if (pictureNumber == 1)
									c.drawBitmap(bitmap1, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 2)
									c.drawBitmap(bitmap2, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 3)
									c.drawBitmap(bitmap3, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 4)
									c.drawBitmap(bitmap4, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 5)
									c.drawBitmap(bitmap5, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 6)
									c.drawBitmap(bitmap6, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 7)
									c.drawBitmap(icon7, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 8)
									c.drawBitmap(icon8, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 9)
									c.drawBitmap(icon9, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 10)
									c.drawBitmap(icon10, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 11)
									c.drawBitmap(icon11, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 12)
									c.drawBitmap(icon12, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 13)
									c.drawBitmap(icon13, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 14)
									c.drawBitmap(icon14, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 15)
									c.drawBitmap(icon15, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 16)
									c.drawBitmap(icon16, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 17)
									c.drawBitmap(icon17, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 18)
									c.drawBitmap(icon18, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 19)
									c.drawBitmap(icon19, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 20)
									c.drawBitmap(icon20, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 21)
									c.drawBitmap(icon21, centerx - halfWidth, centery
											- halfHeight, mPaint);
								if (pictureNumber == 22)
									c.drawBitmap(icon22, centerx - halfWidth, centery
											- halfHeight, mPaint);

							} else {
								// The white fill covers the previous frame, since the logo alone
								// may not cover the surface.
								Paint p1 = new Paint();
								p1.setColor(Color.WHITE);
								p1.setStyle(Paint.Style.FILL);
								c.drawPaint(p1);
								p1.setColor(Color.GREEN);
								p1.setTextSize(40);
								c.drawBitmap(bitmap1, centerx - halfWidth, centery - halfHeight,
										mPaint);
								// The text shows in 3 of every 22 frames, so it blinks; with the
								// default left alignment it starts at the center point.
								if (pictureNumber == 1 || pictureNumber == 2 || pictureNumber == 3)
									c.drawText("loading..", centerx, centery,
											p1);
								
							}

						} catch (Exception ex) {

						}
					} finally {

					}

				}
				if (c != null)
					holder.unlockCanvasAndPost(c);

				/**
				 * Schedule the next frame of animation.
				 */
				mHandler.removeCallbacks(mDrawFrame);
				// Removing before posting keeps at most one frame pending, even when drawFrame is
				// called from several callbacks.
				if (mVisible) {
					mHandler.postDelayed(mDrawFrame, time);
				}
			} catch (Throwable e) {
				// If lockCanvas or unlockCanvasAndPost throws, no frame is posted and the chain
				// waits for the next callback that calls drawFrame.
				e.printStackTrace();
			}
		}

		/*
		 * Saves the canvas state; it is restored before the frame is drawn.
		 */
		public void saveCanvas(Canvas c) {
			// Its only caller, drawFrame, pairs it with the restore.
			c.save();
		}

		/**
		 * Empty, so a changed key triggers nothing; drawFrame picks up the interval on its own.
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		}
	}
}
