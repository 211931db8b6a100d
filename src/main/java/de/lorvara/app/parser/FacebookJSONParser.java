/*
 * Turns a JSON array of Facebook Graph posts into NewsItem objects, in array order. Most fields
 * fall back to an empty string or zero when missing. created_time has no fallback: a missing or
 * unparseable value throws and aborts the whole array.
 */
package de.lorvara.app.parser;

import de.lorvara.app.AppUtils;
import de.lorvara.app.news.NewsItem;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookJSONParser {

    /**
     * The capacity of 3 is only a sizing hint; the list grows to one item per array entry.
     */
    public static ArrayList<NewsItem> getParsedResults(JSONArray newsitems) throws JSONException {
        ArrayList<NewsItem> data = new ArrayList<NewsItem>(3);
        for (int index = 0; index < newsitems.length(); index++) {
            JSONObject itemToParse = newsitems.getJSONObject(index);

            NewsItem item = new NewsItem();

            try {
                item.setLink(itemToParse.getString("link"));
            } catch (Exception e) {
                item.setLink("");
            }
            // Prefers object_id, falls back to id, and uses an empty string if neither is present.
            try {
                item.setId(itemToParse.getString("object_id"));
            } catch (Exception e) {
                try {
                item.setId(itemToParse.getString("id"));
                } catch (Exception f){
                    item.setId("");
                }
            }
            // The picture URL is built from object_id alone, so posts that only carry id get an
            // empty image URL.
            try {
                item.setImageUrl("https://graph.facebook.com/v2.3/" + itemToParse.getString("object_id") + "/picture" + "?access_token=" + "YOUR_FACEBOOK_APP_ID|YOUR_FACEBOOK_APP_SECRET");
            } catch (Exception e) {
                item.setImageUrl("");
            }
            try {
                item.setExcerpt(itemToParse.getString("message"));
            } catch (Exception e) {
                item.setExcerpt("");
            }

            // No catch here: a missing field makes getString throw JSONException, which reaches
            // the caller.
            item.setNewsDateTime(new DateTime(AppUtils.facebookJsonParseFormatter.parseDateTime(itemToParse.getString("created_time"))));
            try {
            // Counts come from likes.summary.total_count and comments.summary.total_count; a
            // missing object at any level gives 0.
            item.setLikes(itemToParse.getJSONObject("likes").getJSONObject("summary").getInt("total_count"));
            } catch (Exception e){
                item.setLikes(0);
            }
            try {
                item.setComments(itemToParse.getJSONObject("comments").getJSONObject("summary").getInt("total_count"));
            } catch (Exception e){
                item.setComments(0);
            }
            data.add(item);
        }
        return data;
    }
}
