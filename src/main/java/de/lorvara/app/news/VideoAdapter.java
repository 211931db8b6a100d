/*
 * ArrayAdapter that turns VideoYouTube objects into list rows built from li_video. getView
 * inflates a row only when the list offers none to recycle, and keeps the row's child views in a
 * VideoHolder stored as its tag. Every field is written on each call, so a recycled row does not
 * keep text from the video it showed before.
 */
package de.lorvara.app.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.lorvara.app.AppUtils;
import de.lorvara.app.R;
import de.lorvara.app.mediathek.VideoYouTube;

import java.util.Locale;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;

/**
 * One row per video: thumbnail, title, channel, upload date, views and duration.
 */
public class VideoAdapter extends ArrayAdapter<VideoYouTube> {

    public VideoAdapter(Context context) {
        super(context, R.layout.li_video);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        VideoHolder holder;
        View out = v;
        // No row to reuse: inflate with attachToRoot false, because the list adds the row itself,
        // and look up each child only once.
        if (out == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            out = inflater.inflate(R.layout.li_video, parent, false);
            holder = new VideoHolder();
            holder.ivThumbnail = (ImageView) out.findViewById(R.id.ivThumbnail);
            holder.tvTitle = (TextView) out.findViewById(R.id.tvTitle);
            holder.tvSource = (TextView) out.findViewById(R.id.tvSource);
            holder.tvDate = (TextView) out.findViewById(R.id.tvDate);
            holder.tvViews = (TextView) out.findViewById(R.id.tvViews);
            holder.tvDuration = (TextView) out.findViewById(R.id.tvDuration);
            out.setTag(holder);
        } else {
            // Rows the list hands back were made by this method, so the tag holds a VideoHolder.
            holder = (VideoHolder) out.getTag();
        }
        VideoYouTube video = getItem(position);
        Picasso.with(getContext()).load(video.getThumbnailUrl()).into(holder.ivThumbnail);
        holder.tvTitle.setText(video.getTitle());
        holder.tvSource.setText(video.getSource());
        holder.tvDate.setText(AppUtils.printFormatter.print(video.getUploaded()) + " Uhr");
        holder.tvViews.setText(getContext().getString(R.string.views, video.getViews()));
        // YouTube gives ISO 8601 durations such as PT4M13S, shown as 4:13.
        Period duration = ISOPeriodFormat.standard().parsePeriod(video.getDuration());
        // toStandardMinutes folds hours into minutes, so PT1H2M3S gives 62 minutes and 3 seconds,
        // shown as 62:03; %02d pads the seconds, so PT4M5S reads 4:05.
        holder.tvDuration.setText(String.format(Locale.GERMANY, "%d:%02d", duration.toStandardMinutes().getMinutes(), duration.getSeconds()));
        return out;
    }

    /**
     * Cached child views of one row, so findViewById runs once per inflated row and not on every
     * scroll.
     */
    static class VideoHolder {
        ImageView ivThumbnail;
        TextView tvTitle;
        TextView tvSource;
        TextView tvDate;
        TextView tvViews;
        TextView tvDuration;
    }
}
