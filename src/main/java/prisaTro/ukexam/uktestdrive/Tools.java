package prisaTro.ukexam.uktestdrive;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Tools {

    /**
     * Scales the bitmap so that it fits a square of the given side, keeping its shape. For example,
     * 200 x 100 fitted to 50 gives 50 x 25.
     */
    public static Bitmap fitToBoundsUseMinimumLength(Bitmap bitmap, int side) {
        float scale = Math.min((float) side / bitmap.getWidth(), (float) side / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    public static int fromDPToPX(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Asks the package manager of the running MainActivity.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            MainActivity.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
