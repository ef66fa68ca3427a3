/*
 * Holds a song's id, name, singer, preview url, memlevel and image url as strings, plus an ordered
 * list of nested XmlObject children under TYPE_SONG.
 */
package com.priviren.guardpeople.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A <song> and the objects nested in it.
 */
public class XmlSong extends XmlObject {

	/**
	 * All six attributes are Strings that stay null until set; songid is not parsed as a number.
	 */
	private String songid;
	private String song_name;
	private String singer;
	private String song_preview_url;
	/**
	 * Spelled memlevel here, while XmlItem uses memLevel; each class's accessors follow its own
	 * spelling.
	 */
	private String memlevel;
	private String songImageUrl;
	
	/**
	 * Created on the first addElement; setElements stores the caller's list itself, so later adds
	 * land in that list.
	 */
	private List<XmlObject> elements;
	
	public XmlSong() {
		super(TYPE_SONG);
	}

	public String getSongid() {
		return songid;
	}

	public void setSongid(String songid) {
		this.songid = songid;
	}

	public String getSong_name() {
		return song_name;
	}

	public void setSong_name(String song_name) {
		this.song_name = song_name;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getSong_preview_url() {
		return song_preview_url;
	}

	public void setSong_preview_url(String song_preview_url) {
		this.song_preview_url = song_preview_url;
	}

	public String getMemlevel() {
		return memlevel;
	}

	public void setMemlevel(String memlevel) {
		this.memlevel = memlevel;
	}

	public String getSongImageUrl() {
		return songImageUrl;
	}

	public void setSongImageUrl(String songImageUrl) {
		this.songImageUrl = songImageUrl;
	}

	/**
	 * Returns null until an element is added or a list is set.
	 */
	public List<XmlObject> getElements() {
		return elements;
	}

	public void setElements(List<XmlObject> elements) {
		this.elements = elements;
	}

	public void addElement(XmlObject element) {
		if (elements == null) {
			elements = new ArrayList<XmlObject>();
		}
		
		elements.add(element);
	}
}
