/*
 * Declares one callback that takes the selected VideoItem.
 */
package app.search;

import app.model.VideoItem;

public interface VideoSelectListener {
  void onVideoSelected(VideoItem item);
}
