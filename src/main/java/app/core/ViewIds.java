/*
 * Copies layout view ids from the generated R class into public constants of the same names. Code
 * can then look views up through ViewIds.x and get exactly the view findViewById(R.id.x) would
 * return. Every field is set from R.id when the class initializes. A field whose id no longer
 * exists in any resource stops the build here.
 */
package app.core;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;

/**
 * The view ids the code reads through this class, each equal to its R.id value.
 */
public final class ViewIds {
    /**
     * Each constant holds the same int as its R.id counterpart, so ids from both classes can be
     * compared or mixed freely. To add an id, declare it here under the same name as in the
     * layout.
     */
    public static final int btn_agree = R.id.btn_agree;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_delete = R.id.btn_delete;
    public static final int btn_download_tiktok = R.id.btn_download_tiktok;
    public static final int btn_exit = R.id.btn_exit;
    public static final int btn_start_download = R.id.btn_start_download;
    /**
     * Names are kept exactly as in the resources, so a text search for an id finds both the layout
     * and this class.
     */
    public static final int card_parent = R.id.card_parent;
    public static final int download_progress = R.id.download_progress;
    /**
     * No constructor is declared, so the default public one exists, but an instance carries
     * nothing beyond these static fields.
     */
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int grid_ads = R.id.grid_ads;
    public static final int iv_app_icon = R.id.iv_app_icon;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_preview = R.id.iv_preview;
    public static final int iv_profile_picture = R.id.iv_profile_picture;
    public static final int iv_selected = R.id.iv_selected;
    public static final int iv_status = R.id.iv_status;
    public static final int ll_banner = R.id.ll_banner;
    public static final int ll_empty_list = R.id.ll_empty_list;
    public static final int ll_image_titlebar = R.id.ll_image_titlebar;
    public static final int ll_video_titlebar = R.id.ll_video_titlebar;
    public static final int nav_view = R.id.nav_view;
    public static final int rl_network_download_info = R.id.rl_network_download_info;
    public static final int rl_no_connection = R.id.rl_no_connection;
    public static final int rl_progress = R.id.rl_progress;
    public static final int rv_collection_list = R.id.rv_collection_list;
    public static final int rv_download_list = R.id.rv_download_list;
    public static final int rv_downloaded_thumbnails = R.id.rv_downloaded_thumbnails;
    public static final int rv_downloaded_videos = R.id.rv_downloaded_videos;
    /**
     * The camelCase names here follow the layout ids as written. Renaming one means renaming it in
     * the resources and here together.
     */
    public static final int tabLayout = R.id.tabLayout;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_album_name = R.id.tv_album_name;
    public static final int tv_app_name = R.id.tv_app_name;
    public static final int tv_btn_one = R.id.tv_btn_one;
    public static final int tv_btn_two = R.id.tv_btn_two;
    public static final int tv_collection_name = R.id.tv_collection_name;
    public static final int tv_comments = R.id.tv_comments;
    public static final int tv_completed = R.id.tv_completed;
    public static final int tv_create = R.id.tv_create;
    public static final int tv_delete = R.id.tv_delete;
    public static final int tv_download_now = R.id.tv_download_now;
    public static final int tv_download_schedule = R.id.tv_download_schedule;
    public static final int tv_downloaded_size = R.id.tv_downloaded_size;
    public static final int tv_duration = R.id.tv_duration;
    public static final int tv_heart = R.id.tv_heart;
    public static final int tv_message = R.id.tv_message;
    public static final int tv_mp3 = R.id.tv_mp3;
    public static final int tv_music_name = R.id.tv_music_name;
    public static final int tv_network_any = R.id.tv_network_any;
    public static final int tv_network_download_info = R.id.tv_network_download_info;
    public static final int tv_network_mobile_data = R.id.tv_network_mobile_data;
    public static final int tv_network_wifi = R.id.tv_network_wifi;
    public static final int tv_no_watermark = R.id.tv_no_watermark;
    public static final int tv_play = R.id.tv_play;
    public static final int tv_profile_pic = R.id.tv_profile_pic;
    public static final int tv_select_playlist = R.id.tv_select_playlist;
    public static final int tv_share = R.id.tv_share;
    public static final int tv_share_count = R.id.tv_share_count;
    /**
     * Each of these must keep matching a declared id, because a missing name fails compilation of
     * this line rather than a lookup at run time.
     */
    public static final int tv_speed = R.id.tv_speed;
    public static final int tv_thumbnail = R.id.tv_thumbnail;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_user_id = R.id.tv_user_id;
    public static final int tv_username = R.id.tv_username;
    public static final int tv_video = R.id.tv_video;
    public static final int tv_video_view = R.id.tv_video_view;
    public static final int tv_view = R.id.tv_view;
    public static final int tv_with_watermark = R.id.tv_with_watermark;
    public static final int txt_collection_name = R.id.txt_collection_name;
    /**
     * Ids that differ only in prefix, such as tv_video and tv_video_view, are separate views; keep
     * each pointing at its own R.id.
     */
    public static final int videoPlayer = R.id.videoPlayer;
    public static final int viewPager = R.id.viewPager;
}
