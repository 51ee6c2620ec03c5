/*
 * Searches through the YouTube search URL, trying API keys in turn from the API_KEY config value,
 * a JSON array of objects that each hold a key string. For each key it builds the URL, requests it
 * through HttpRequest, and reads every entry of the answer's items array into a VideoItem made
 * from snippet.title and id.videoId. An answer with items returns the list at once, while an error
 * answer moves on to the next key after a one-second pause.
 */
package app.search;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ConfigManager;
import app.model.VideoItem;
import app.util.HttpRequest;
import app.util.UrlConstants;

public class YoutubeSearchTask extends SearchTask {
  public YoutubeSearchTask(String query, SearchResultListener mListener, SearchCallback callback) {
    super(query, mListener, callback);
  }

  @Override
  public ArrayList<VideoItem> doInBackground(String... params) {
    Log.d("SearchLog", "Search youtube");
    publishProgress(1);
    String listKey = ConfigManager.getInstance().getConfig().getString("API_KEY");
    // Gson gives null for a null or empty config string, which skips the loop and reports an
    // error.
    JsonArray array = new Gson().fromJson(listKey, JsonArray.class);
    ArrayList<VideoItem> videoItems = new ArrayList<VideoItem>();
    String url = null;

    boolean successResponse = false;
    // Moves on to the next key only when the API answers with an error.
    for (int i = 0; !successResponse && array != null && i < array.size(); ) {
      JsonObject itemObj = array.get(i).getAsJsonObject();
      try {
        // The key is appended to the template first, then format fills it with maxResults followed
        // by the encoded query.
        url = UrlConstants.youtubeSearchUrl + itemObj.get("key").getAsString();
        url = String.format(url, UrlConstants.maxResults, URLEncoder.encode(query, "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        publishProgress(2);
      }

      JSONObject response = new HttpRequest().request(url, "GET", new ArrayList(), itemObj);
      try {
        JSONArray jsonArray = response.getJSONArray("items");
        // Set as soon as an items array is found, so an answer with zero items still counts as
        // success and returns an empty list.
        successResponse = true;
        for (int k = 0; k < jsonArray.length(); k++) {
          JSONObject video = jsonArray.getJSONObject(k);
          JSONObject snippet = video.getJSONObject("snippet");
          String title = snippet.getString("title");
          snippet.getJSONObject("thumbnails");
          JSONObject id = video.getJSONObject("id");
          String videoId = id.getString("videoId");
          videoItems.add(new VideoItem(videoId, title));
        }
        return videoItems;
      } catch (JSONException e) {
        e.printStackTrace();
        try {
          response.getJSONObject("error");
          // With three keys that all answer with an error, three requests are made, each followed
          // by a pause of about a second, and then the loop ends.
          i++;
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e1) {
            e1.printStackTrace();
          }
        } catch (JSONException ex) {
          // Neither items nor an error, as when a search finds nothing: asking again gets the same.
          break;
        }
      }
    }
    // An empty or null key list, an answer with neither items nor error, or running out of keys,
    // reports an error.
    if (!successResponse) {
      publishProgress(2);
    }
    // Every path that reaches this line hands onResults a null list.
    return null;
  }
}
