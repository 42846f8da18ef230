/*
 * Shows online background music items in a ListView, with a download button, a play button and a
 * selection highlight on each row. One MusicPlayer is shared by all rows. Its callbacks set
 * isPlaying and refresh the list, while playingPosition records which row started playback. The
 * adapter registers as the DownloadManager listener. Progress and state changes are posted to a
 * main-looper Handler, which finds the matching button through OnlineMusicFragment.findCachedView
 * by remote path rather than through the list.
 */
package com.xh.xzsq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.xh.xzsq.export.DownloadTask;
import com.xh.xzsq.fragment.OnlineMusicFragment;
import com.xh.media.manager.DownloadManager;
import com.xh.xzsq.network.bean.BgMusicItem;
import com.xh.xzsq.network.bean.BgMusicItems;
import com.xh.xzsq.play.MusicPlayer;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.ProgressWheel;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import debuglog.Logger;

public class OnlineMusicAdapter extends BaseAdapter implements MusicPlayer.PlayerListener, DownloadManager.DownloadListener{
	
    private BgMusicItems musicItems;
    /**
     * A value of -1 means no row is marked as the one playing.
     */
    private int playingPosition  = -1;
    private int pendingPosition = -1;
    private MusicPlayer player;
    ItemActionListener listener;
	private Context context;
	private boolean isPlaying = false;
	private int index = -1;

	private int cachedIndex = -1;
	private int scaleFactor;
	private ListView listView;

	public interface ItemActionListener{
		void  onItemChecked(BgMusicItem data,boolean checked);
		void onItemDownload(BgMusicItem data);
		void onItemPlay(int position);
	}

	public OnlineMusicAdapter(BgMusicItems datas, Context context,ItemActionListener listener, int index){
		musicItems = datas;
		this.listener = listener;
		this.context = context;
		this.index = index;

		// Width above 960 gives 2, else 1; for example, a 1080-pixel-wide screen gives 2.
		if(Utils.getScreenW(BaseApplication.getInstance()) > 960)
			scaleFactor = 2;
		else
			scaleFactor = 1;
		
		player = new MusicPlayer();
		player.setPlayerListener(this);
		
		// Registers this adapter so that download callbacks reach onTaskProgress and onTaskRemoved
		// below.
		DownloadManager.getInstance().setDownloadListener(this);
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows until setData supplies data.
		if(musicItems != null)
			return musicItems.item.size();
		else
			return 0;
	}

	/**
	 * Returns the position itself, not the BgMusicItem, so callers must read musicItems.item
	 * themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Keeps the first parent it sees; the cast assumes the adapter is attached to a ListView.
		if (listView == null) {
			listView = (ListView) parent;
		}
		
		final BgMusicItem musicItem = musicItems.item.get(position);
		ViewHolder holder;
		
		// Inflates only when there is no recycled row. The holder is kept in the view's tag, so
		// recycled rows skip the findViewById lookups.
		if (convertView == null){
				holder = new ViewHolder();

				convertView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.online_music_tab_adapter, null);
				
				holder.nameText = (TextView) convertView.findViewById(R.id.music_name);
				holder.timeText = (TextView) convertView.findViewById(R.id.music_time);
				holder.downloadButton = (TextView) convertView.findViewById(R.id.download_btn);
				holder.playLayout = (RelativeLayout) convertView.findViewById(R.id.play_layout);
				holder.playButton = (ImageView) convertView.findViewById(R.id.play_btn);
				holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
				holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll);
				holder.selectImage = (ImageView) convertView.findViewById(R.id.select_img);
                holder.playLayout.setTag(holder);
				
				convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		holder.nameText.setText(musicItem.name);
		
		// An empty url is treated as already available: the button gets the disabled style and the
		// downloaded label. Otherwise the download task state picks the label.
		if(StringUtil.isEmpty(musicItem.url)){
			applyButtonStyle(holder.downloadButton,false);
			holder.downloadButton.setText(context.getString(R.string.downloaded));
		}else{
			applyButtonStyle(holder.downloadButton,true);
			updateDownloadButton(holder, musicItem);
		}

		if (!musicItem.isSelected()){
			holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.selectImage.setVisibility(View.GONE);
		}else{
			holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f4f5ff));
			holder.selectImage.setVisibility(View.VISIBLE);
		}

		// Tapping the row flips the item's selected flag and redraws the list.
		holder.rootLayout.setOnClickListener(
				(View view) -> {
					this.toggleSelection(position, view);
				});

		if (this.playingPosition == position) {
			if (this.isPlaying) {
				holder.playButton.setImageResource( R.mipmap.icon_sound_play);
			} else {
				holder.playButton.setImageResource(R.mipmap.icon_sound_play_stop);
			}
		} else {
			holder.playButton.setImageResource( R.mipmap.icon_sound_play);
		}
		// Shows a fixed source label followed by the size, so a size of 3.2 ends in "3.2MB".
		holder.timeText.setText("来源：用户分享"+"   "+ musicItem.size + "MB");
		
		holder.playLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If playback is active, any row's tap stops it, clears playingPosition and
				// returns. Otherwise the tap shows the stop icon and plays: the bundled
				// diamond.mp3 under CommonConfig.getMusicPath() when url is empty, else the item
				// URL. isPlaying turns true only in onStart, so a second tap before the player
				// starts plays again instead of stopping.
				playingPosition = position;
				AppEventLogger.logEvent("loop_index");
				holder.playButton.setVisibility(View.VISIBLE);
				holder.progressWheel.setVisibility(View.GONE);
				holder.playButton.setImageResource(R.mipmap.icon_sound_play);
				if(isPlaying) {
					if(player != null) {
						player.stop();
						isPlaying = false;
						playingPosition = -1;
						return;
					}

				}else {
					holder.playButton.setImageResource(R.mipmap.icon_sound_play_stop);
				}
				if(player != null) {
					if (StringUtil.isEmpty(musicItem.url))
						player.play(CommonConfig.getMusicPath()+"diamond.mp3");
					else
						player.play(musicItem.url);
				}
				
			}
		});
		
		return convertView;
	}

	
	//更新音乐下载的按钮
	public void updateDownloadButton(ViewHolder holder, BgMusicItem item){
		DownloadTask task = DownloadManager.getInstance().findTaskByItem(item);
		if(task == null) {
			if(UserManager.getInstance().isPurchased(item.id) && (Integer.parseInt(item.score)>0)){
				holder.downloadButton.setText(context.getString(R.string.paid));
			} else {
				holder.downloadButton.setText(context.getString(R.string.download));
			}

			return;
		}
		
		applyButtonStyle(holder.downloadButton,task.state != DownloadTask.DownloadState.Finished);
		switch (task.state)
        {
            case Waiting:
            	holder.downloadButton.setText(context.getString(R.string.waiting));
                break;

            case Finished:
            	holder.downloadButton.setText(context.getString(R.string.downloaded));
                break;

            case Paused:
            	holder.downloadButton.setText(context.getString(R.string.pause));
                break;
            case Failed:
            	holder.downloadButton.setText(context.getString(R.string.fail));
                break;

            case Downloading:
            	holder.downloadButton.setText(String.format("%.0f%%",task.progress*100f/task.maxProgress));
                break;

            default:
            	holder.downloadButton.setText(context.getString(R.string.downloaded));
            break;
        }
	}

	@Override
	public void onPrepared() {
	
	}

	@Override
	public void onStart() {
		// Marks playback active and redraws so the playing row's icon can update.
		isPlaying = true;
		this.notifyDataSetChanged();
		
	}

	@Override
	public void onStop() {
		// Clears the flag without redrawing, so icons change only at the next bind.
		isPlaying = false;
		
	}

	@Override
	public void onCompleted() {
		isPlaying = false;
		this.notifyDataSetChanged();
		
	}
	
	/**
	 * Replaces the whole list and redraws; null data leaves zero rows through getCount.
	 */
	public void setData(BgMusicItems data){
		musicItems = data;
		notifyDataSetChanged();
	}

	/**
	 * Only tasks in the Downloading state post a message, with code 1. Its text is updated on the
	 * main looper by the handler below.
	 */
	public  void  sendProgressMessage(DownloadTask task) {
		if(task.state == DownloadTask.DownloadState.Downloading) {
			Message msg = handler.obtainMessage(1);
			msg.obj = (Object)task;
			msg.sendToTarget();
		}
	}

	@Override
	public void onTaskRemoved(DownloadTask data) {
		// Posts code 2 for every removed task, whatever its state, so the handler can restyle the
		// button.
		Message msg = handler.obtainMessage(2);
		msg.obj = (Object)data;
		msg.sendToTarget();
	}

	@Override
	public void onTaskInfoReady(DownloadTask data, int totalLength, String url, String extension) {

	}

	@Override
	public void onTaskWaiting(DownloadTask data) {

	}

	@Override
	public void onTaskPaused(DownloadTask data) {
	}

	@Override
	public void onTaskProgress(DownloadTask data, float progress) {
        sendProgressMessage(data);
	}

	@Override
	public void onTasksChanged() {

	}
	/**
	 * Both message codes find the button by the task's remotePath. If no cached view is found, the
	 * update is dropped, and the row shows the state at its next getView through
	 * updateDownloadButton. Code 2 mirrors updateDownloadButton, but its default case leaves the
	 * text unchanged, and it reads strings from the application instance.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressLint("DefaultLocale")
		@Override
		public void handleMessage(Message msg) {
			TextView textView ;
			switch (msg.what) {
				case 1:// progress update
					DownloadTask download = (DownloadTask) msg.obj;
					textView = OnlineMusicFragment.findCachedView(download.remotePath);
					if (textView != null) {

						textView.setText(String.format("%.0f%%", download.progress * 100f / download.maxProgress));
					}
                    break;
				case 2:// task state changed
					DownloadTask task = (DownloadTask) msg.obj;
					textView = OnlineMusicFragment.findCachedView(task.remotePath);
					if (textView != null) {
						applyButtonStyle(textView,task.state != DownloadTask.DownloadState.Finished);

						switch (task.state)
						{
							case Waiting:
								textView.setText(BaseApplication.getInstance().getString(R.string.waiting));
								break;

							case Finished:
								textView.setText(BaseApplication.getInstance().getString(R.string.downloaded));
								break;

							case Paused:
								textView.setText(BaseApplication.getInstance().getString(R.string.pause));
								break;
							case Failed:
								textView.setText(BaseApplication.getInstance().getString(R.string.fail));
								break;

							case Downloading:
								textView.setText(String.format("%.0f%%",task.progress*100f/task.maxProgress));
								break;
							default:
						}
					}
                    break;

					
					
			}
		}
	};

	/**
	 * Enabled uses the download background with theme_color text; disabled uses the downloaded
	 * background with white text.
	 */
	private static void applyButtonStyle(TextView download_btn, boolean enabled) {
		if(enabled){
			download_btn.setBackgroundResource(R.drawable.music_download_bg);
			download_btn.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.theme_color));
		}else{
			download_btn.setBackgroundResource(R.drawable.music_downloaded_bg);
			download_btn.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Flips the stored flag for that position and redraws every visible row.
	 */
	private void toggleSelection(int position, View v) {
		if (musicItems.item.get(position).isSelected()) {
			musicItems.item.get(position).setSelected(false);
		} else {
			musicItems.item.get(position).setSelected(true);
		}

		notifyDataSetChanged();
	}

	public void releasePlayer(){
		Logger.log("releasePlay");
		// Stops and releases only while the player reports playing. It then clears isPlaying and
		// playingPosition so no row shows as active.
		if(player != null && player.isPlaying()){
			player.stop();  
			player.release();
			isPlaying = false;
			playingPosition = -1;
			notifyDataSetChanged();
		}
		Logger.log("releasePlay end");
	}

	public void pausePlaying(){
		// Unlike releasePlayer, it keeps the player instance and leaves isPlaying and
		// playingPosition unchanged.
		if(player != null && player.isPlaying()){
			player.stop();
		}
	}

	public void setPendingPosition(int position){
		pendingPosition = position;
	}
	
	/**
	 * Holds the row's views, found once at inflate time. It is stored in the row tag and also in
	 * the play layout's tag.
	 */
	private static class ViewHolder {
		TextView nameText, timeText, downloadButton;
		RelativeLayout playLayout;
		ImageView playButton;
		ProgressWheel progressWheel;
		LinearLayout rootLayout;
		ImageView selectImage;

	}
}
