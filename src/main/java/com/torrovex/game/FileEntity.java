package com.torrovex.game;

/** One subtitle section of a round's video: a question, PASS or CORRECT with its span. */
public class FileEntity {
	private int section;
	private String startTime;
	private String endTime;
	private String message;

	public int getSection() { return section; }
	public void setSection(int section) { this.section = section; }
	public String getStartTime() { return startTime; }
	public void setStartTime(String startTime) { this.startTime = startTime; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
}
