/*
 * Parses the app's XML files with Android's pull parser, walking events until END_DOCUMENT and
 * acting only on start and end tags. Each method takes an input stream and returns plain values or
 * ListData objects: the achievement readers match item elements by their standard attribute,
 * readCacheXML reads the counts written by PushXMLWriter, readQuesIdXML collects question ids for
 * one item's section, and readIndexXML builds the item list of an index. Errors are printed and
 * end the parse instead of propagating.
 */
package com.telmevik.cet4.utility;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class PullXMLReader {
	/**
	 * Element names in the question-id files, also used by CacheDataBean as section names in its
	 * cache file names.
	 */
	public static final String SECTION_A = "section_a";
	public static final String SECTION_B = "section_b";
	public static final String SECTION_C = "section_c";

	/**
	 * Returns every item element in document order, with its standard attribute copied into id;
	 * element names match case-insensitively.
	 */
	public static ArrayList<ListData> readAchievementXML(InputStream inStream) {
		// Created before the try, so a parse error returns the items read so far rather than null.
		ArrayList<ListData> ret = new ArrayList<ListData>();
		XmlPullParser parser = Xml.newPullParser(); // \u7531android.util.Xml\u521b\u5efa\u4e00\u4e2aXmlPullParser\u5b9e\u4f8b
		try {
			parser.setInput(inStream, "UTF-8");
			int eventType = parser.getEventType(); // \u53d6\u5f97\u8bfb\u53d6\u4e8b\u4ef6
			ListData Temp = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {  //\u5982\u679c\u6ca1\u8d70\u5230xml\u7684\u6587\u6863\u5c3e\uff08\u4e00\u76f4\uff09\u4e5f\u5c31\u662f\u6ca1\u8bfb\u5b8cxml\uff0c\u5c31\u4e00\u76f4\u5faaxml\u5185\u5bb9
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// \u6587\u6863\u5f00\u59cb
					break;
				case XmlPullParser.START_TAG: // \u6807\u7b7e\u5f00\u59cb

					if (parser.getName().equalsIgnoreCase("item")) { // \u5982\u679c\u662fitem\u5143\u7d20
						Temp = new ListData();
						// \u83b7\u5f97\u6240\u6709\u5c5e\u6027\u7684\u64cd\u4f5c
						Temp.setId(parser.getAttributeValue(null, "standard")); // \u53d6\u5f97\u5c5e\u6027\u4e2dstandard\u7684\u503c
						Temp.setData(parser.getAttributeValue(null, "data")); // \u53d6\u5f97\u5c5e\u6027\u4e2ddata\u7684\u503c
						Temp.setInfo(parser.getAttributeValue(null, "info")); // \u53d6\u5f97\u5c5e\u6027\u4e2dinfo\u7684\u503c

						ret.add(Temp);
					}
					break;

				}
				eventType = parser.next();  //\u5c06\u5f53\u524d\u4e8b\u4ef6\u5230\u5176\u4e0b\u4e00\u4e2a\u4e8b\u4ef6
			}
			// The stream is closed only when parsing finishes; after an exception it stays open.
			inStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Compares the dash-separated parts of each item's standard with the same positions in the
	 * argument, case-insensitively, where an item part "N" matches anything. Example: for "2-B-1",
	 * item "2-N-1" matches and "2-A-1" does not. The scan goes on past a match, so the last
	 * matching item is returned, or null if none matches.
	 */
	public static ListData readAchievementXML(InputStream inStream, String standard) {
		ListData ret = null;

		String[] strs = standard.split("-");
		XmlPullParser parser = Xml.newPullParser(); // \u7531android.util.Xml\u521b\u5efa\u4e00\u4e2aXmlPullParser\u5b9e\u4f8b
		try {
			parser.setInput(inStream, "UTF-8");
			int eventType = parser.getEventType(); // \u53d6\u5f97\u8bfb\u53d6\u4e8b\u4ef6
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// \u6587\u6863\u5f00\u59cb
					break;
				case XmlPullParser.START_TAG: // \u6807\u7b7e\u5f00\u59cb

					if (parser.getName().equalsIgnoreCase("item")) { // \u5982\u679c\u662fitem\u5143\u7d20
						String curStandard = parser.getAttributeValue(null, "standard");

						// An item standard with fewer parts is compared only on those parts; one
						// with more parts than the argument indexes past strs and throws, which
						// ends the parse with the match found so far.
						String[] cStr = curStandard.split("-");
						boolean flag = true;
						for (int i = 0; i < cStr.length; i++) {
							if (cStr[i].equalsIgnoreCase(strs[i]) || cStr[i].equalsIgnoreCase("N")) {

							} else {
								flag = false;
							}
						}
						if (flag) {
							ret = new ListData();
							// \u83b7\u5f97\u6240\u6709\u5c5e\u6027\u7684\u64cd\u4f5c
							ret.setId(curStandard); // \u53d6\u5f97\u5c5e\u6027\u4e2dstandard\u7684\u503c
							ret.setData(parser.getAttributeValue(null, "data")); // \u53d6\u5f97\u5c5e\u6027\u4e2ddata\u7684\u503c
							ret.setInfo(parser.getAttributeValue(null, "info")); // \u53d6\u5f97\u5c5e\u6027\u4e2dinfo\u7684\u503c

						}

					}
					break;

				}
				eventType = parser.next();
			}

			inStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads one numeric attribute, total_num or right_num, from the file written by
	 * PushXMLWriter.writeCacheXML. If there are several items, the last one wins. A missing or
	 * non-numeric value ends the parse and keeps the earlier value, which starts at 0.
	 */
	public static int readCacheXML(InputStream inStream, String type) {
		int ret = 0;
		XmlPullParser parser = Xml.newPullParser(); // \u7531android.util.Xml\u521b\u5efa\u4e00\u4e2aXmlPullParser\u5b9e\u4f8b
		try {
			parser.setInput(inStream, "UTF-8");
			int eventType = parser.getEventType(); // \u53d6\u5f97\u8bfb\u53d6\u4e8b\u4ef6
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// \u6587\u6863\u5f00\u59cb

					break;
				case XmlPullParser.START_TAG: // \u6807\u7b7e\u5f00\u59cb

					if (parser.getName().equalsIgnoreCase("item")) { // \u5982\u679c\u662fitem\u5143\u7d20

						// \u83b7\u5f97\u6240\u6709\u5c5e\u6027\u7684\u64cd\u4f5c
						ret = Integer.valueOf(parser.getAttributeValue(null, type));
					}
					break;

				}
				eventType = parser.next(); // \u5c06\u5f53\u524d\u4e8b\u4ef6\u6307\u9488\u5230\u4e0b\u4e00\u4e2a\u4e8b\u4ef6
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closed in finally, so callers need not close the stream, even when parsing
				// fails.
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Returns the id attributes of question elements inside the sectionName element of the item
	 * whose id equals itemId, in document order. Example: <item id="3"><section_a><question
	 * id="q1"/></section_a></item> with itemId "3" and "section_a" gives {"q1"}. No match gives an
	 * empty array; a parse error gives null.
	 */
	public static String[] readQuesIdXML(InputStream inStream, String itemId, String sectionName) {
		String[] ret = null;

		XmlPullParser parser = Xml.newPullParser(); // \u7531android.util.Xml\u521b\u5efa\u4e00\u4e2aXmlPullParser\u5b9e\u4f8b
		try {
			parser.setInput(inStream, "UTF-8"); // \u8bbe\u7f6e\u8f93\u5165\u6d41\u5e76\u6307\u5b9a\u7f16\u7801
			int eventType = parser.getEventType(); // \u53d6\u5f97\u8bfb\u53d6\u4e8b\u4ef6
			ArrayList<String> listData = null;
			boolean flag = false;
			String tempItemId = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The parser's first event is START_DOCUMENT, so the list exists before any
					// tag is handled.
					listData = new ArrayList<String>();

					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("item")) {
						// The current item id is kept until the next item starts; item ids compare
						// case-sensitively, element names do not.
						tempItemId = parser.getAttributeValue(null, "id");
					} else if (name.equalsIgnoreCase(sectionName) && itemId.equals(tempItemId)) {
						flag = true;
					} else if (name.equalsIgnoreCase("question") && flag) {
						listData.add(parser.getAttributeValue(null, "id"));
					}
					break;
				case XmlPullParser.END_TAG:
					if (!parser.getName().equalsIgnoreCase("item") && parser.getName().equalsIgnoreCase(sectionName)
							&& itemId.equals(tempItemId)) {
						// Leaving the section stops collection, so question elements elsewhere in
						// the same item are skipped.
						flag = false;
					}
					break;

				}

				eventType = parser.next();
			}
			inStream.close();
			ret = listData.toArray(new String[0]);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Returns one ListData per item element, with data, id and info from its attributes and tag
	 * set to the element name as written. A parse error returns null, not a partial list.
	 */
	public static ArrayList<ListData> readIndexXML(InputStream inStream) {
		ArrayList<ListData> ret = null;
		XmlPullParser parser = Xml.newPullParser(); // \u7531android.util.Xml\u521b\u5efa\u4e00\u4e2aXmlPullParser\u5b9e\u4f8b
		try {
			parser.setInput(inStream, "UTF-8"); // \u8bbe\u7f6e\u8f93\u5165\u6d41\u5e76\u6307\u5b9a\u7f16\u7801
			int eventType = parser.getEventType(); // \u53d6\u5f97\u8bfb\u53d6\u4e8b\u4ef6
			ArrayList<ListData> listData = null;
			ListData Temp = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					ret = new ArrayList<ListData>();
					break;
				case XmlPullParser.START_TAG: // \u6807\u7b7e\u5f00\u59cb

					String name = parser.getName();
					if (name.equalsIgnoreCase("item")) { // \u5982\u679c\u662fitem\u5143\u7d20
						// Nothing in this method adds to this list, so each item ends up with an
						// empty child list, not null.
						listData = new ArrayList<ListData>();
						Temp = new ListData();
						// \u83b7\u5f97\u6240\u6709\u5c5e\u6027\u7684\u64cd\u4f5c
						Temp.setData(parser.getAttributeValue(null, "data")); // \u53d6\u5f97\u5c5e\u6027\u4e2ddata\u7684\u503c
						Temp.setId(parser.getAttributeValue(null, "id")); // \u53d6\u5f97\u5c5e\u6027\u4e2did\u7684\u503c
						Temp.setInfo(parser.getAttributeValue(null, "info")); // \u53d6\u5f97\u5c5e\u6027\u4e2dinfo\u7684\u503c
						Temp.setTag(name);
					}
					break;
				case XmlPullParser.END_TAG:
					// The Temp check skips an item end tag with no pending entry; resetting both
					// after adding keeps one item's entry from leaking into the next.
					if (parser.getName().equalsIgnoreCase("item") && Temp != null) {
						Temp.setListData(listData);
						ret.add(Temp);
						Temp = null;
						listData = null;

					}
					break;

				}
				eventType = parser.next();  //\u5c06\u5f53\u524d\u4e8b\u4ef6\u6307\u9488\u5230\u4e0b\u4e00\u4e2a\u4e8b\u4ef6
			}
			inStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

}
