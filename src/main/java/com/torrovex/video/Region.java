package com.torrovex.video;

/**
 * The region a caption is shown in. The subtitle files this app writes carry none, so it holds
 * nothing.
 */
public class Region {
}
