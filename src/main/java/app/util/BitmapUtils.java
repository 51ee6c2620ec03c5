/*
 * Static helpers. adCounter is the shared show counter that AdsManager advances. openUrl hands a
 * web address to another app. saveBitmap writes a PNG into a fixed subfolder of the public
 * Pictures directory and reports the outcome to a SearchMessageListener.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import app.search.SearchMessageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapUtils {
    /**
     * Starts at -1 so the first increment in AdsManager gives 0, which passes its modulo test.
     */
    public static long adCounter = -1;
    public static void openUrl(Context context, String url){
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns true only if the folder exists or was created and compressing and closing raised
     * nothing. A file with the same name is overwritten. If the folder cannot be made, savedPath
     * stays null in the failure report. A write exception reaches showMessageWithDetail twice:
     * once with the exception text and once with the generic text below.
     */
    public static boolean saveBitmap(Bitmap bitmap, String desiredName, SearchMessageListener listener){
        boolean result = true;
        String savedPath = null;
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/youtube_thumbnails_download");
        boolean directoryExists = directory.exists();
        if(!directoryExists){
            // mkdirs also creates any missing parent folders.
            result = directory.mkdirs();
        }
        if(result){
            File image = new File(directory, desiredName);
            savedPath = image.getAbsolutePath();
            try {
                OutputStream fOut = new FileOutputStream(image);
                // Compress into png format, quality 100%
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
            }
            catch (Exception e){
                result = false;
                Log.d("ABC", "Save image error: " + e.getMessage());
                listener.showMessageWithDetail(savedPath, e.getMessage());
                e.printStackTrace();
            }
            if(result){
                // A failure in the listener is reported but does not fail the save
                try {
                    listener.showMessage(savedPath);
                }
                catch (Exception e){
                    Log.d("ABC", "Save image error: " + e.getMessage());
                    listener.showMessageWithDetail(savedPath, e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        if(!result){
            listener.showMessageWithDetail(savedPath, "Can not download the thumbnail");
        }
        return result;
    }
}
