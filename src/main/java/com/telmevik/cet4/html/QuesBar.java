/*
 * Builds the HTML for one question's tool bar: a table holding the question number and up to three
 * icons whose clicks call the page's JavaScriptInterface bridge with an id. The constructor sets
 * the table id and the number. The optional setters decide which icons appear, and they must be
 * called before getQuesBar, which reads every field each time it builds the string.
 */
package com.telmevik.cet4.html;

public class QuesBar {
	/**
	 * Every icon gets this value as its name attribute, so all bar icons can be selected together
	 * by name.
	 */
	public static final String QuesBarName = "quesbar";
	
	public static final int DISPLAY_MODE_BROWSE = 1; 
	public static final int DISPLAY_MODE_TEST = 2;
	private int mDisplayMode = 0;
	
	private String mSerial = null;
	private String mResultId = null;
	private String mResolveId = null;
	private String mTextId = null;
	private String mPlayId = null;
	
	private static final String assetPath = "file:///android_asset/";
	
	public QuesBar(String resultId, String serial) {
		
		// A null or empty serial gives an empty number cell, while "3" becomes "3.".
		if(serial != null && !serial.equals("")) {
			this.mSerial = serial + ".";
		} else {
			this.mSerial = "";
		}
		
		// The default is browse mode, so icons stay visible unless
		// setDisplayMode(DISPLAY_MODE_TEST) is called.
		this.mDisplayMode = DISPLAY_MODE_BROWSE;
		this.mResultId = resultId;
	}
	
	public void setResolveId(String resolveId) {
		this.mResolveId = resolveId;
	}
	
	public void setTextId(String textId) {
		this.mTextId = textId;
	}
	
	public void setPlayId(String playId) {
		this.mPlayId = playId;
	}
	
	public void setDisplayMode(int displayMode) {
		this.mDisplayMode = displayMode;
	}
	
	public String getQuesBar() {
		String ret;
		String display;
		
		// Test mode hides the icons with display:none. Any other mode value, including 0, takes
		// the else branch.
		if(mDisplayMode == DISPLAY_MODE_TEST) {
			display = "none";
		} else {
			display = "normal" ;	
		}
		ret = "<table id=\"" + mResultId + "\" style=\"background-color: #6dcaec;\"" +
				"class=\"tool_bar_table\">" +
				"<tr><td class=\"bar_table_num\">"+ mSerial +"</td>" +
				"<td class=\"bar_table_td\">" ;
		
		// An icon is emitted only when its id has been set. The id becomes the single-quoted
		// argument of the JavaScript call.
		if(mResolveId != null) {
			ret += "<img name=\"" + QuesBarName + 
					"\" style=\"display:" + display + ";\"" +
					" class=\"tool_bar_img\" src=\"" + assetPath + "image/ques_bar_resolve.png" +
					"\" onclick=\"window.JavaScriptInterface.displayResolve('"+ mResolveId +"')\">";
		}
		
		if(mTextId != null) {
			ret += "<img name=\"" + QuesBarName + 
					"\" style=\"display:" + display + ";\"" +
					" class=\"tool_bar_img\" src=\"" + assetPath + "image/ques_bar_text.png" +
					"\"/ onclick=\"window.JavaScriptInterface.displayText('"+ mTextId +"')\">";
		}
		
		if(mPlayId != null) {
			ret += "<img name=\"" + QuesBarName + 
					"\" style=\"display:" + display + ";\"" +
					" class=\"tool_bar_img\" src=\"" + assetPath + "image/ques_bar_play.png" +
					"\"/ onclick=\"window.JavaScriptInterface.displayPlay('"+ mPlayId +"')\">";
		}
		// The table is closed even when no icon was added, which leaves only the number cell and
		// an empty icon cell.
		ret += "</td></tr></table>";
				
		return ret;
	}
}
