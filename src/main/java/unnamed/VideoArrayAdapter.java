/*
 * Backs the video list: each row shows a VideoEntry's title, view count, formatted duration, likes
 * and dislikes, plus a thumbnail loaded asynchronously. The placeholder bitmap is decoded and
 * scaled once in the constructor and shown in each row until its image arrives. Rows are recycled
 * through a VideoViewHolder kept as the view tag, so findViewById runs only when a row is first
 * inflated.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilalio.android.uibase.InternetImageView;

import java.util.List;

public final class VideoArrayAdapter extends ArrayAdapter {
	private final Context context;
	private final int layoutResId;
	private Drawable placeholderDrawable = null;
	private final ImageLoader imageLoader = new ImageLoader();

	public VideoArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
		this.layoutResId = textViewResourceId;
		Point thumbSize = DisplayUtils.getThumbnailSize(context);
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), DefaultImageRes.placeholderImageResId);
		b = ImageLoader.scaleBitmap(b, thumbSize);
		placeholderDrawable = new BitmapDrawable(context.getResources(), b);
	}

	public final void reset() {
		clear();
		notifyDataSetChanged();
	}

	public final void addVideos(List videos) {
		// Nothing happens for a null or empty list, or when the list is the same size as the
		// adapter, which is taken to mean it holds nothing new.
		if ((videos != null && videos.size() != 0) && getCount() != videos.size()) {
			for (VideoEntry video : (List<VideoEntry>)videos) {
				// getPosition relies on VideoEntry equality, so entries already shown are skipped.
				if(-1 == getPosition(video)){
					add(video);
				}
			}
			notifyDataSetChanged();
		}
	}

	public final View getView(int position, View recycledView, ViewGroup parent) {
		View view = null;
		if (recycledView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layoutResId, parent, false);
			VideoViewHolder holder = new VideoViewHolder();
			holder.titleView = (TextView) view.findViewById(ViewIds.title);
			holder.statsView = (TextView) view.findViewById(ViewIds.stats);
			holder.likesView = (TextView) view.findViewById(ViewIds.likes);
			holder.thumbnailView = (InternetImageView) view.findViewById(ViewIds.thumbnail);
			view.setTag(holder);
		} else {
			view = recycledView;
		}
		VideoViewHolder holder = (VideoViewHolder) view.getTag();
		VideoEntry videoEntry = (VideoEntry) this.getItem(position);
		holder.titleView.setText(String.format("%s", videoEntry.title));

		// A duration of 3725 s gives 1 hour, 2 minutes and 5 seconds and shows 1:02:05; 125 s
		// shows 2:05 and 45 s shows 0:45.
		int hours = videoEntry.duration / 3600;
		int minutes = (videoEntry.duration % 3600) / 60;

		String hourString;
		if (hours == 0) {
			hourString = "";
		} else {
			hourString = String.format("%d:", hours);
		}

		String minuteString;
		// Minutes are zero-padded only after an hour part.
		if (hourString.equals("") && minutes == 0) {
			minuteString = "0:";
		} else if (hourString.equals("")) {
			minuteString = String.format("%d:", minutes);
		} else {
			minuteString = String.format("%02d:", minutes);
		}

		String seconds = String.format("%02d", videoEntry.duration % 60);
		holder.statsView.setText(
				String.format("Views: %d Duration: %s%s%s",
						videoEntry.viewCount, hourString, minuteString, seconds));
		holder.likesView.setText(
				String.format("Likes: %d dislikes: %d",
						videoEntry.likes, videoEntry.dislikes));
		// Reset first, or a recycled row keeps the previous video's thumbnail until the new one
		// loads.
		holder.thumbnailView.setImageDrawable(this.placeholderDrawable);
		if (videoEntry.thumbnail != null) {
			ImageLoader loader = this.imageLoader;
			ImageLoadRequest request = new ImageLoadRequest(loader, videoEntry.thumbnail.toString(), holder.thumbnailView, this.context);
			// The load is queued on the loader's executor along with the target view, so getView
			// returns without waiting.
			loader.executor.submit(new ImageLoadRunnable(loader, request));
		} else {
			Log.d("YouTubeVideoArrayAdapter",
					String.format("No thumbnail Url for video %s", holder.titleView.getText()));	
		}
		return view;
	}
}
