/*
 * Saves one object per file in the app's private storage with Java serialization and reads it
 * back, falling back to a caller-supplied default when the file cannot be read.
 */
package prisaTro.ukexam.uktestdrive.model;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileManager {

    public static final String SIGN_STATISTIC = "sign_statistic";
    public static String STATISTIC_DATA_SAVE_PATH = "statistic";
    public static final String EXEPTIONS = "exeptions";

    public static void saveObject(Context context, String fileName, Object object) {

        try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {

            os.writeObject(object);

        } catch (Exception ex) {
            // Write failures are only printed, so the caller gets no sign that nothing was saved.
            ex.printStackTrace();
        }
    }

    public static Object loadObject(Context context, String fileName, Object defaultValue) {

        Object result;

        try (FileInputStream fis = context.openFileInput(fileName);
             ObjectInputStream is = new ObjectInputStream(fis)) {

            result = is.readObject();

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, such as a missing file or a stored form that no longer deserializes,
            // yields defaultValue instead of reaching the caller.
            result = defaultValue;
        }

        return result;
    }
}
