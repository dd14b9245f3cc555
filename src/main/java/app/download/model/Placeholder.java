package app.download.model;

/**
 * Has no fields or methods, so its instances carry no state.
 * Nothing posts it: DownloadVideoActivity subscribes to it because EventBus registers only a
 * class that has a subscriber method.
 */
public class Placeholder {
}
