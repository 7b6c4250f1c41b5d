/*
 * Places a hair overlay over a photo so it can be adjusted, tinted, saved and shared. onCreate
 * loads the photo named by the "image_Uri" extra, sizes it to the screen, centres the overlay and
 * wires the buttons and gesture detectors. The overlay's scale, rotation, centre and alpha live in
 * fields that gesture listener objects change through the static accessors; onTouch rebuilds the
 * overlay matrix from them after each event. Saving draws the image_holder layout into a bitmap,
 * writes it as PNG to external storage and opens ShareImage, while the eraser path passes JPEG
 * bytes to Eraser. The interstitial ad's load sends a local broadcast to a receiver registered in
 * onCreate and unregistered in onDestroy.
 */
package go.pixoplanet.manhair;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import unnamed.AdLoadedReceiver;
import unnamed.CancelClickListener;
import unnamed.ColorsClickListener;
import unnamed.DragDetector;
import unnamed.DragListener;
import unnamed.EraserClickListener;
import unnamed.HairScaleListener;
import unnamed.ImageScaleListener;
import unnamed.MoveDetector;
import unnamed.HairMoveListener;
import unnamed.RotateDetector;
import unnamed.HairRotateListener;
import unnamed.SaveClickListener;

public class Imageselection extends Activity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Set to 1 by the static initializer as soon as the class is loaded.
	 */
	public static int initState = 0;
	public ImageView hairPreview;
	/**
	 * Holds the bitmap of the style last picked in onClick; it stays null until a style button is
	 * pressed.
	 */
	public Bitmap hairBitmap;
	public ImageView photoView;
	public HorizontalScrollView colorPicker;
	public HorizontalScrollView stylePicker;
	public ImageButton colorsButton;
	public Matrix baseMatrix;
	public Boolean enabled = true;
	private int imageWidth;
	private int imageHeight;
	boolean busy = false;
	/**
	 * Rebuilt from imageScale, rotation, centerX and centerY, once in onCreate and again on each
	 * touch, so changing those fields alone changes nothing on screen until the next touch.
	 */
	private Matrix imageMatrix = new Matrix();
	/**
	 * Starting overlay scale; the overlay first shows at 40% of the default_hair drawable's
	 * intrinsic size.
	 */
	private float imageScale = 0.4f;
	/**
	 * In degrees, because Matrix.postRotate reads it that way in onTouch.
	 */
	private float rotation = 0;
	// image position
	private float centerX = 0;
	private float centerY = 0;
	/**
	 * Starts fully opaque; onTouch passes it to ImageView.setAlpha on every event.
	 */
	private int alpha = 0xFF;
	private ScaleGestureDetector hairScaleDetector;
	ImageButton cancelButton;
	ImageButton saveButton;
	ImageButton shareButton;
	ImageButton saveEraserButton;
	private RotateDetector rotateDetector;
	private MoveDetector moveDetector;
	private DragDetector dragDetector;
	ScaleGestureDetector imageScaleDetector;
	Bitmap savedBitmap;
	Uri savedUri;
	Uri imageUri = null;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Built when the activity object is created, but it receives nothing until onCreate registers
	 * it for "AdLoadedNotification".
	 */
	private BroadcastReceiver adLoadedReceiver = new AdLoadedReceiver(this);

	static {
		initState = 1;
	}

	/**
	 * Set in onCreate from the display metrics before loadImage runs, because loadScaledBitmap
	 * compares the photo width against it.
	 */
	static int screenWidth = 0;

	/**
	 * These static accessors take the activity as a parameter so code outside the class can read
	 * and change the private transform fields; none of them redraws the overlay.
	 */
	public static float getImageScale(Imageselection imageselection) {
		return imageselection.imageScale;
	}

	public static float setImageScale(Imageselection imageselection, float imageScale) {
		imageselection.imageScale = imageScale;
		return imageScale;
	}

	/**
	 * Compounds the scale, e.g. 0.4 times a pinch factor of 1.5 gives 0.6, and returns the new
	 * value.
	 */
	public static float multiplyImageScale(Imageselection imageselection, float f) {
		return imageselection.imageScale *= f;
	}

	/**
	 * Subtracts the given degrees, so a positive value turns the overlay the opposite way to
	 * postRotate's positive direction.
	 */
	public static float decreaseRotation(Imageselection imageselection, float value) {
		return imageselection.rotation -= value;
	}

	/**
	 * Moves the point the overlay is centred on; onTouch translates the overlay so its centre
	 * lands here.
	 */
	public static float shiftCenterX(Imageselection imageselection, float value) {
		return imageselection.centerX += value;
	}

	public static float shiftCenterY(Imageselection imageselection, float value) {
		return imageselection.centerY += value;
	}

	/**
	 * The float delta is added and then truncated toward zero. No clamping happens here, so
	 * keeping the value within the 0 to 255 range that ImageView.setAlpha takes is up to the caller.
	 */
	public static int adjustAlpha(Imageselection imageselection, float alpha) {
		return imageselection.alpha = (int) (imageselection.alpha + alpha);
	}

	public static int setAlpha(Imageselection imageselection, int alpha){
		imageselection.alpha = alpha;
		return alpha;
	}

	public static int getAlpha(Imageselection imageselection){
		return imageselection.alpha;
	}

	public static InterstitialAd getInterstitialAd(Imageselection imageselection) {
		return imageselection.interstitialAd;
	}

	/**
	 * Builds a new InterstitialAd each call and starts loading it; onResume calls this again when
	 * the previous one has not loaded.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Imageselection));
		// AdLoadedReceiver shows the ad once this notification arrives.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The action string must match the IntentFilter registered in onCreate, or the
				// receiver never hears about the load.
				LocalBroadcastManager.getInstance(Imageselection.this).sendBroadcast(new Intent("AdLoadedNotification"));
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_imageselection);

		// Runs before onResume, which relies on interstitialAd being non-null when it calls
		// isLoaded.
		loadInterstitialAd();

		// Ad request for loading Ad

		adView = (AdView) findViewById(R.id.add_a);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LocalBroadcastManager.getInstance(this).registerReceiver(adLoadedReceiver, new IntentFilter("AdLoadedNotification"));

		shareButton = (ImageButton)findViewById(R.id.share);
		colorsButton = (ImageButton) findViewById(R.id.ColorsButton);
		colorsButton.setOnClickListener(new ColorsClickListener(this));

		photoView = (ImageView) findViewById(R.id.image);
		// R.id.hairView is also the view fetched below for the touch listener, so hairPreview and
		// that local imageView are the same overlay view.
		hairPreview = (ImageView) findViewById(R.id.hairView);

		saveButton = (ImageButton) findViewById(R.id.save_to_sd);
		cancelButton = (ImageButton) findViewById(R.id.cancel_save);
		saveEraserButton = (ImageButton) findViewById(R.id.save_hair_button);

		colorPicker = (HorizontalScrollView) findViewById(R.id.hair_color_holder);
		stylePicker = (HorizontalScrollView) findViewById(R.id.toolbar_holder);

		Display display = getWindowManager().getDefaultDisplay();

		// Starts the overlay centred on the display, e.g. a 1080 by 1920 display gives a centre of
		// (540, 960).
		centerX = display.getWidth() / 2.0f;
		centerY = display.getHeight() / 2.0f;

		// get image view

		ImageView imageView = (ImageView) findViewById(R.id.hairView);
		imageView.setOnTouchListener(this);

		// get image size

		Drawable drawable = getResources()
				.getDrawable(R.drawable.default_hair);
		imageHeight = drawable.getIntrinsicHeight();
		imageWidth = drawable.getIntrinsicWidth();

		// use matrix to draw image bitmaps

		float imageX = imageWidth * imageScale / 2;
		float imageY = imageHeight * imageScale / 2;
		imageMatrix.postScale(imageScale, imageScale);
		imageMatrix.postTranslate(centerX - imageX, centerY - imageY);
		imageView.setImageMatrix(imageMatrix);

		// prepare gesture detector to detect zoom

		hairScaleDetector = new ScaleGestureDetector(getApplicationContext(),
				new HairScaleListener(this));

		// prepare gesture detector to detect rotate

		rotateDetector = new RotateDetector(getApplicationContext(),
				new HairRotateListener(this));

		// prepare gesture detector to detect drag

		dragDetector = new DragDetector(getApplicationContext(), new DragListener(this));

		// prepare gesture detector to detect move

		moveDetector = new MoveDetector(getApplicationContext(),
				new HairMoveListener(this));

		baseMatrix = new Matrix();

		imageScaleDetector = new ScaleGestureDetector(this, new ImageScaleListener(this));
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		// Must be set before loadImage below, since loadScaledBitmap reads it while choosing the
		// sample size.
		Imageselection.screenWidth = width;
		// Both calls ask for the same permission under different request codes;
		// onRequestPermissionsResult checks only 51.
		requestStoragePermission(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
		requestStoragePermission(UNCHECKED_PERMISSIONS_REQUEST);

		Intent ex = getIntent();
		String addr = ex.getStringExtra("image_Uri");
		// The parsed URI is kept in the field because loadImage decodes from imageUri, not from
		// the string it is given.
		imageUri = Uri.parse(addr);
		loadImage(addr);
		colorPicker.setVisibility(View.INVISIBLE);
		stylePicker.setVisibility(View.INVISIBLE);

		saveButton.setOnClickListener(new SaveClickListener(this));

		saveEraserButton.setOnClickListener(new EraserClickListener(this));
		
		// Share and save use the same listener type, so both buttons start the same
		// save-then-share flow.
		shareButton.setOnClickListener(new SaveClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		tintColorButtons();
	}

	/**
	 * Tints each of the 30 swatch buttons with the same colour ApplyColors gives the overlay for
	 * that button, so the swatch previews the result.
	 */
	public void tintColorButtons() {
		ImageButton btn = (ImageButton) findViewById(R.id.color1_button);
		btn.setColorFilter(Color.parseColor("#FF8000"), PorterDuff.Mode.MULTIPLY);
		btn = (ImageButton) findViewById(R.id.color2_button);
		btn.setColorFilter(Color.parseColor("#F0E68C"), PorterDuff.Mode.MULTIPLY);
		btn = (ImageButton) findViewById(R.id.color3_button);
		btn.setColorFilter(Color.parseColor("#00EEEE"), PorterDuff.Mode.MULTIPLY);
		btn = (ImageButton) findViewById(R.id.color4_button);
		btn.setColorFilter(Color.parseColor("#FF83FA"), PorterDuff.Mode.MULTIPLY);
		btn = (ImageButton) findViewById(R.id.color5_button);
		btn.setColorFilter(Color.parseColor("#E6CEA8"), PorterDuff.Mode.MULTIPLY);
		btn = (ImageButton) findViewById(R.id.color6_button);
		btn.setColorFilter(Color.parseColor("#A56B46"), PorterDuff.Mode.MULTIPLY);
		btn = (ImageButton) findViewById(R.id.color7_button);
		btn.setColorFilter(Color.parseColor("#B55239"), PorterDuff.Mode.MULTIPLY);
		btn = (ImageButton) findViewById(R.id.color8_button);
		btn.setColorFilter(Color.parseColor("#FFAEB9"), PorterDuff.Mode.MULTIPLY);
		btn = (ImageButton) findViewById(R.id.color9_button);
		btn.setColorFilter(Color.parseColor("#8D4A43"), PorterDuff.Mode.MULTIPLY);
		btn = (ImageButton) findViewById(R.id.color10_button);
		btn.setColorFilter(Color.parseColor("#EEE9E9"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color11_button);
	    btn.setColorFilter(Color.parseColor("#91553D"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color12_button);
	    btn.setColorFilter(Color.parseColor("#EEE0E5"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color13_button);
	    btn.setColorFilter(Color.parseColor("#FF4040"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color14_button);
	    btn.setColorFilter(Color.parseColor("#D02090"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color15_button);
	    btn.setColorFilter(Color.parseColor("#8E8E38"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color16_button);
	    btn.setColorFilter(Color.parseColor("#71635A"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color17_button);
	    btn.setColorFilter(Color.parseColor("#D8BFD8"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color18_button);
	    btn.setColorFilter(Color.parseColor("#71C671"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color19_button);
	    btn.setColorFilter(Color.parseColor("#977961"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color20_button);
	    btn.setColorFilter(Color.parseColor("#7D9EC0"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color21_button);
	    btn.setColorFilter(Color.parseColor("#AB82FF"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color22_button);
	    btn.setColorFilter(Color.parseColor("#FFB90F"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color23_button);
	    btn.setColorFilter(Color.parseColor("#FFF5E1"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color24_button);
	    btn.setColorFilter(Color.parseColor("#4876FF"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color25_button);
	    btn.setColorFilter(Color.parseColor("#FFA07A"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color26_button);
	    btn.setColorFilter(Color.parseColor("#BCD2EE"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color27_button);
	    btn.setColorFilter(Color.parseColor("#7171C6"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color28_button);
	    btn.setColorFilter(Color.parseColor("#C1FFC1"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color29_button);
	    btn.setColorFilter(Color.parseColor("#B7A69E"), PorterDuff.Mode.MULTIPLY);
	    btn = (ImageButton) findViewById(R.id.color30_button);
	    btn.setColorFilter(Color.parseColor("#BCEE68"), PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Applies the colour linked to the pressed swatch by multiplying the overlay's pixels: white
	 * parts take the colour fully, black parts stay black. Each new pick replaces the previous
	 * filter, and an id not listed leaves the current filter in place.
	 */
	public void ApplyColors(View selectedColor) {

		switch (selectedColor.getId()) {
		case R.id.color1_button:
			hairPreview.setColorFilter(Color.parseColor("#FF8000"), PorterDuff.Mode.MULTIPLY);
			break;
		case R.id.color2_button:
			hairPreview.setColorFilter(Color.parseColor("#F0E68C"), PorterDuff.Mode.MULTIPLY);
			break;
		case R.id.color3_button:
			hairPreview.setColorFilter(Color.parseColor("#00EEEE"), PorterDuff.Mode.MULTIPLY);
			break;
		case R.id.color4_button:
			hairPreview.setColorFilter(Color.parseColor("#FF83FA"), PorterDuff.Mode.MULTIPLY);
			break;
		case R.id.color5_button:
			hairPreview.setColorFilter(Color.parseColor("#E6CEA8"), PorterDuff.Mode.MULTIPLY);
			break;
		case R.id.color6_button:
			hairPreview.setColorFilter(Color.parseColor("#A56B46"), PorterDuff.Mode.MULTIPLY);
			break;
		case R.id.color7_button:
			hairPreview.setColorFilter(Color.parseColor("#B55239"), PorterDuff.Mode.MULTIPLY);
			break;
		case R.id.color8_button:
			hairPreview.setColorFilter(Color.parseColor("#FFAEB9"), PorterDuff.Mode.MULTIPLY);
			break;
		case R.id.color9_button:
			hairPreview.setColorFilter(Color.parseColor("#8D4A43"), PorterDuff.Mode.MULTIPLY);
			break;
		case R.id.color10_button:
			hairPreview.setColorFilter(Color.parseColor("#EEE9E9"), PorterDuff.Mode.MULTIPLY);
			break;
	    case R.id.color11_button:
	    	hairPreview.setColorFilter(Color.parseColor("#91553D"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color12_button:
	    	hairPreview.setColorFilter(Color.parseColor("#EEE0E5"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color13_button:
	    	hairPreview.setColorFilter(Color.parseColor("#FF4040"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color14_button:
	    	hairPreview.setColorFilter(Color.parseColor("#D02090"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color15_button:
	    	hairPreview.setColorFilter(Color.parseColor("#8E8E38"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color16_button:
	    	hairPreview.setColorFilter(Color.parseColor("#71635A"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color17_button:
	    	hairPreview.setColorFilter(Color.parseColor("#D8BFD8"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color18_button:
	    	hairPreview.setColorFilter(Color.parseColor("#71C671"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color19_button:
	    	hairPreview.setColorFilter(Color.parseColor("#977961"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color20_button:
	    	hairPreview.setColorFilter(Color.parseColor("#7D9EC0"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color21_button:
	    	hairPreview.setColorFilter(Color.parseColor("#AB82FF"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color22_button:
	    	hairPreview.setColorFilter(Color.parseColor("#FFB90F"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color23_button:
	    	hairPreview.setColorFilter(Color.parseColor("#FFF5E1"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color24_button:
	    	hairPreview.setColorFilter(Color.parseColor("#4876FF"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color25_button:
	    	hairPreview.setColorFilter(Color.parseColor("#FFA07A"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color26_button:
	    	hairPreview.setColorFilter(Color.parseColor("#BCD2EE"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color27_button:
	    	hairPreview.setColorFilter(Color.parseColor("#7171C6"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color28_button:
	    	hairPreview.setColorFilter(Color.parseColor("#C1FFC1"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color29_button:
	    	hairPreview.setColorFilter(Color.parseColor("#B7A69E"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    case R.id.color30_button:
	    	hairPreview.setColorFilter(Color.parseColor("#BCEE68"), PorterDuff.Mode.MULTIPLY);
	    	break;
	    }
	}

	/**
	 * Type 1 mirrors top to bottom and type 2 mirrors left to right; any other type returns null
	 * without creating a bitmap. The result is a new bitmap the same size as the source, drawn
	 * with filtering.
	 */
	public static Bitmap flipBitmap(
			Bitmap source, int type) {
		Matrix matrix = new Matrix();
		switch (type) {
		case 1:
			matrix.preScale(1.0f, -1.0f);
			break;
		case 2:
			matrix.preScale(-1.0f, 1.0f);
			break;
		default:
			return null;
		}
		return Bitmap.createBitmap(source, 0, 0,
				source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * This method is used to handle onClick Event of Buttons
	 */
	@Override
	public void onClick(View v) {
		// Each style button loads its drawable's bitmap into the overlay and keeps it in
		// hairBitmap. The cast needs every hair drawable to be a BitmapDrawable, and the overlay's
		// matrix, colour filter and alpha carry over to the new style.
		switch (v.getId()) {
		case R.id.hair_1:
			hairPreview.setImageResource(R.drawable.hair_1_color);
			hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_1_color)).getBitmap();
			hairPreview.setImageBitmap(hairBitmap);
			break;
		case R.id.hair_2:
			hairPreview.setImageResource(R.drawable.hair_2_color);
			hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_2_color)).getBitmap();
			hairPreview.setImageBitmap(hairBitmap);
			break;
		case R.id.hair_3:
			hairPreview.setImageResource(R.drawable.hair_3_color);
			hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_3_color)).getBitmap();
			hairPreview.setImageBitmap(hairBitmap);
			break;
		case R.id.hair_4:
			hairPreview.setImageResource(R.drawable.hair_4_color);
			hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_4_color)).getBitmap();
			hairPreview.setImageBitmap(hairBitmap);
			break;
		case R.id.hair_5:
			hairPreview.setImageResource(R.drawable.hair_5_color);
			hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_5_color)).getBitmap();
			hairPreview.setImageBitmap(hairBitmap);
			break;
		case R.id.hair_6:
			hairPreview.setImageResource(R.drawable.hair_6_color);
			hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_6_color)).getBitmap();
			hairPreview.setImageBitmap(hairBitmap);
			break;
		case R.id.hair_7:
			hairPreview.setImageResource(R.drawable.hair_7_color);
			hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_7_color)).getBitmap();
			hairPreview.setImageBitmap(hairBitmap);
			break;
		case R.id.hair_8:
			hairPreview.setImageResource(R.drawable.hair_8_color);
			hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_8_color)).getBitmap();
			hairPreview.setImageBitmap(hairBitmap);
			break;
		case R.id.hair_9:
			hairPreview.setImageResource(R.drawable.hair_9_color);
			hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_9_color)).getBitmap();
			hairPreview.setImageBitmap(hairBitmap);
			break;
		case R.id.hair_10:
			hairPreview.setImageResource(R.drawable.hair_10_color);
			hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_10_color)).getBitmap();
			hairPreview.setImageBitmap(hairBitmap);
			break;
	    case R.id.hair_11:
	    	hairPreview.setImageResource(R.drawable.hair_11_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_11_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_12:
	    	hairPreview.setImageResource(R.drawable.hair_12_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_12_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_13:
	    	hairPreview.setImageResource(R.drawable.hair_13_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_13_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_14:
	    	hairPreview.setImageResource(R.drawable.hair_14_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_14_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_15:
	    	hairPreview.setImageResource(R.drawable.hair_15_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_15_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_16:
	    	hairPreview.setImageResource(R.drawable.hair_16_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_16_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_17:
	    	hairPreview.setImageResource(R.drawable.hair_17_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_17_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_18:
	    	hairPreview.setImageResource(R.drawable.hair_18_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_18_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_19:
	    	hairPreview.setImageResource(R.drawable.hair_19_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_19_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_20:
	    	hairPreview.setImageResource(R.drawable.hair_20_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_20_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_21:
	    	hairPreview.setImageResource(R.drawable.hair_21_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_21_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_22:
	    	hairPreview.setImageResource(R.drawable.hair_22_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_22_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_23:
	    	hairPreview.setImageResource(R.drawable.hair_23_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_23_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_24:
	    	hairPreview.setImageResource(R.drawable.hair_24_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_24_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
	    case R.id.hair_25:
	    	hairPreview.setImageResource(R.drawable.hair_25_color);
	    	hairBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.hair_25_color)).getBitmap();
	    	hairPreview.setImageBitmap(hairBitmap);
	    	break;
		}
	}

	/**
	 * Draws the image_holder layout, which holds the photo and the overlay, into a new ARGB_8888
	 * bitmap at its measured size. If the layout has not been measured, a zero width or height
	 * makes createBitmap throw; the exception is logged and null is returned.
	 */
	public Bitmap captureScreen() {
		Bitmap capture = null;
		try {
			RelativeLayout holder = (RelativeLayout) findViewById(R.id.image_holder);
			// Gives transparent areas a white background in the capture; the colour stays set on
			// the layout on screen as well.
			holder.setBackgroundColor(Color.WHITE);
			capture = Bitmap.createBitmap(holder.getMeasuredWidth(), holder.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(capture);
			holder.draw(canvas);
		} catch (Exception ex) {
			Log.d("ScreenShotActivity",
					"Failed to capture screenshot because:" + ex.getMessage());
		}
		return capture;
	}

	/**
	 * Writes the bitmap as a full-quality PNG under a MenHairStyle folder in external storage and
	 * registers it with MediaStore. On success savedUri is a file URI built from the written file;
	 * the URI returned by the insert is not kept.
	 */
	public void saveBitmapToGallery(Bitmap screenShotBitmap) {
		// A null or recycled bitmap writes nothing and leaves savedUri at its previous value; a
		// failed write leaves it null.
		if (screenShotBitmap != null && !screenShotBitmap.isRecycled()) {
			File saveDir = new File(Environment.getExternalStorageDirectory()
					+ "/MenHairStyle");
			saveDir.mkdirs();
			Random generator = new Random();
			// The number starts between 0 and 999 and moves on past names already taken, so no
			// earlier picture is overwritten.
			int randomImageInt = generator.nextInt(1000);
			// E.g. a draw of 997 gives menhairstyle_997.png; if that exists the loop tries 998,
			// 999, 1000 and so on, so numbers can go past 999.
			String imageName = String.format("%s_%d.png", "menhairstyle",
					randomImageInt);
			File writeFile = new File(saveDir, imageName);
			while (writeFile.exists()) {
				writeFile = new File(saveDir, String.format("%s_%d.png", "menhairstyle", ++randomImageInt));
			}
			FileOutputStream fileOut = null;
			try {
				// The finally block below closes the stream on every path, including the early
				// returns.
				fileOut = new FileOutputStream(writeFile);
				try {
					if (!screenShotBitmap.compress(Bitmap.CompressFormat.PNG, 100,
							fileOut)) {
						savedUri = null;
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					savedUri = null;
					return;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				savedUri = null;
				return;
			} catch (Throwable error) {
				error.printStackTrace();
				savedUri = null;
				return;
			} finally {
				try {
					if (fileOut != null) {
						fileOut.close();
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			// Reached only once the picture is written: a failed write returns above with savedUri
			// null.
			ContentValues values = new ContentValues(3);
			values.put(MediaStore.Images.Media.TITLE, "menhairstyle");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			values.put(MediaStore.MediaColumns.DATA,
					writeFile.getAbsolutePath());
			// Set before the MediaStore insert, so a failing insert still leaves savedUri pointing
			// at the written file.
			savedUri = Uri.fromFile(writeFile.getAbsoluteFile());
			getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
	}

	/**
	 * Chains capture, write and share: a failed write shows the save_failed toast and stops,
	 * otherwise ShareImage is started with request code 2.
	 */
	public void saveImage(View layout) {
		savedBitmap = captureScreen();
		saveBitmapToGallery(savedBitmap);
		if (savedUri == null) {
			Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, ShareImage.class);
		// This relies on saveBitmapToGallery having set savedUri. When the capture is null it
		// keeps whatever value it had before.
		intent.putExtra("imageToShare-uri", savedUri.toString());
		startActivityForResult(intent, 2);
	}

	/**
	 * Sends the capture to Eraser as JPEG bytes at quality 50, not as a URI, though the extra uses
	 * the same key as the share path. The smaller JPEG keeps the byte array passed in the Intent
	 * small.
	 */
	public void saveImageEraser(View layout){
		savedBitmap = captureScreen();
		ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
		savedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bitmapStream);
		byte[] bitmapByteArray = bitmapStream.toByteArray();
		Intent intent = new Intent(this, Eraser.class);
		intent.putExtra("imageToShare-uri", bitmapByteArray);
		startActivityForResult(intent, 2);
	}

	/**
	 * Every detector sees each event so pinch, rotate, drag and move can act in the same gesture.
	 * Returning true consumes the event, so the overlay keeps receiving the move and up events of
	 * the gesture.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// use detectors
		hairScaleDetector.onTouchEvent(event);
		rotateDetector.onTouchEvent(event);
		dragDetector.onTouchEvent(event);
		moveDetector.onTouchEvent(event);

		// set image transform
		float imageX = imageWidth * imageScale / 2;
		float imageY = imageHeight * imageScale / 2;
		// Starts from identity each time so the transform is derived only from the fields, not
		// piled onto the previous matrix.
		imageMatrix.reset();
		imageMatrix.postScale(imageScale, imageScale);
		// Rotates about the centre of the scaled image, then the translate puts that centre at
		// (centerX, centerY); swapping the rotate and translate would swing the overlay about the
		// wrong point.
		imageMatrix.postRotate(rotation, imageX, imageY);
		imageMatrix.postTranslate(centerX - imageX, centerY - imageY);
		ImageView imageView = (ImageView) view;
		imageView.setImageMatrix(imageMatrix);
		imageView.setAlpha(alpha);

		return true;
	}

	/**
	 * Receives touches that no view consumed and feeds them to the photo's pinch detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// use detectors
		imageScaleDetector.onTouchEvent(event);

		return true;
	}

	/**
	 * The ExifInterface result is not used further. The photo is decoded from the imageUri field;
	 * if decoding throws, the view loads the URI directly. An IOException inside loadScaledBitmap
	 * returns null instead, which leaves the view empty rather than taking this fallback.
	 */
	public void loadImage(String imagePath) {
		try {
			ExifInterface exif = new ExifInterface(imagePath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try{
			photoView.setImageBitmap(loadScaledBitmap(this, imageUri));
		}catch (Exception e){
			photoView.setImageURI(imageUri);
		}
	}

	private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 51;
	private static final int UNCHECKED_PERMISSIONS_REQUEST = 1;
	@Override
	protected void onResume() {
		// The banner is resumed here and paused in onPause so it matches the activity's visible
		// state.
		if (adView != null) {
			adView.resume();
		}
		// Starts a fresh interstitial load on each resume while the current one has not loaded.
		if (!interstitialAd.isLoaded()) {
			loadInterstitialAd();
		}
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Requests read access to external storage on Android M and above.
	 * 
	 * @param requestCode request code passed to requestPermissions
	 * @return true when no request had to be made
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private boolean requestStoragePermission(int requestCode) {
		boolean result = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, requestCode);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Handles the result of the storage permission request.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissionString,
	                                       int[] grantResult) {
		// Request code 1 from onCreate falls to the default branch.
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
			if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
				if (Environment.getExternalStorageDirectory().canWrite())
					;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Below M the file at the URI path is decoded at full size. On M and above it reads the image
	 * size first, then decodes with a power-of-two sample size so the width comes close to
	 * screenWidth. Two streams are opened because the bounds pass consumes the first.
	 */
	private Bitmap loadScaledBitmap(Imageselection activity, Uri imageUri) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return BitmapFactory.decodeFile(imageUri.getPath());
		} else {
			try {
				// read only the bounds first
				InputStream in = activity.getContentResolver().openInputStream(imageUri);
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, o);
				in.close();

				// halve the sample size until the width fits the screen
				int scaleCapacity = 1, k = o.outWidth, size = screenWidth;
				while (k > size) {
					k /= 2;
					scaleCapacity *= 2;
				}

				in = activity.getContentResolver().openInputStream(imageUri);
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scaleCapacity;
				// Decodes are only approximately sized, since BitmapFactory may round inSampleSize
				// down to a power of two and decodes at most at the full size.
				Bitmap b = BitmapFactory.decodeStream(in, null, o2);
				in.close();

				return b;
			} catch (IOException e) {
				return null;
			}
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the local broadcast manager would
		// keep a reference to this activity after it is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(adLoadedReceiver);
		super.onDestroy();
	}
}
