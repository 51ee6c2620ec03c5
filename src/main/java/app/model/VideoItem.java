/*
 * Plain value for one video: its id, an optional title, and thumbnail addresses made by putting
 * the id into the UrlConstants templates.
 */
package app.model;

import app.util.UrlConstants;

public class VideoItem {
    public String title;
    public String videoId;
    public String thumbnailUrl;
    public VideoItem(String videoId){
        this.videoId = videoId;
        // The full-resolution address is fixed here, while the medium one is rebuilt on each
        // getMediumThumbnailUrl call.
        thumbnailUrl = String.format(UrlConstants.maxThumbnailUrl, videoId);
    }
    /**
     * The one-argument constructor leaves title null. This one sets it.
     */
    public VideoItem(String videoId, String videoTitle){
        this.videoId = videoId;
        thumbnailUrl = String.format(UrlConstants.maxThumbnailUrl, videoId);

        this.title = videoTitle;
    }

    public String getThumbnailUrl(){
        return thumbnailUrl;
    }

    public String getMediumThumbnailUrl(){
        return String.format(UrlConstants.mediumThumbnailUrl, videoId);
    }

    public String getTitle(){
        return title;
    }

    public String getVideoId(){
        return videoId;
    }
}
