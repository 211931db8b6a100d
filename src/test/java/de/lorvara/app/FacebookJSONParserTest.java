/*
 * Unit tests of FacebookJSONParser.getParsedResults on hand-made Graph API arrays, single-quoted
 * as org.json allows. Three posts show which fields fall back to empty or zero: one full, one with
 * only id and time, and one with only time. A post without created_time must make the parse throw.
 */
package de.lorvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lorvara.app.news.NewsItem;
import de.lorvara.app.parser.FacebookJSONParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;

public class FacebookJSONParserTest {

    @Test
    public void parsesFieldsWithTheirFallbacks() throws Exception {
        // Three posts, parsed in the order given, so items 0 to 2 match them.
        List<NewsItem> items = FacebookJSONParser.getParsedResults(new JSONArray("["
                + "{'object_id':'o1','id':'i1','link':'http://l/1','message':'Hallo',"
                + "'created_time':'2015-05-01T18:30:00+0000',"
                + "'likes':{'summary':{'total_count':12}},'comments':{'summary':{'total_count':3}}},"
                + "{'id':'i2','created_time':'2015-05-02T08:00:00+0200'},"
                + "{'created_time':'2015-05-03T08:00:00+0000'}]"));

        NewsItem full = items.get(0);
        assertEquals("o1", full.getId());
        assertEquals("http://l/1", full.getLink());
        assertEquals("Hallo", full.getExcerpt());
        // The image URL is built from object_id, not taken from the JSON.
        assertTrue(full.getImageUrl().startsWith("https://graph.facebook.com/v2.3/o1/picture?"));
        assertEquals(12, full.getLikes());
        assertEquals(3, full.getComments());
        // 18:30 at +0000 on 1 May 2015 is 1430505000 seconds after the epoch.
        assertEquals(1430505000000L, full.getNewsDateTime().getMillis());

        NewsItem idOnly = items.get(1);
        assertEquals("i2", idOnly.getId());
        // Without object_id there is no picture, and the id falls back to id.
        assertEquals("", idOnly.getImageUrl());
        assertEquals("", idOnly.getLink());
        assertEquals("", idOnly.getExcerpt());
        assertEquals(0, idOnly.getLikes());
        assertEquals(0, idOnly.getComments());
        // 08:00 at +0200 is 06:00 UTC on 2 May 2015, which gives 1430546400000.
        assertEquals(1430546400000L, idOnly.getNewsDateTime().getMillis());

        // With neither object_id nor id, the id is empty.
        assertEquals("", items.get(2).getId());
    }

    @Test(expected = JSONException.class)
    public void aPostWithoutCreatedTimeFails() throws Exception {
        FacebookJSONParser.getParsedResults(new JSONArray("[{'id':'i1','message':'ohne Datum'}]"));
    }
}
