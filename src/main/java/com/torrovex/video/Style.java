package com.torrovex.video;

/**
 * The style of a caption. The subtitle files this app writes carry none, so it holds nothing.
 */
public class Style {
}
