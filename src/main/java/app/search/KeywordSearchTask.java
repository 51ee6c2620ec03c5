/*
 * Runs a keyword search off the UI thread: it formats the keyword search URL with the URL-encoded
 * query, fetches a JSON array through HttpRequest, and turns each element's videoId and title
 * strings into a VideoItem.
 */
package app.search;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import app.model.VideoItem;
import app.util.HttpRequest;
import app.util.UrlConstants;

import org.apache.http.NameValuePair;

public class KeywordSearchTask extends SearchTask {
  public KeywordSearchTask(String query, SearchResultListener mListener, SearchCallback callback) {
    super(query, mListener, callback);
  }

  @Override
  public ArrayList<VideoItem> doInBackground(String... params) {
    // Progress 1 makes the listener's onLoadingStarted run on the UI thread.
    publishProgress(1);
    Log.d("SearchLog", "Search amz");
    HttpRequest httpRequest = new HttpRequest();
    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
    String urlSearch = UrlConstants.keywordSearchUrl;
    String query = urlSearch;
    try {
      // Every Java platform supports UTF-8, so this catch should not fire; if it did, the
      // unformatted URL template would be requested.
      query = String.format(urlSearch, "YOUR_SEARCH_KEY", URLEncoder.encode(this.query, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    JsonArray response = httpRequest.request(query, "GET", nameValuePairs);
    // A null response reports an error and returns null, which onPostExecute still passes to
    // onResults.
    if (response == null) {
      publishProgress(2);
      return null;
    }
    try {
      ArrayList<VideoItem> videoItems = new ArrayList<>();

      // An empty array also reports an error, yet it returns the empty list, so the listener gets
      // onError and then onResults with no items.
      if (response.size() == 0) {
        publishProgress(2);
        return videoItems;
      }

      // An element that is not an object, or that lacks videoId or title, throws and sends the
      // whole search to the catch below, which drops the items already parsed.
      for (int k = 0; k < response.size(); k++) {
        JsonObject itemObj = response.get(k).getAsJsonObject();
        String videoId = itemObj.get("videoId").getAsString();
        String title = itemObj.get("title").getAsString();
        videoItems.add(new VideoItem(videoId, title));
      }

      return videoItems;
    } catch (Exception ex) {
      publishProgress(2);
      return null;
    }
  }
}
