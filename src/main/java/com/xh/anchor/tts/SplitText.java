/*
 * Holds one pause-delimited segment built by BaseSynthesizer.splitText: its marker-split index,
 * the pause after it in seconds, its length-limited sub-sentences, and the running sub-sentence
 * count through it. toString reads texts.size(), so texts must be set first.
 */
package com.xh.anchor.tts;

import java.util.List;

public class SplitText {
	
	@Override
	public String toString() {
		return "SplitText{" +
				"index=" + index +
				", delay=" + delay +
				", total frame="+ texts.size()+
				", delayFrame=" + delayFrame +
				", texts=" + texts +
				'}';
	}

	private int index; //段落Index
	private float delay; //当前段落后面的延时时间（秒)
	private List<String> texts;//当前段落的所有分句
	/**
	 * Stays 0 for the trailing segment, because splitText does not set it there.
	 */
	private int delayFrame ;// 截至当前段落的累计分句数
	public void setDelay (float delay) {
		this.delay = delay;
	}
	public int getDelayFrame() {
		return delayFrame;
	}
	public void setIndex (int index) {
		this.index = index;
	}
	public List<String> getTexts() {
		return texts;
	}
	public void setDelayFrame(int delayFrame) {
		this.delayFrame = delayFrame;
	}


	public int getIndex () {
		return index;
	}


	public void setTexts (List<String> texts) {
		this.texts = texts;
	}

	public float getDelay () {
		return delay;
	}
}
