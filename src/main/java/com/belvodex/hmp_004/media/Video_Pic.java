package com.belvodex.hmp_004.media;

import java.io.Serializable;

/** One picture of a VideoData (its Pics list); Serializable because VideoData is. VideoData reads no member of it. */
public class Video_Pic implements Serializable {
}
