/*
 * Shows an image handed in as bytes on a drawing view, saves what the view holds as a PNG on
 * external storage and then either shows an interstitial ad or opens ShareImage with the saved
 * file's uri. saveBitmap reports its outcome only through savedUri, which saveImage reads straight
 * after the call, so the two must run in that order. The interstitial is requested once in
 * onCreate, and saveImage checks that it has loaded before showing it. A toggle button shows or
 * hides a seek bar that is handed to SliderChangeListener.
 */
package go.pixoplanet.manhair;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import unnamed.AdDismissListener;
import unnamed.SignatureView;
import unnamed.SliderChangeListener;

public class Eraser extends Activity{
	
	public int brushSize;
	boolean saveEnabled= true;
	public SignatureView drawView;
	/**
	 * Uri of the last file written by saveBitmap, or null after a failed write.
	 */
	public Uri savedUri;
	SeekBar sizeSlider;
	boolean sliderVisible=false;

	Bitmap savedBitmap;
private AdView bannerAd;
private InterstitialAd interstitialAd;

/**
 * saveImage shows this ad only if isLoaded is true by then, and otherwise goes straight to
 * sharing.
 */
private void loadInterstitialAd() {
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
    AdRequest adRequest = new AdRequest.Builder().build();
    interstitialAd.loadAd(adRequest);
}



  @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.eraser_main);

	// Prepare the interstitial ad
    loadInterstitialAd();

	// Look up the AdView as a resource and load a request.
    bannerAd = (AdView) this.findViewById(R.id.adView);
    AdRequest adRequest2 = new AdRequest.Builder().build();
    bannerAd.loadAd(adRequest2);

sizeSlider = (SeekBar) findViewById(R.id.slider);
sizeSlider.setVisibility(View.INVISIBLE);

Bundle extras = getIntent().getExtras();
// The activity needs a byte array extra under this key (bytes, despite the name), and decodes the
// whole array into the bitmap to edit.
byte[] imageBytes = extras.getByteArray("imageToShare-uri");
Bitmap imageBitmap= BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
drawView = new SignatureView(this,imageBitmap);
RelativeLayout container = (RelativeLayout)findViewById(R.id.eraser_container);
// Index 0 puts the drawing view first in the container, so the layout's other children are drawn
// over it.
container.addView(drawView,0);
this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
  
  /**
   * A null or recycled bitmap saves nothing and leaves savedUri as it was; a failed write leaves
   * it null.
   */
  public void saveBitmap(Bitmap mBitmap) {
	  if (mBitmap != null && !mBitmap.isRecycled()) {
		  		File defaultStorageLocation = new File(Environment.getExternalStorageDirectory() + "/MenHairStyle");
		  		defaultStorageLocation.mkdirs();
		  		FileOutputStream fos = null;
		  		// Names start from a random menhairstyle_0.png to menhairstyle_999.png and move on
		  		// past names already taken, so no earlier picture is replaced.
		  		int i= new Random().nextInt(1000);
		  		File file = new File(defaultStorageLocation, String.format("%s_%d.png",
		  				"menhairstyle", i));
		  		// Probing moves upward one number at a time: if menhairstyle_412.png and _413.png
		  		// exist and 412 was drawn, the file becomes _414.png, and numbers can pass 999.
		  		while (file.exists()) {
		  			file = new File(defaultStorageLocation, String.format("%s_%d.png", "menhairstyle", ++i));
		  		}
		  		try {
		  			fos = new FileOutputStream(file);
		  			try {
		  				// compress returns false when the PNG cannot be written, which counts as a
		  				// failed save.
		  				if (!mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
		  					savedUri = null;
		  					return;
		  				}
		  			} catch (Exception e) {
		  				e.printStackTrace();
		  				savedUri = null;
		  				return;
		  			}
		  		} catch (Exception e) {
		  			e.printStackTrace();
		  			savedUri = null;
		  			return;
		  		} catch (Throwable t) {
		  			// reported twice when the stream could not be opened
		  			if (fos == null) {
		  				t.printStackTrace();
		  			}
		  			t.printStackTrace();
		  			savedUri = null;
		  			return;
		  		} finally {
		  			// The finally block runs on the early returns above too, so an opened stream
		  			// is closed on every path.
		  			try {
		  				if (fos != null) {
		  					fos.close();
		  				}
		  			} catch (Throwable t) {
		  				t.printStackTrace();
		  			}
		  		}

		  		 // Reached only once the picture is written: a failed write returns above with
		  		 // savedUri null.
		  		 ContentValues image = new ContentValues(3);
		  	        image.put(MediaStore.Images.Media.TITLE, "menhairstyle");
		  	        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		  	        image.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());

		  	        // savedUri is set before the MediaStore insert, and the row that insert
		  	        // returns is not used.
		  	        savedUri = Uri.fromFile(file.getAbsoluteFile());

		  	        ContentResolver resolver = getContentResolver();
		  	        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

		  	}
	  
	}
  
  public void saveImage (View view){
	  // The view's current bitmap is kept in savedBitmap and saved.
	  savedBitmap = drawView.getBitmap();
	    saveBitmap(savedBitmap);
	    // The toast is shown and nothing further happens when the write fails.
	    if (savedUri == null) {
	    	Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
	    	return;
	    }
	    
	    // With the ad showing, ShareImage is not started here, and the listener is given this
	    // activity.
	    if (interstitialAd.isLoaded()) {
		    interstitialAd.setAdListener(new AdDismissListener(this));
	    	interstitialAd.show();
	    
	    }else{
	    	Intent intent = new Intent(Eraser.this, ShareImage.class);
			intent.putExtra("imageToShare-uri",savedUri.toString());
	    	// ShareImage gets the saved file as a uri string under the same key, with request code
	    	// 2.
	    	startActivityForResult(intent, 2);
	    }
	    
  }


public void showSlider(View view){
ImageButton showSlider = (ImageButton) findViewById(R.id.showSliderButton);
if(sizeSlider.getVisibility()== View.VISIBLE){
sizeSlider.setVisibility(View.INVISIBLE);
showSlider.setImageResource(R.drawable.showslider_button);
}else{
	sizeSlider.setVisibility(View.VISIBLE);
	showSlider.setImageResource(R.drawable.frontbrowse_icon);
	// Every time the slider is shown, its range is reset to 0–60, its position to 10, and a new
	// listener is attached.
	sizeSlider.setMax(60);
	sizeSlider.setProgress(10);
	sizeSlider.setVisibility(View.VISIBLE);
	sizeSlider.setOnSeekBarChangeListener(new SliderChangeListener(this));
}

}

}
