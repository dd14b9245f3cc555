package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.helpers;

import u.h.f.b;

/**
 * Adds no behaviour of its own; everything is inherited from b.
 */
public class GenericFileProvider extends b {
}
