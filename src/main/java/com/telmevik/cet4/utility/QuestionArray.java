/*
 * Holds the questions of one session in insertion order. AddQuestion builds each from the current
 * cursor row, decoding text columns with SqliteDecoder; setResult records the user's choice; and
 * the getters find a question by exact id with a linear scan, returning null both when the id is
 * absent and when the field is empty.
 */
package com.telmevik.cet4.utility;

import android.database.Cursor;

import com.telmevik.sqlitedecoder.SqliteDecoder;

import java.util.ArrayList;

public class QuestionArray {
	private ArrayList<Question> mQuestionArray = null;

	/**
	 * Inner, not static, so each instance needs an enclosing QuestionArray; Select stays -1 until
	 * setResult sets it.
	 */
	public class Question {
		public String Id = null;
		public String Answer = null;
		public String QuesText = null;
		public String Resolve = null;
		public String MillisLength = null;
		public String Result = null;
		public int Select = -1;
	}

	public QuestionArray() {
		mQuestionArray = new ArrayList<Question>();
	}

	/**
	 * The cursor must already sit on a row. A null column leaves its field null, and MillisLength
	 * is stored without decoding. Ids are not checked for duplicates, and every lookup stops at
	 * the first match.
	 */
	public void AddQuestion(Cursor cur, String QuesId) {
		Question question = new Question();
		SqliteDecoder sqliteDecoder = new SqliteDecoder();
		question.Id = QuesId;

		if (!cur.isNull(cur.getColumnIndex("Answer"))) {
			question.Answer = sqliteDecoder.decryptUnicode(cur.getString(cur.getColumnIndex("Answer")));
		}
		if (!cur.isNull(cur.getColumnIndex("Resolve"))) {
			question.Resolve = sqliteDecoder.decryptUnicode(cur.getString(cur.getColumnIndex("Resolve")));
		}
		if (!cur.isNull(cur.getColumnIndex("QuesText"))) {
			question.QuesText = sqliteDecoder.decryptUnicode(cur.getString(cur.getColumnIndex("QuesText")));
		}
		if (!cur.isNull(cur.getColumnIndex("MillisLength"))) {
			question.MillisLength = cur.getString(cur.getColumnIndex("MillisLength"));
		}

		mQuestionArray.add(question);
	}

	/**
	 * Matches the exact id, as the getters do. Only the first match is updated.
	 */
	public void setResult(String QuesId, int Select, String Result) {
		for (int index = 0; index < mQuestionArray.size(); index++) {
			if (mQuestionArray.get(index).Id.equals(QuesId)) {
				mQuestionArray.get(index).Result = Result;
				mQuestionArray.get(index).Select = Select;
				break; // \u76f4\u63a5\u7ed3\u675ffor\u5faa\u73af
			}
		}
	}

	/**
	 * Returns the internal list itself, so changes made by the caller change this object.
	 */
	public ArrayList<Question> getQuestion() {
		return mQuestionArray;
	}

	public String getAnswer(String QuesId) {
		String ret = null;
		for (Question question : mQuestionArray) {
			if (question.Id.equals(QuesId)) {
				ret = question.Answer;
				break;
			}
		}
		return ret;
	}

	public String getResolve(String QuesId) {
		String ret = null;
		for (Question question : mQuestionArray) {
			if (question.Id.equals(QuesId)) {
				ret = question.Resolve;
				break;
			}
		}

		return ret;
	}

	public String getQuesText(String QuesId) {
		String ret = null;

		for (Question question : mQuestionArray) {
			if (question.Id.equals(QuesId)) {
				ret = question.QuesText;
				break;
			}
		}

		return ret;
	}

	public String getMillisLength(String QuesId) {
		String ret = null;
		for (Question question : mQuestionArray) {
			if (question.Id.equals(QuesId)) {
				ret = question.MillisLength;
				break;
			}
		}

		return ret;
	}

}
