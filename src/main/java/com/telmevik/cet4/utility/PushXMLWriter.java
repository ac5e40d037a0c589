/*
 * Writes a cache document holding one item element whose total_num and right_num attributes carry
 * the two counts, the format PullXMLReader.readCacheXML reads back. Errors are printed, not
 * thrown, so a caller cannot tell whether the write succeeded.
 */
package com.telmevik.cet4.utility;

import android.util.Xml;

import java.io.IOException;
import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

/**
 * CacheDataXML \u7c7b
 * 
 * 
 */

public class PushXMLWriter {

	public static void writeCacheXML(OutputStream out, int totalNum, int rightNum) {
		XmlSerializer serializer = Xml.newSerializer(); // \u7531android.util.Xml\u521b\u5efa\u4e00\u4e2aXmlSerializer\u5b9e\u4f8b
		try {
			serializer.setOutput(out, "UTF-8"); // \u8bbe\u7f6e\u8f93\u51fa\u6d41 \u5e76\u6307\u5b9a\u7f16\u7801

			// The true argument marks the XML declaration as standalone.
			serializer.startDocument("UTF-8", true); // \u8bbe\u7f6e\u6587\u6863\u5934\u90e8
			serializer.startTag(null, "item"); // \u8bbe\u7f6eroot\u6807\u7b7e\u5f00\u59cb
			serializer.attribute(null, "total_num", String.valueOf(totalNum)); // \u4e3aroot\u6807\u7b7e\u6dfb\u52a0\u5c5e\u6027
			serializer.attribute(null, "right_num", String.valueOf(rightNum)); // \u4e3aroot\u6807\u7b7e\u6dfb\u52a0\u5c5e\u6027

			serializer.endTag(null, "item"); // root\u6807\u7b7e\u7ed3\u675f
			serializer.endDocument(); // \u7ed3\u675f\u6587\u6863

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed here even after a failure, so callers must not write to it
				// afterwards.
				out.close(); // \u5173\u95ed\u8f93\u51fa\u6d41
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
