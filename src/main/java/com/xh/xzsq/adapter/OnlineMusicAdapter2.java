/*
 * Binds a list of online background-music entries to list rows, showing each entry's name, size,
 * selection highlight, download status and a play/stop toggle. Taps on a row's download button or
 * tick image go to OnMusicItemListener.onItemClick2. A tap on the play area stops and releases the
 * one shared MusicPlayer2, then either clears the playing row or starts the tapped track behind a
 * loading dialog. The constructor registers the adapter as the DownloadManager listener; progress
 * and removal callbacks are posted to a main-looper Handler, which finds the row's button through
 * OnlineMusicFragment.findCachedView and rewrites its text and style. On every redraw,
 * playingPosition picks the row that shows the stop icon and selectedPosition picks the row whose
 * click area is selected.
 */
package com.xh.xzsq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mingyang.common.utils.AppEventLogger;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.LoadingDialog;
import com.xh.xzsq.export.DownloadTask;
import com.xh.xzsq.export.DownloadTask.DownloadState;
import com.xh.xzsq.fragment.OnlineMusicFragment;
import com.xh.media.manager.DownloadManager;
import com.xh.media.manager.DownloadManager.DownloadListener;
import com.xh.xzsq.network.bean.BgMusicItem;
import com.xh.xzsq.network.bean.BgMusicItems;
import com.xh.xzsq.play.MusicPlayer2;
import com.xh.xzsq.play.MusicPlayer2.MusicPlayerListener;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.ProgressWheel;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import debuglog.Logger;

/**
 * This adapter bridge data and listView,items can be selected and
 * operation can be done by click play button
 */
public class OnlineMusicAdapter2 extends BaseAdapter implements
		MusicPlayerListener, DownloadListener {
	private BgMusicItems musicItems;
	private Context context;
	OnMusicItemListener listener;
	private MusicPlayer2 musicPlayer;
	private boolean playing = false;
	/**
	 * A value of -1 means no row is playing; getView compares it with each row's position to
	 * choose the stop or play icon.
	 */
	private int playingPosition = -1;
	/**
	 * Public and set from outside; the row whose position matches gets rlClick marked selected,
	 * and -1 selects none.
	 */
	public int selectedPosition = -1;
	private int currentIndex = -1;
	private int initialIndex;
	int mode;
	private LoadingDialog loadingDialog;
	/**
	 * Set to 2 when the screen width from Utils.getScreenW exceeds 960, otherwise 1.
	 */
	private int scaleFactor;

	public OnlineMusicAdapter2(BgMusicItems datas, Context context,
			OnMusicItemListener l, int index) {
		this.musicItems = datas;
		listener = l;
		this.context = context;
		this.initialIndex = index;
		if (Utils.getScreenW(BaseApplication.getInstance()) > 960) {
			scaleFactor = 2;
		} else {
			scaleFactor = 1;
		}
		musicPlayer = new MusicPlayer2();
		// Download callbacks from here on arrive at this adapter, and the handler below turns them
		// into button updates.
		DownloadManager.getInstance().setDownloadListener(this);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; a non-null BgMusicItems is expected to carry a non-null
		// item list.
		return musicItems != null ? musicItems.item.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the BgMusicItem, so callers must index musicItems
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ListView listView;

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (listView == null) {
			// Captured from the first parent seen; the cast requires the adapter to be attached to
			// a ListView.
			listView = (ListView) parent;
		}
		OnlineMusicViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(BaseApplication.getInstance()).inflate(
					R.layout.online_music_tab_adapter, null);
			holder = new OnlineMusicViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.music_name);
			holder.sizeText = (TextView) view.findViewById(R.id.music_time);
			holder.clickArea = view.findViewById(R.id.rlClick);
			holder.downloadButton = (TextView) view
					.findViewById(R.id.download_btn);
			holder.playLayout = (RelativeLayout) view
					.findViewById(R.id.play_layout);
			holder.playButton = (ImageView) view.findViewById(R.id.play_btn);
			holder.progressWheel = (ProgressWheel) view
					.findViewById(R.id.progress_wheel);
			holder.selectImage = (ImageView) view.findViewById(R.id.select_img);
			holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
			holder.playLayout.setTag(holder);
			view.setTag(holder);
		} else {
			holder = (OnlineMusicViewHolder) view.getTag();
		}
		final BgMusicItem item = (BgMusicItem) musicItems.item.get(position);
		// A row is highlighted only when its item is flagged selected and its id also equals the
		// stored unique music id. A selected flag on any other item therefore shows the plain row.
		// The highlighted row also hides its download button.
		if (item.isSelected()
				&& CommonSetting.instance().getUniqueMusic().equals(item.id)) {
			holder.itemLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.color_f4f5ff));
			holder.selectImage.setVisibility(View.VISIBLE);
			holder.downloadButton.setVisibility(View.GONE);
		} else {
			holder.itemLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			holder.selectImage.setVisibility(View.GONE);
			holder.downloadButton.setVisibility(View.VISIBLE);
		}
		holder.nameText.setText(item.name);

		// An item with no url counts as already available and shows the filled "downloaded" style.
		// Otherwise updateDownloadButton works out the label from mode and the item's download
		// task.
		if (StringUtil.isEmpty(item.url)) {
			styleDownloadButton(holder.downloadButton, false);
			holder.downloadButton.setText(context
					.getString(R.string.downloaded));
		} else {
			styleDownloadButton(holder.downloadButton, true);
			updateDownloadButton(holder, item);

		}
		Log.e("#################",
				"mPlaInt==" + playingPosition + " position==" + position);
		// Every notifyDataSetChanged rebinds all visible rows, which keeps the icons in step with
		// playingPosition.
		if (playingPosition == position) {
			holder.playButton.setImageResource(R.mipmap.icon_music_stop);
		} else {
			holder.playButton.setImageResource(R.mipmap.icon_music);
		}
		if (selectedPosition == position) {
			holder.clickArea.setSelected(true);
		} else {
			holder.clickArea.setSelected(false);
		}

		holder.sizeText.setText("来源：用户分享   " + item.size + "MB");
		// Listeners are rebuilt on each bind so that a recycled view always acts on the position
		// it currently shows.
		holder.downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("DefaultLocale")
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick2(position);
				}
			}
		});
		holder.selectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick2(position);
				}
			}
		});
		holder.playLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				// The current track is always torn down first, with its listener detached, so
				// callbacks from the old track cannot reset playingPosition after the new one
				// starts.
				musicPlayer.setPlayerListener(null);
				musicPlayer.stop();
				musicPlayer.release();
				// Tapping the row that is already playing only stops it.
				if (playingPosition == position) {
					
					playingPosition = -1;
					
					notifyDataSetChanged();
					
					
				} else {
					// Set before notifying, so the tapped row shows the stop icon at once while
					// the track loads.
					playingPosition = position;

					AppEventLogger.logEvent("loop_index");
					notifyDataSetChanged();

					if (musicPlayer != null) {

						// This per-play listener, not the adapter's own MusicPlayerListener
						// methods, is what the player calls. It hides the loading dialog once the
						// track is prepared and clears the playing row when playback ends.
						musicPlayer
								.setPlayerListener(new MusicPlayerListener() {
									public void onStart() {
									}

									public void onPrepared() {
										hideLoading();
									}

									public void onStop() {
									}

									public void onPlaybackEnded() {
										playingPosition = -1;
										notifyDataSetChanged();
									}
								});
						showLoading();

						// items without a url play the bundled sample track
						if (StringUtil.isEmpty(item.url)) {

							musicPlayer.playRaw(
									context, R.raw.rainbow);
						} else {

							musicPlayer.playUrl(item.url);
						}

					}

				}
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		// These adapter-level callbacks only toggle the playing flag and, on start or end, redraw
		// the list.
		playing = true;
		this.notifyDataSetChanged();
	}

	@Override
	public void onPrepared() {
	}

	@Override
	public void onStop() {
		playing = false;
	}

	@Override
	public void onPlaybackEnded() {
		playing = false;
		this.notifyDataSetChanged();
	}

	/**
	 * Callbacks a host provides; onItemClick2 has an empty default, so implementers need not
	 * override it.
	 */
	public interface OnMusicItemListener {
		public void onItemSelected(BgMusicItem item, boolean isSelected);

		public void onItemDownload(BgMusicItem item);

		default public void onItemClick2(final int position) {

		}

		public void onPlayRequested(int position);
	}

	/**
	 * Caches each row's child views so that recycled rows skip repeated findViewById lookups.
	 */
	private static class OnlineMusicViewHolder {
		TextView nameText;
		TextView sizeText;
		TextView downloadButton;
		RelativeLayout playLayout;
		ImageView playButton;
		ProgressWheel progressWheel;
		ImageView selectImage;
		View clickArea;
		LinearLayout itemLayout;
		View descView;

	}

	/**
	 * Mode 0 makes every row with a url show "downloaded"; any other value looks up the item's
	 * task in DownloadManager.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Replaces the data and redraws; playingPosition is kept, so it now refers to the same index
	 * in the new list.
	 */
	public void setMusicItems(BgMusicItems musicItems) {
		this.musicItems = musicItems;
		this.notifyDataSetChanged();
	}

	/**
	 * Runs on the main thread. Message 1 carries a live progress update and message 2 a task's
	 * final state. The button is found by remotePath through the fragment's cache, and an update
	 * whose view is not cached is dropped.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressLint("DefaultLocale")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				final DownloadTask song_info = (DownloadTask) msg.obj;
				final TextView btn = OnlineMusicFragment
						.findCachedView(song_info.remotePath);
				if (btn != null) {
					// Progress 512 of a maxProgress of 1024 gives 51200 / 1024 = 50, shown as
					// "50%".
					btn.setText(String.format("%.0f%%", song_info.progress
							* 100.0f / song_info.maxProgress));
				}
				break;
			case 2:
				final DownloadTask songInfoDownloaded = (DownloadTask) msg.obj;
				final TextView btn2 = OnlineMusicFragment
						.findCachedView(songInfoDownloaded.remotePath);

				if (btn2 != null) {

					// A Finished task gets the filled style; every other state gets the outlined
					// style.
					styleDownloadButton(btn2,
							songInfoDownloaded.state != DownloadState.Finished);

					switch (songInfoDownloaded.state) {
					case Downloading:

						btn2.setText(String.format("%.0f%%",
								songInfoDownloaded.progress * 100.0f
										/ songInfoDownloaded.maxProgress));

						break;
					case Finished:
						btn2.setText(BaseApplication.getInstance().getString(
								R.string.downloaded));
						break;
					case Paused:
						btn2.setText(BaseApplication.getInstance().getString(
								R.string.pause));
						break;
					case Waiting:
						btn2.setText(BaseApplication.getInstance().getString(
								R.string.waiting));
						break;
					case Failed:
						btn2.setText(BaseApplication.getInstance().getString(
								R.string.fail));
						break;
					default:
						break;
					}
				}
				break;
			}
		}

	};

	@Override
	public void onTaskWaiting(DownloadTask task) {

	}

	@Override
	public void onTaskInfoReady(DownloadTask task, int len, String resultPath,
			String tag) {

	}

	/**
	 * Only tasks still in the Downloading state are posted, as what 1, to reach the main thread.
	 */
	public void onProgress(DownloadTask task) {
		if (task.state == DownloadState.Downloading) {
			Message my_msg = this.handler.obtainMessage(1);
			my_msg.obj = task;
			my_msg.sendToTarget();
		}
	}

	@Override
	public void onTaskProgress(DownloadTask task, float progress) {
		onProgress(task);
	}

	@Override
	public void onTaskPaused(DownloadTask data) {

	}

	@Override
	public void onTaskRemoved(DownloadTask task) {
		// A removed task is posted as what 2 so its button shows whatever state the task ended in.
		Message my_msg = this.handler.obtainMessage(2);
		my_msg.obj = task;
		my_msg.sendToTarget();
	}

	public void showLoading() {
		// The dialog is created on first use and reused for later plays.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context, "加载中...");
		}
		loadingDialog.showDialog();
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.hideDialog();
		}

	}

	@Override
	public void onTasksChanged() {

	}

	/**
	 * When true, the button gets the download background with theme-colour text; when false, the
	 * downloaded background with opaque white text.
	 */
	private static void styleDownloadButton(TextView textView, boolean isWhite) {
		if (isWhite) {
			textView.setBackgroundResource(R.drawable.music_download_bg);
			textView.setTextColor(BaseApplication.getInstance().getResources()
					.getColor(R.color.theme_color));

		} else {
			textView.setBackgroundResource(R.drawable.music_downloaded_bg);
			textView.setTextColor(0xFFFFFFFF);
		}
	}

	public void updateDownloadButton(OnlineMusicViewHolder holder,
			BgMusicItem musicItem) {
		if (mode == 0) {
			styleDownloadButton(holder.downloadButton,
					false);
			holder.downloadButton.setText(context
					.getString(R.string.downloaded));
		} else {
			DownloadTask task = DownloadManager.getInstance()
					.findTaskByItem(musicItem);
			// With no task, the label is "paid" only when the item is purchased and its score
			// parses above 0; otherwise "download". A non-numeric score throws
			// NumberFormatException.
			if (task == null) {
				 if
				 (UserManager.getInstance().isPurchased(musicItem.id)
				 && Integer.parseInt(musicItem.score) > 0)
				 {
				 holder.downloadButton.setText(context
				 .getString(R.string.paid));

				 } else {
					holder.downloadButton.setText(context
							.getString(R.string.download));
				}
			} else {
				styleDownloadButton(holder.downloadButton,
						task.state != DownloadState.Finished);
				switch (task.state) {
				case Downloading:

					holder.downloadButton.setText(String.format("%.0f%%",
							task.progress * 100.0f / task.maxProgress));

					break;
				case Finished: {
					holder.downloadButton.setText(context
							.getString(R.string.downloaded));
				}
					break;
				case Paused:
					holder.downloadButton.setText(context
							.getString(R.string.pause));
					break;
				case Waiting:
					holder.downloadButton.setText(context
							.getString(R.string.waiting));
					break;
				case Failed:
					holder.downloadButton.setText(context
							.getString(R.string.fail));
					break;
				// Any state not listed above is shown as downloaded.
				default:
					holder.downloadButton.setText(context
							.getString(R.string.downloaded));
					break;
				}
			}
		}
	}

	/**
	 * Stored only; nothing in this adapter reads it.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	/**
	 * Acts only while the player reports it is playing; then it stops, releases, clears the
	 * playing row and redraws.
	 */
	public void releasePlayback() {
		Logger.log("releasePlay");

		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.stop();
			musicPlayer.release();
			playing = false;
			Log.e("#############", "releasePlay  ------");
			playingPosition = -1;
			this.notifyDataSetChanged();
		}

		Logger.log("releasePlay end");

	}

	/**
	 * Stops without releasing the player or clearing playingPosition, so the row keeps its stop
	 * icon.
	 */
	public void stopIfPlaying() {
		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.stop();
		}
	}

	public MusicPlayer2 getMusicPlayer() {
		return musicPlayer;
	}
}
