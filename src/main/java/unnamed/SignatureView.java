/*
 * Custom view that erases an image by touch. The constructor draws the source bitmap onto an
 * offscreen bitmap the size of the display, then sets the paint to clear pixels, so each stroke
 * cuts transparent holes that show the white background. Touch events extend a path and redraw it
 * onto that bitmap, and onDraw copies it to the screen; getBitmap renders the view and also saves
 * it as sign.png in external storage.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class SignatureView extends View implements View.OnTouchListener {
	Canvas drawCanvas;
	Bitmap canvasBitmap;
	Bitmap sourceBitmap;

	Bitmap backupBitmap;

	private boolean drawing = false;

	int touchX = -100;
	int touchY = -100;
	/**
	 * Stroke width in pixels; 0, the default, draws hairline strokes.
	 */
	int brushSize;
	Paint paint = new Paint();

	Path path = new Path();

	public void setBrushSize(int brushSize) {
		this.brushSize = brushSize;
	}

	public SignatureView(Context context, Bitmap bitmap) {
		super(context);

		setFocusable(true);
		setFocusableInTouchMode(true);

		this.setOnTouchListener(this);

		setBackgroundColor(Color.WHITE);

		this.sourceBitmap = bitmap;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		canvasBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels,
				Bitmap.Config.ARGB_8888);
		this.backupBitmap = bitmap;
		drawCanvas = new Canvas();
		drawCanvas.setBitmap(canvasBitmap);
		// Drawn before the clear mode is set; with it the source would be wiped instead of copied.
		drawCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
		paint.setAlpha(0);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		paint.setAntiAlias(true);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		System.out.println("onDraw");
		if (drawing) {

			canvas.drawBitmap(canvasBitmap, 0, 0, null);

		} else {
			canvas.drawBitmap(canvasBitmap, 0, 0, null);

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		drawing = true;
		touchX = (int) event.getX();
		touchY = (int) event.getY();

		paint.setStrokeWidth(brushSize);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(touchX, touchY);
			// The whole path is redrawn each event; it only empties on ACTION_UP, so each stroke
			// starts fresh.
			drawCanvas.drawPath(path, paint);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(touchX, touchY);
			drawCanvas.drawPath(path, paint);
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(touchX, touchY);
			drawCanvas.drawPath(path, paint);
			path.reset();
			break;
		default:
			// Other actions go unhandled and trigger no redraw.
			return false;
		}

		invalidate();
		return true;
	}

	public Bitmap getBitmap() {

		// Needs a laid-out view, since a zero width or height makes createBitmap throw.
		Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		// draw includes the white background, so erased areas come out white, not transparent.
		this.draw(canvas);
		try (FileOutputStream out = new FileOutputStream(new File(Environment
				.getExternalStorageDirectory() + "/sign.png"))) {
			b.compress(
					Bitmap.CompressFormat.PNG,
					100,
					out);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return b;
	}

}
