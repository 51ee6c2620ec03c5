/*
 * Starts searches for one SearchResultListener, choosing for each search between the YouTube and
 * keyword tasks from two remote config values, and keeps the current task so it can be cancelled.
 */
package app.search;

import android.os.AsyncTask;
import android.util.Log;

import app.config.ConfigManager;

public class SearchController implements SearchCallback {
  public SearchTask task;
  public final SearchResultListener listener;
  public long appVersionNeedYtApi = 19L;
  public long searchWithYoutube = 0L;
  
  public SearchController(SearchResultListener mListener) {
    this.listener = mListener;
  }

  public void cancel() {
    if (task != null) {
      // With true, the running background thread may be interrupted; a cancelled AsyncTask calls
      // onCancelled instead of onPostExecute, so the listener gets no onResults.
      task.cancel(true);
    }
  }

  public void search(final String query) {
    // A call made while the current task is still running is ignored; a task in any other status
    // is replaced by a new one.
    if (task == null || task.getStatus() != AsyncTask.Status.RUNNING) {
      appVersionNeedYtApi = ConfigManager.getInstance().getConfig().getLong("APP_VERSION_NEED_YT_API");
      searchWithYoutube = ConfigManager.getInstance().getConfig().getLong("SEARCH_WITH_YOUTUBE");
      Log.d("SearchLog", "app_version_config: " + appVersionNeedYtApi);
      Log.d("SearchLog", "ms: " + searchWithYoutube);
      // YouTube is used only when SEARCH_WITH_YOUTUBE is 1 and APP_VERSION_NEED_YT_API is below
      // 19: with 1 and 18 the YouTube task runs, while 1 and 19 runs the keyword task.
      if (searchWithYoutube == 1 && appVersionNeedYtApi < 19) {
        task = new YoutubeSearchTask(query, listener, this);
      } else {
        task = new KeywordSearchTask(query, listener, this);
      }
      task.execute();
    }
  }
}
