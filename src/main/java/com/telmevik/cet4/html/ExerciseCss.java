/*
 * Maps a section name to an HTML heading div by its suffix. For example, "part_section_b" gives
 * "Section B", and any other suffix gives an empty string.
 */
package com.telmevik.cet4.html;

public class ExerciseCss {
	public static String QuesTitle(String sectionName) {
	
		String ret = "";
		if(sectionName.endsWith("section_a")) {
			ret = "<div class=\"question_title\">Section A</div>";
			
		} else if(sectionName.endsWith("section_b")) {
			ret = "<div class=\"question_title\">Section B</div>";
			
		} else if(sectionName.endsWith("section_c")) {
			ret = "<div class=\"question_title\">Section C</div>";
		}
		
		return ret;
	}
}
