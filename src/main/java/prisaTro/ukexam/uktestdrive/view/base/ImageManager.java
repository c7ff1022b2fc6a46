package prisaTro.ukexam.uktestdrive.view.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageManager {

    /**
     * Loads assets/<imagePath>.png and returns null if the asset can't be opened, so callers may
     * get an empty image.
     */
    public static Bitmap getImage(Context context, String imagePath) {
        Bitmap image = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream stream = assetManager.open(imagePath + ".png");
            image = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}
