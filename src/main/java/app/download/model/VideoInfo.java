/*
 * A plain data holder filled field by field. Strings default to empty rather than null, so callers
 * such as DownloadAfterAdAction can call trim and replace on title and username without null
 * checks, unless someone assigns null to these public fields.
 */
package app.download.model;

/**
 * The details of one video as the backend's getInfo answers them; text fields start empty and
 * counts at 0.
 */
public final class VideoInfo {
    public String title = "";
    public String userId = "";
    public String username = "";
    public String profilePicUrl = "";
    public String thumbnailUrl = "";
    public String watermarkUrl = "";
    public String noWatermarkUrl = "";
    public String musicName = "";
    public String musicUrl = "";
    public String musicCoverUrl = "";
    public int viewCount;
    public int likeCount;
    public int commentCount;
    public int shareCount;
}
