package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.helpers;

import androidx.core.content.FileProvider;

/**
 * Adds no behaviour of its own; everything is inherited from FileProvider.
 */
public class GenericFileProvider extends FileProvider {
}
