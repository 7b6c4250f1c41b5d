package go.pixoplanet.manhair;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started on exit with a cleared task: it only finishes itself.
 */
public class Exiter extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
