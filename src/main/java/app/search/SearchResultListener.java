/*
 * Receives search callbacks: loading started, an error, and the result list, which can be null.
 */
package app.search;

import java.util.ArrayList;

import app.model.VideoItem;

public interface SearchResultListener {
  void onResults(ArrayList<VideoItem> items);
  void onLoadingStarted();
  void onError();
}
