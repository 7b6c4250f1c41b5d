/*
 * Parses the "imageToShare-uri" extra once, decodes the file at its path for the preview, and
 * hands this activity to each button's listener, the wallpaper one also getting the bitmap. Every
 * send builds the same ACTION_SEND intent with the URI as its stream: two methods pin it to a
 * package, the third wraps it in a chooser.
 */
package go.pixoplanet.manhair;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import unnamed.FacebookClickListener;
import unnamed.InstagramClickListener;
import unnamed.ShareClickListener;
import unnamed.WallpaperClickListener;

/**
 * Shows the saved image passed as a file URI under "imageToShare-uri" and sends it on.
 */
public class ShareImage extends Activity {
	Uri imageUri;
	Bitmap imageBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_image);
		imageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
		// getPath gives a file path only for file-scheme URIs; if decoding fails the bitmap is
		// null and the preview stays empty.
		imageBitmap = BitmapFactory.decodeFile(imageUri.getPath());
		((ImageView) findViewById(R.id.shared_image)).setImageBitmap(imageBitmap);
		findViewById(R.id.facebook).setOnClickListener(new FacebookClickListener(this));
		findViewById(R.id.instagram).setOnClickListener(new InstagramClickListener(this));
		findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.wallpaper).setOnClickListener(new WallpaperClickListener(this, imageBitmap));
	}

	public void Facebook(View v) {
		sendTo("com.facebook.katana");
	}

	public void Instagram(View v) {
		sendTo("com.instagram.android");
	}

	public void ShareImage(View v) {
		startActivity(Intent.createChooser(sendIntent(), getString(R.string.share_via)));
	}

	private Intent sendIntent() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_STREAM, imageUri);
		return send;
	}

	private void sendTo(String appPackage) {
		try {
			// setPackage returns the same intent; if that app is not installed the start throws
			// and the toast below is shown instead.
			startActivity(sendIntent().setPackage(appPackage));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.app_missing, Toast.LENGTH_SHORT).show();
		}
	}
}
