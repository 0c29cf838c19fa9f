/*
 * Saves the images of a web page to the device. Download checks write permission and starts a
 * background task. The task fetches the page with Jsoup, selects img elements inside the div with
 * id vungdoc, resolves each src to an absolute URL and hands it to getImages. getImages copies the
 * bytes into a Downloads folder under the external storage root, naming the file after the URL's
 * last path segment. Images are fetched one at a time, and the task's result is always an empty
 * string.
 */
package comm.mangamo.mangamon.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DownloadImages {

    /**
     * The download task starts only when the permission is granted; without it nothing is done.
     */
    public void Download(Context context,String url){
        int permissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permissionCheck== PackageManager.PERMISSION_GRANTED){
            // Each call starts a new task; tasks started with execute run one at a time on
            // AsyncTask's shared serial executor.
            new DownloadTaskImages().execute(url);
        }
    }

    private static void getImages(String imageUrl, String destinationFile) throws IOException {

        // A trailing slash is dropped first, so .../p.jpg/ and .../p.jpg both give the name
        // /p.jpg. The name keeps its leading slash and any query string.
        int lastIndex = imageUrl.lastIndexOf("/");
        if (lastIndex == imageUrl.length() - 1) {
            imageUrl = imageUrl.substring(0, lastIndex);
        }
        String fileName = imageUrl.substring(imageUrl.lastIndexOf("/"),
                imageUrl.length());
        System.out.println(fileName);
        URL url = new URL(imageUrl);
        // Both streams are closed even if reading fails, and an existing file with the same name
        // is overwritten.
        try (InputStream is = url.openStream();
             OutputStream os = new BufferedOutputStream(new FileOutputStream(
                     destinationFile + fileName))) {

            int b;
            while ((b = is.read()) != -1) {
                os.write(b);
            }
        }

    }

    private class DownloadTaskImages extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            Connection connection = null;
            Document doc = null;
            String data = "";
            // Images are written under the external storage root, in the "Downloads" folder, which
            // is made when missing.
            String destinationFile = Environment.getExternalStorageDirectory() + "/Downloads" + "/";
            // The result of mkdirs is not checked. If the folder cannot be made, each image write
            // throws an IOException, which the per-image catch handles.
            new File(destinationFile).mkdirs();
            try {
                connection = Jsoup.connect(urls[0]);
                doc = connection.get();
                if (doc != null) {
                    Elements srcElements = doc.select("div#vungdoc img");
                    for (Element element : srcElements) {
                        String absSrc = element.absUrl("src");
                        System.out.println("Image Found!");
                        System.out.println("src attribute is : " + absSrc);
                        // Images are fetched one after another on this background thread. An
                        // image that fails is skipped and the rest are still fetched.
                        try {
                            getImages(absSrc, destinationFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
        }
    }
}
