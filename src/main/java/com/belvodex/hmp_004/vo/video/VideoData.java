/*
 * Serializable holder for one video entry: a text, an audio file name with its extension, a list
 * of Video_Pic images and a video value. Serializing it also writes the Pics list, so Video_Pic
 * elements must be serializable too.
 */
package com.belvodex.hmp_004.vo.video;

import com.belvodex.hmp_004.media.Video_Pic;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoData implements Serializable {
	private String characters;
	private String sounds;// 音频文件名称(包含后缀)
	private ArrayList<Video_Pic> Pics;
	private String video;//视频

	public String getCharacters() {
		return characters;
	}

	public void setCharacters(String characters) {
		this.characters = characters;
	}

	public String getSounds() {
		return sounds;
	}

	public void setSounds(String sounds) {
		this.sounds = sounds;
	}

	public ArrayList<Video_Pic> getPics() {
		return Pics;
	}

	/**
	 * Stores the caller's list reference, not a copy.
	 */
	public void setPics(ArrayList<Video_Pic> pics) {
		Pics = pics;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

}
