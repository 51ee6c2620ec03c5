/*
 * Format templates for remote addresses, filled by String.format. The thumbnail templates take a
 * video id. The search templates take a result count or key together with a query. maxResults is
 * text for a count slot.
 */
package app.util;

public class UrlConstants {
    public static String youtubeSearchUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&maxResults=%s&q=%s&fields=items(id/videoId,snippet(thumbnails,title))&key=";
    public static String maxThumbnailUrl = "https://img.youtube.com/vi/%s/maxresdefault.jpg";
    public static String mediumThumbnailUrl = "https://img.youtube.com/vi/%s/mqdefault.jpg";
    public static String keywordSearchUrl = "http://203.0.113.10:3000/youtube/search?key=%s&keyword=%s";
    public static String hqThumbnailUrl = "https://i.ytimg.com/vi/%s/hqdefault.jpg";
    public static String maxResults = "50";
}
