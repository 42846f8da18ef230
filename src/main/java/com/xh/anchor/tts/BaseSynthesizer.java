/*
 * Holds the state and text handling shared by text-to-speech synthesizers, leaving configure and
 * doSynthesize to subclasses. initialize fixes the call order: prepare creates the temporary
 * directory and marks the run finished, setText normalizes whitespace and punctuation, every
 * counter and flag is reset, then configure and doSynthesize run on the calling thread. splitText
 * breaks text at bracketed second-count pause markers into SplitText segments, each cut further
 * into pieces of bounded length. Per-index temporary .pcm and .mp3 paths name the audio files, and
 * results go out through SynthesizerListener.
 */
package com.xh.anchor.tts;

import android.content.Context;

import com.xh.media.manager.AudioPathManager;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.EmojiFilter;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TTS 文字转语音 将文字合成语音
 */
public abstract class BaseSynthesizer {

	/**
	 * Static and not final, so one assignment changes it for every instance.
	 */
	public static int maxTextLength = 300;
	public static final int MSG_PROGRESS = 10000;
	public static final int MSG_COMPLETE =10001;
	public int frameIndex;
	public int startFrame;
	public int frameOffset;
	public int frameCursor;
	public int totalFrames;

	protected int mp3Frames = 0;
	protected int pcmFrames = 0;
	protected int currentPercent = 0;

	/**
	 * 合成是否已结束的标识。
	 */
	public boolean finished;
	/**
	 * 是否正在生成合成语音
	 */
	public boolean busy;
	protected String sourceText;
	protected String filteredText;
	String anchorId;
	String speeds;

	public int speedLevel = 0;

	byte[] audioBytes;

	int lastSegmentIndex = -1;

	boolean synthesizing = false;

	public int segmentIndex;
	/**
	 * Static, and initialize resets it to 0, so starting any instance resets it for all.
	 */
	public static int elapsed;
	protected int synthesizedCount;

	protected List<SplitText> segments = new ArrayList <SplitText> ();
	protected SynthesizerListener listener  ;
	protected Context context;

	public interface SynthesizerListener {

		/**
		 * Called before synthesis begins.
		 */
		void onStart ();

		/**
		 * Synthesis progress callback.
		 */
		void onProgress (int progress ,String info);

		/**
		 * Called after synthesis completes.
		 */
		void onComplete(int frameCount ,String outputPath);

		/**
		 * Called when synthesis fails.
		 */
		void onError(String errorMessage);
	}


	public BaseSynthesizer (Context ctx) {
		this.context = ctx;
	}

	/**
	 * Turns line breaks, no-break spaces and ideographic spaces into plain spaces. A null input
	 * throws inside the try and comes back as null.
	 */
	public static String normalizeSpaces (String input) {
		try {
			input = input.replaceAll("\r\n", " ");
			input = input.replaceAll("\n", " ");
			input = input.replaceAll("\u00a0", " ");
			input = input.replaceAll("\u3000", " ");
		} catch (Exception e) {
			// 出错时返回已处理的文本
		}
		return input;
	}

	private void onInit () {
	}

	/**
	 * Allocates a buffer of the file's reported length. If the file is missing or the read fails,
	 * the stack trace is printed and the buffer is still returned, left as zeros where nothing was
	 * read.
	 */
	public static byte[] readFileBytes(File file) {
		byte[] buffer = new byte[(int) file.length()];
		FileInputStream stream;
		try {
			stream = new FileInputStream(file);
			try {
				stream.read(buffer);
			} finally {
				stream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return buffer;
	}

	/**
	 * Adds the share of text before startFrame, as a percentage, to the current chunk's share
	 * scaled by the chunk's own percent. Example: text length 200, startFrame 50, frameIndex 100,
	 * percent 60 gives 25 + 0.25*60 = 40. It divides by sourceText.length(), so setText must have
	 * run first.
	 */
	public int calcProgress (int percent) {
		int pos = frameIndex - startFrame;
		double p1 = pos * 1.0 / sourceText.length();

		double p2 = startFrame * 1.0 / sourceText.length() * 100.0;
		return (int) (p2 + p1 * percent);
	}

	/**
	 * 收集已生成的各段mp3文件。
	 */
	public void collectMp3Files () {
		ArrayList <String> mp3Files = new ArrayList <String> ();
		// Checks indices 0 to mp3Frames-1 and keeps only files whose size is above zero, so
		// missing or empty segment files are skipped.
		for (int i = 0; i < mp3Frames; i++) {
			if (FileUtil.getFileSize(context ,CommonConfig.getTmpPath() + "." + i
					+ ".mp3") > 0) {
				mp3Files.add(CommonConfig.getTmpPath() + "." + i
						+ ".mp3");
			}
		}
	}

	/**
	 * Shares the index-numbered naming of getMp3Path, so the PCM and MP3 files of one segment sit
	 * side by side under the temp path.
	 */
	protected String getPcmPath (int index) {
		return CommonConfig.getTmpPath() + "." + index
				+ ".pcm";
	}

	/**
	 * Mark Synthesis finished.
	 */
	public void markFinished () {

		finished = true;
		busy = false;
	}

	/**
	 * Send Synthesis finish event.
	 */
	public void notifyComplete () {
		collectMp3Files();
		// Requires setListener to have been called first; the listener receives a frame count of 0
		// and an empty path.
		listener.onComplete(0,"");
	}

	public final void setListener(SynthesizerListener listener) {
		this.listener = listener;
	}

	protected int splitText (String text ,int maxLen) {
		int len = 0;
		text = EmojiFilter.filterEmoji(text);
		segments.clear();
		// Matches one or more adjacent pause markers such as "[1.5秒]". The same pattern is used
		// for split below, so marker run k follows text piece k.
		Pattern p = Pattern.compile("(\\[(\\d+(.\\d+)?)秒\\])+");
		Matcher m = p.matcher(text);

		// 按 [n秒] 停顿标记拆分文字
		String[] sNumberNot = text.split("(\\[(\\d+(.\\d+)?)秒\\])+", -1);
		int index = 0;
		while (m.find()) {
			SplitText split = new SplitText();

			split.setIndex(index);
			float sumTime = 0f;
			// Splitting a marker run on brackets and 秒 leaves only the numbers, which are summed;
			// "[1秒][0.5秒]" gives 1.5.
			String[] split1 = m.group().split("[秒\\[\\]]");
			for (String spl : split1) {
				if (!StringUtil.isEmpty(spl)) {
					sumTime += Float.parseFloat(spl);
				}
			}
			// A piece that is empty after punctuation normalization and comma removal gets no
			// segment of its own.
			if (!StringUtil.isEmpty(normalizePunctuation(sNumberNot[index], true).replace(",", "").trim())) {
				split.setTexts(StringUtil.splitLongText(sNumberNot[index], maxLen));
				split.setDelay(sumTime);
				segments.add(split);

				len += split.getTexts().size();
				// delayFrame is the running piece count through this segment; for example,
				// segments of 2 and 3 pieces get 2 and 5.
				split.setDelayFrame(len);
			} else if (!segments.isEmpty()) {
				SplitText splitText = segments.get(segments.size() - 1);
				splitText.setDelay(splitText.getDelay() + sumTime);
			}
			index = index + 1;
		}

		// The text after the last marker becomes a final segment with no pause. Example:
		// "你好[1秒]世界[2秒][0.5秒]再见" gives delays 1, 2.5 and 0 and returns 3 when each piece fits in
		// maxLen.
		SplitText split = new SplitText();
		split.setDelay(0);

		split.setTexts(StringUtil.splitLongText(sNumberNot[index], maxLen));
		split.setIndex(index);
		segments.add(split);

		len += split.getTexts().size();
		return len;
	}

	/**
	 * Config Synthesis params.
	 */
	public abstract void configure ();

	/**
	 * Unlike prepare, which points AudioPathManager at the temp path itself, this points it at the
	 * combined output file.
	 */
	public void ensureTmpDir () {
		File tmp = new File(CommonConfig.getTmpPath());
		if(!tmp.exists())
			tmp.mkdirs();

		AudioPathManager.setOutputPath(getOutputPath());
	}

	/**
	 * Start synthesis thread.
	 */
	public void startSynthesisThread () {
		// Each call starts a new thread that runs doSynthesize unless finished is set.
		new Thread() {

			@Override
			public void run () {
				if (!finished)
					doSynthesize();
			}

		}.start();
	}

	/**
	 * Prepare synthesis.
	 */
	public void prepare() {

		// markFinished at the end leaves finished true, so initialize has to clear it afterwards.
		AudioPathManager.setOutputPath(CommonConfig.getTmpPath());
		File tmp = new File(CommonConfig.getTmpPath());
		if (!tmp.exists())
			tmp.mkdirs();

		markFinished();
	}

	/**
	 * Do synthesis.
	 */
	public abstract void doSynthesize ();

	protected String getMp3Path(int index) {
		return CommonConfig.getTmpPath() + "." + index
				+ ".mp3";
	}

	public void setText (String text) {
		sourceText = normalizeSpaces(text);
		filteredText=normalizePunctuation(sourceText, true);
	}
	
	/**
	 * Returns the length of the next chunk starting at posIndex. When more than len characters
	 * remain, it uses the position that StringUtil.getLastDotLocation finds within the next len
	 * characters, capped at len; otherwise it takes all the rest. Example: 20 characters left with
	 * len 300 returns 20. A chunk exactly len long that contains a space is cut back to its last
	 * space.
	 */
	public int findSplitIndex(String content,int posIndex,int len){
		//剩余文字超过 len 时，取 len 范围内最后一个句点的位置，否则取剩余长度
		long breakPoint=content.length() - posIndex > len ? StringUtil.getLastDotLocation(content.substring(posIndex, posIndex + len)) : content.length() - posIndex;
		//不超过 len
		breakPoint = breakPoint > len ? len : breakPoint;
		
		String a1=content.substring(posIndex, posIndex+ (int) breakPoint);
		
		if(a1.contains(" ") && a1.length()== len){
			 a1=a1.substring(0, a1.lastIndexOf(" "));
			return  a1.length();
		}else{
			return (int) breakPoint; 
		}
		
	}
	public final void setVoice (String anchor ,String speed) {
		anchorId = anchor;
		// When StringUtil.isEmpty accepts the anchor, a fixed default voice id is used; speed is
		// stored as given.
		if(StringUtil.isEmpty(anchor))
			anchorId="al_cuijie";
		speeds = speed;
	}

   /**
	 * 文字中的各种标点及特殊字符，转为统一的符号，如逗号，方便合成,并进行删除特殊颜文字
	 */
	public String normalizePunctuation(String text,boolean isNoSpace) {

		try {
			text = text.replaceAll("\n", ",");
			// In a replacement string $ is special, so "\\$" writes a literal dollar sign.
			text = text.replaceAll("＄", "\\$");
			text = text.replaceAll("｀", ",");
			text = text.replaceAll("～", ",");
			text = text.replaceAll("！", ",");
			text = text.replaceAll("@", ",");
			text = text.replaceAll("＃", ",");
			// Two ellipsis characters together become a single comma.
			text = text.replaceAll("\u2026\u2026", ",");
			text = text.replaceAll("&", ",");
			text = text.replaceAll("＊", ",");
			text = text.replaceAll("（", ",");
			text = text.replaceAll("）", ",");
			text = text.replaceAll("[：]", ",");
			text = text.replaceAll("？", ",");
			text = text.replaceAll("／", ",");
			text = text.replaceAll("｜", ",");
			text = text.replaceAll("[《]", ",");
			text = text.replaceAll("[》]", ",");
			text = text.replaceAll("[；]", ",");
			text = text.replaceAll("[。]", ",");
			text = text.replaceAll("~", ",");
			text = text.replaceAll("!", ",");
			text = text.replaceAll("@", ",");
			text = text.replaceAll("#", ",");
			text = text.replaceAll("&", ",");
			text = text.replaceAll("\\^", ",");
			text = text.replaceAll("[:]", ",");
			text = text.replaceAll("[?]", ",");
			// Inside a character class * is a literal and not a quantifier.
			text = text.replaceAll("[*]", "乘");
			text = text.replaceAll("[(]", ",");
			text = text.replaceAll("[)]", ",");
			text = text.replaceAll("[|]", ",");
			text = text.replaceAll("[<]", ",");
			text = text.replaceAll("[>]", ",");
			text = text.replaceAll("[;]", ",");
			text = text.replaceAll("：", ",");
			text = text.replaceAll("\\：", ",");
			text = text.replaceAll("\\”", ",");
			text = text.replaceAll("\\“", ",");
			//去除emoji表情符号
			String s1 = "☺";
			text = text.replaceAll(s1, "");
			// 去除双引号
			text = text.replaceAll("\"", "");
			text =Utils.filter(text);
		} catch (Exception e) {
			// 出错时返回已处理的文本
		}

		return text;

	}

	/**
	 * prepare runs before setText and the resets, and its markFinished is undone by finished =
	 * false. Unlike startSynthesisThread, this runs doSynthesize on the calling thread.
	 */
	public void initialize(String text) {
		prepare();
		setText(text);
		startFrame = 0;
		frameIndex = 0;
		frameCursor = 0;
		elapsed = 0;
		pcmFrames = 0;
		frameOffset = 0;
		synthesizedCount = 0;
		segmentIndex = 0;
		currentPercent = 0;
		totalFrames = 0;
		busy = false;
		synthesizing = false;
		finished = false;
		speedLevel = 0;
		configure();
		doSynthesize();
	}


	public String getOutputPath() {
		// A fixed file name under the temp path; ensureTmpDir passes it to AudioPathManager.
		return CommonConfig.getTmpPath() + ".synthesizer.mp3";
	}

}
