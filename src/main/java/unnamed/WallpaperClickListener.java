/*
 * Click handler that sets its bitmap as the device wallpaper through WallpaperManager and confirms
 * with a long toast; an IOException is only printed, with no toast.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import go.pixoplanet.manhair.ShareImage;

import java.io.IOException;

public class WallpaperClickListener implements View.OnClickListener {
    final ShareImage image;
    final Bitmap bitmap;

    public WallpaperClickListener(ShareImage image, Bitmap bitmap) {
        this.image = image;
        this.bitmap = bitmap;
    }

    /**
     * TargetApi only quiets lint; nothing here checks the SDK level at runtime.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        try {
            // Call the wallpaper manager and set wallpaper
            WallpaperManager wpm = WallpaperManager.getInstance(image.getApplicationContext());
            wpm.setBitmap(bitmap);
            Toast.makeText(image.getApplicationContext(), "Image set into WallPaper", Toast
                    .LENGTH_LONG).show();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
