/*
 * Renders NewsItem social posts as list rows in two layouts: items whose source contains "ig_" use
 * the Instagram row, all others the other row. getView picks the type, then the matching method
 * inflates or reuses a row and binds it through a SocialMediaHolder kept in the row's tag. Message
 * text goes through styleText, which wraps hashtags and @-mentions in a colored font tag before
 * Html.fromHtml renders it. Dates are printed with AppUtils.printFormatter followed by " Uhr".
 */
package de.lorvara.app.news;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.lorvara.app.AppUtils;
import de.lorvara.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class CabineAdapter extends ArrayAdapter<NewsItem> {

    private final static int TYPE_INSTAGRAM = 0;
    private final static int TYPE_FACEBOOK = 1;

    public CabineAdapter(Context context) {
        // getView is overridden, so this layout is not what getView inflates; each row type
        // inflates its own layout.
        super(context, R.layout.li_cabine_instagram);
    }

    @Override
    public int getItemViewType(int position) {
        NewsItem item = getItem(position);
        // Needs a non-null source; "ig_" may occur anywhere, so "ig_Name" gives 0 and "fb_Name"
        // gives 1.
        return item.getSource().contains("ig_") ? TYPE_INSTAGRAM : TYPE_FACEBOOK;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so ListView recycles rows per type
        // and a convertView always has the holder its type expects.
        return 2;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View finalView = null;
        final int type = getItemViewType(position);
        switch (type) {
            case TYPE_INSTAGRAM:
                finalView = getInstagramView(position, v, parent);
                break;
            case TYPE_FACEBOOK:
                finalView = getFacebookView(position, v, parent);
                break;
            // Not reached, since getItemViewType returns only 0 or 1.
            default:
                break;
        }
        return finalView;
    }

    private View getFacebookView(int position, View v, ViewGroup parent) {
        SocialMediaHolder facebookHolder;
        View out = v;
        // A null convertView means a new row: inflate it and look up its views once; a recycled
        // row already carries its holder in the tag.
        if (out == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            out = inflater.inflate(R.layout.li_cabine_fb, parent, false);
            facebookHolder = new SocialMediaHolder();
            facebookHolder.ivPicture = (ImageView) out.findViewById(R.id.ivThumbnail);
            facebookHolder.tvMessage = (TextView) out.findViewById(R.id.tvMessage);
            facebookHolder.tvDate = (TextView) out.findViewById(R.id.tvDate);
            facebookHolder.tvSource = (TextView) out.findViewById(R.id.tvSource);
            facebookHolder.tvLikes = (TextView) out.findViewById(R.id.tvLikes);
            facebookHolder.tvComments = (TextView) out.findViewById(R.id.tvComments);
            out.setTag(facebookHolder);
        } else {
            facebookHolder = (SocialMediaHolder) out.getTag();
        }
        NewsItem news = getItem(position);
        if (news != null) {

            // Each view is null-checked, so a row layout may leave any of these views out.
            if (facebookHolder.ivPicture != null) {
                if (!TextUtils.isEmpty(news.getImageUrl())) {
                    Picasso.with(getContext()).load(news.getImageUrl()).into(facebookHolder.ivPicture);
                    // Visibility is reset to VISIBLE because a recycled row may have been hidden
                    // for an earlier item without an image.
                    facebookHolder.ivPicture.setVisibility(View.VISIBLE);
                } else {
                    facebookHolder.ivPicture.setVisibility(View.GONE);
                }
            }

            if (facebookHolder.tvMessage != null && news.getExcerpt() != null) {
                facebookHolder.tvMessage.setText(Html.fromHtml(styleText(news.getExcerpt())));
            }

            if (facebookHolder.tvSource != null) {
                // Strips everything up to the first underscore: "fb_Team Name" has index 2 and
                // shows "Team Name"; with no underscore, index is -1 and the whole source is
                // shown.
                int index = news.getSource().indexOf("_");
                facebookHolder.tvSource.setText(news.getSource().substring(index + 1, news.getSource().length()));
            }

            if (facebookHolder.tvDate != null) {
                // The date is wrapped in a LocalDateTime here, while the Instagram row wraps it in
                // a DateTime.
                facebookHolder.tvDate.setText(AppUtils.printFormatter.print(new LocalDateTime(news.getNewsDateTime())) + " Uhr");
            }

            if (facebookHolder.tvLikes != null) {
                facebookHolder.tvLikes.setText(String.valueOf(news.getLikes()));
            }

            if (facebookHolder.tvComments != null) {
                facebookHolder.tvComments.setText(String.valueOf(news.getComments()));
            }

        }
        return out;
    }

    /**
     * Same binding as getFacebookView except for the inflated layout and the DateTime used for the
     * date.
     */
    private View getInstagramView(int position, View v, ViewGroup parent) {
        SocialMediaHolder instagramHolder;
        View out = v;
        if (out == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            out = inflater.inflate(R.layout.li_cabine_instagram, parent, false);
            instagramHolder = new SocialMediaHolder();
            instagramHolder.ivPicture = (ImageView) out.findViewById(R.id.ivThumbnail);
            instagramHolder.tvMessage = (TextView) out.findViewById(R.id.tvMessage);
            instagramHolder.tvDate = (TextView) out.findViewById(R.id.tvDate);
            instagramHolder.tvSource = (TextView) out.findViewById(R.id.tvSource);
            instagramHolder.tvLikes = (TextView) out.findViewById(R.id.tvLikes);
            instagramHolder.tvComments = (TextView) out.findViewById(R.id.tvComments);
            out.setTag(instagramHolder);
        } else {
            instagramHolder = (SocialMediaHolder) out.getTag();
        }
        NewsItem news = getItem(position);
        if (news != null) {

            if (instagramHolder.ivPicture != null) {
                if (!TextUtils.isEmpty(news.getImageUrl())) {
                    Picasso.with(getContext()).load(news.getImageUrl()).into(instagramHolder.ivPicture);
                    instagramHolder.ivPicture.setVisibility(View.VISIBLE);
                } else {
                    instagramHolder.ivPicture.setVisibility(View.GONE);
                }
            }

            if (instagramHolder.tvMessage != null && news.getExcerpt() != null) {
                instagramHolder.tvMessage.setText(Html.fromHtml(styleText(news.getExcerpt())));
            }

            if (instagramHolder.tvSource != null) {
                int index = news.getSource().indexOf("_");
                instagramHolder.tvSource.setText(news.getSource().substring(index + 1, news.getSource().length()));
            }

            if (instagramHolder.tvDate != null) {
                instagramHolder.tvDate.setText(AppUtils.printFormatter.print(new DateTime(news.getNewsDateTime())) + " Uhr");
            }

            if (instagramHolder.tvComments != null) {
                instagramHolder.tvComments.setText(String.valueOf(news.getComments()));
            }

            if (instagramHolder.tvLikes != null) {
                instagramHolder.tvLikes.setText(String.valueOf(news.getLikes()));
            }
        }
        return out;
    }

    private String styleText(String text) {
        Pattern p_users = Pattern.compile("(@[A-Za-z0-9_äöüÄÖÜ-]+)");
        Pattern p_hashtags = Pattern.compile("(#[A-Za-z0-9_äöüÄÖÜ-]+)");

        // StringBuffer is the type Matcher.appendReplacement and appendTail accept.
        StringBuffer sb_htag = new StringBuffer(text.length());

        String replacementClr = "<font color=\"#d11919\">";
        String replacementClrEnd = "</font>";

        Matcher m_htag = p_hashtags.matcher(text);
        while (m_htag.find()) {
            m_htag.appendReplacement(sb_htag, replacementClr + m_htag.group(1) + replacementClrEnd);
        }
        m_htag.appendTail(sb_htag);


        StringBuffer sb_users = new StringBuffer(sb_htag.length());
        Matcher m_users = p_users.matcher(sb_htag.toString());
        while (m_users.find()) {
            m_users.appendReplacement(sb_users, replacementClr + m_users.group(1) + replacementClrEnd);
        }
        m_users.appendTail(sb_users);
        return sb_users.toString();
    }

    /**
     * Caches the looked-up child views of one row so that binding a recycled row skips
     * findViewById.
     */
    static class SocialMediaHolder {
        ImageView ivPicture;
        TextView tvMessage;
        TextView tvDate;
        TextView tvSource;
        TextView tvLikes;
        TextView tvComments;
    }

}
