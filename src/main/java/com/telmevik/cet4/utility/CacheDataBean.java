/*
 * Keeps each item's quiz score as one small XML file per section in the app's private files
 * directory, named itemId_sectionName.xml. saveResultData writes the counts through PushXMLWriter,
 * and the getters read them back through PullXMLReader, giving 0 when the file is missing or
 * cannot be read. The two-argument overloads add sections A and B, and getLevel turns their ratio
 * into one of the LEVEL_ constants.
 */
package com.telmevik.cet4.utility;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * CacheData \u7c7b
 * 
 * 
 */
public class CacheDataBean {
	/**
	 * Results of getLevel; LEVEL_NULL covers both the case with no saved data and any ratio
	 * outside 0 to 1.
	 */
	public final static int LEVEL_NULL = 0;
	public final static int LEVEL_PERFECT = 1;
	public final static int LEVEL_PASS = 2;
	public final static int LEVEL_FAIL = 3;

	static private final double PASS = 0.6;
	static private final double PERFECT = 1;
	static private final double NULL = 0;

	public static void saveResultData(Context context, String itemId, String sectionName, int totalNum, int rightNum) {
		try {
			// Opening a FileOutputStream truncates an earlier file, so each save replaces the
			// section's counts; writeCacheXML closes the stream.
			File writefile = new File(context.getFilesDir(), itemId + "_" + sectionName + ".xml");
			PushXMLWriter.writeCacheXML(new FileOutputStream(writefile), totalNum, rightNum);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		Log.d("SaveResultData", "itemId:" + itemId + " SectionName:" + sectionName + " totalNum:" + totalNum + " rightNum:"
				+ rightNum);

	}

	public static int getTotalNum(Context context, String itemId, String sectionName) {
		int ret = 0;
		try {
			File readfile = new File(context.getFilesDir(), itemId + "_" + sectionName + ".xml");

			if (readfile.exists()) {
				ret = PullXMLReader.readCacheXML(new FileInputStream(readfile), "total_num");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int getRightNum(Context context, String itemId, String sectionName) {
		int ret = 0;
		try {
			File readfile = new File(context.getFilesDir(), itemId + "_" + sectionName + ".xml");

			if (readfile.exists()) {
				ret = PullXMLReader.readCacheXML(new FileInputStream(readfile), "right_num");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Only sections A and B are summed; section C files are not read here.
	 */
	public static int getTotalNum(Context context, String itemId) {
		int a = getTotalNum(context, itemId, PullXMLReader.SECTION_A);
		int b = getTotalNum(context, itemId, PullXMLReader.SECTION_B);
		return a + b;
	}

	public static int getRightNum(Context context, String itemId) {
		int a = getRightNum(context, itemId, PullXMLReader.SECTION_A);
		int b = getRightNum(context, itemId, PullXMLReader.SECTION_B);
		return a + b;
	}

	public static int getLevel(Context context, String itemId) {
		int ret = 0;
		// With no saved data the ratio is 0/0, which is NaN, fails every comparison below and
		// gives LEVEL_NULL. Example: 7 right of 10 is 0.7, LEVEL_PASS; 5 of 10 is 0.5, LEVEL_FAIL;
		// 10 of 10 is LEVEL_PERFECT; more right than total gives LEVEL_NULL.
		double rate = ((double) getRightNum(context, itemId)) / ((double) getTotalNum(context, itemId));

		if (rate >= NULL && rate < PASS) {
			ret = LEVEL_FAIL;
		} else if (rate >= PASS && rate < PERFECT) {
			ret = LEVEL_PASS;
		} else if (rate == PERFECT) {
			ret = LEVEL_PERFECT;
		} else {
			ret = LEVEL_NULL;
		}

		return ret;
	}
}
