/*
 * Base for the search AsyncTasks: subclasses fetch results in doInBackground and publish progress
 * codes, and this class turns those codes and the final list into listener calls on the UI thread.
 */
package app.search;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.model.VideoItem;

public abstract class SearchTask extends AsyncTask<String, Integer, ArrayList<VideoItem>> {
    public final String query;
    public final SearchResultListener listener;
    
    public SearchTask(String query, SearchResultListener mListener, SearchCallback callback) {
        this.query = query;
        this.listener = mListener;
    }

    @Override
    public void onPostExecute(ArrayList<VideoItem> videoItems) {
        super.onPostExecute(videoItems);
        // Receives null when a search fails, apart from the empty list that the keyword task
        // returns for an empty answer.
        listener.onResults(videoItems);
    }

    // Progress code 1 marks the start of a search, 2 a failed search.
    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (values[0] == 1) {
          listener.onLoadingStarted();
        } else if (values[0] == 2) {
          listener.onError();
        }
    }
}
