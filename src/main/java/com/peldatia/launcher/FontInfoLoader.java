/*
 * Reads the list of font preview drawable names from an XML resource chosen by the device
 * language, for PreviewActivity to show. All work happens in the constructor, so fontPreviews is
 * filled as soon as the object exists. Any failure shows a toast and appends one fallback name.
 */
package com.peldatia.launcher;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FontInfoLoader {

    @SuppressWarnings("deprecation")
    public FontInfoLoader(Context context) {
        XmlResourceParser parser = null;

        try {
            String language = Locale.getDefault().getLanguage();
            // For language "ko" the lookup tries font_info_ko; if that resource does not exist,
            // its id is 0 and plain font_info is used.
            String xmlName = language != null && language.length() > 0 ? "font_info_" + language : "font_info";
            int xmlId = context.getResources().getIdentifier(xmlName, "xml", context.getPackageName());
            if (xmlId == 0) {
                xmlId = context.getResources().getIdentifier("font_info", "xml", context.getPackageName());
            }

            parser = context.getResources().getXml(xmlId);

            String currentElement = "";

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    currentElement = parser.getName();
                    // Each attribute value of a fontPreview element is added in order, whatever
                    // the attribute's name, so one element can list several previews.
                    if ("fontPreview".equals(currentElement)) {
                        int index = 0;

                        for (int count = parser.getAttributeCount(); index < count; ++index) {
                            fontPreviews.add(parser.getAttributeValue(index));
                        }
                    }
                }

                if (eventType == XmlPullParser.TEXT) {
                    if ("fontName".equals(currentElement)) {
                        parser.getText().trim();
                    }
                }

                if (eventType == XmlPullParser.END_TAG) {
                    // Clearing the name stops text after a closing tag from being matched to that
                    // element.
                    currentElement = "";
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            // Names added before the error stay in the list; the fallback name goes after them.
            Toast.makeText(context, context.getString(context.getResources().getIdentifier("font_info_read_error", "string", context.getPackageName())), Toast.LENGTH_LONG).show();
            fontPreviews.add("font_icon");
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    public List<String> fontPreviews = new ArrayList<String>();
}
