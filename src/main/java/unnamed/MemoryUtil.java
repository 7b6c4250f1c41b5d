/*
 * Estimates free memory in bytes and derives a size limit from it, capped by a second limit built
 * from a fixed value.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

public class MemoryUtil {
	private static final String TAG = MemoryUtil.class.getSimpleName();

	public static double getFreeMemory() {
		// Max heap minus used heap minus native allocations; e.g. 256 MB max, 64 total, 16 free
		// and 20 native leave 188 MB.
		return Double.valueOf(Runtime.getRuntime().maxMemory()) - (Double
				.valueOf(Runtime.getRuntime().totalMemory()) - Double
				.valueOf(Runtime.getRuntime().freeMemory())) - Double.valueOf(Debug
				.getNativeHeapAllocatedSize());
	}

	public static void logFreeMemory(Context context) {
		Log.e(TAG, "free memory own method = " + getFreeMemory() / (1024.0 * 1024.0));
	}

	public static int calculateLimit(Context context, int count, float magicValue) {
		int limit = 0;


		float valueBelowSdk11 = 160f;
		float valueAboveSdk11 = 30f;

		float factor = (Build.VERSION.SDK_INT <= Build.VERSION_CODES
				.HONEYCOMB) ? valueBelowSdk11 : valueAboveSdk11;

		limit = (int) Math.sqrt(getFreeMemory() / (factor * count));

		// A negative estimate makes the square root NaN, which casts to 0 and lands here.
		if (limit <= 0) {
			limit = computeLimit(count, magicValue);
		}


		limit = Math.min(limit, computeLimit(count, magicValue));

		return limit;
	}

	private static int computeLimit(int count, float magicValue) {
		int limit;
		// E.g. magicValue 2000 and count 4 give 2000 / 2 = 1000.
		limit = (int) (magicValue / Math.sqrt(count));
		Log.e(TAG, "limit = " + limit);
		return limit;
	}
}
