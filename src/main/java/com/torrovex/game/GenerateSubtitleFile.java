/*
 * Builds a subtitle script in SubStation Alpha v4.00 text form and writes it to a file.
 * GenerateSubtitleFile calls ReadFileEntity first and WriteAndGenerateFile second, sharing the
 * builder field between them. ReadFileEntity starts a fresh builder, appends the fixed header and
 * style sections, then adds one Dialogue line per entry. WriteAndGenerateFile saves the builder's
 * text as bytes.
 */
package com.torrovex.game;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class GenerateSubtitleFile {
	/**
	 * Stays null until ReadFileEntity runs, so WriteAndGenerateFile must not be called first.
	 */
	StringBuilder builder = null;

	public void GenerateSubtitleFile(String FileName,
			List<FileEntity> lsFileEntity) {
		ReadFileEntity(lsFileEntity);
		WriteAndGenerateFile(FileName);
	}

	void ReadFileEntity(List<FileEntity> lsFileEntity) {
		// A new builder on each call drops any text from an earlier file.
		builder = new StringBuilder();
		BuildStyles();
		// An empty list produces a file with only the header, style and events-format lines.
		for (Iterator<FileEntity> item = lsFileEntity.iterator(); item
				.hasNext();) {
			FileEntity objFileEntity = item.next();
			builder.append(GenerateFileWithBuilder(objFileEntity));
		}
	}

	// to build message style
	void BuildStyles() {

		builder.append("[Script Info]");
		builder.append(System.getProperty("line.separator"));
		builder.append("Title:");
		builder.append(System.getProperty("line.separator"));
		builder.append("ScriptType: v4.00");
		builder.append(System.getProperty("line.separator"));
		builder.append("Collisions: Normal");
		builder.append(System.getProperty("line.separator"));
		builder.append("PlayDepth: 0");
		builder.append(System.getProperty("line.separator"));
		builder.append(System.getProperty("line.separator"));
		builder.append(System.getProperty("line.separator"));
		builder.append("[V4 Styles]");
		builder.append(System.getProperty("line.separator"));
		builder.append("Format: Name, Fontname, Fontsize, PrimaryColour,");
		builder.append("SecondaryColour, TertiaryColour, BackColour, Bold, Italic, BorderStyle, Outline, Shadow,");
		builder.append("Alignment, MarginL, MarginR, MarginV, AlphaLevel, Encoding");
		builder.append(System.getProperty("line.separator"));
		builder.append("Style: Default,Georgia,21,16777215,65535,65535,-2147483640,1,0,0,0,0,2,20,20,15,0,0");
		builder.append(System.getProperty("line.separator"));
		builder.append(System.getProperty("line.separator"));
		builder.append("[Events]");
		builder.append(System.getProperty("line.separator"));
		// No separator follows the format line, because each Dialogue line begins with its own
		// separator. As a result, the file ends without a trailing line break.
		builder.append("Format: Marked, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text");

	}

	// to generate the text to contain in the file
	StringBuilder GenerateFileWithBuilder(FileEntity objFileEntity) {

		StringBuilder builder = new StringBuilder();

		builder.append(System.getProperty("line.separator"));
		builder.append("Dialogue: Marked=0,");
		// Start and end times are written exactly as the entity returns them, with no formatting
		// applied here.
		builder.append(objFileEntity.getStartTime() + ","
				+ objFileEntity.getEndTime());
		builder.append(",Default,NTP,0000,0000,0125,!Effect,");
		builder.append(objFileEntity.getMessage());

		return builder;

	}

	// To Write the text into a file specified
	void WriteAndGenerateFile(String fileName) {

		FileOutputStream outputStream;

		try {
			String FileContent = builder.toString();
			// getBytes with no argument encodes using the platform default charset.
			byte[] buffer = FileContent.getBytes();
			outputStream = new FileOutputStream(fileName);
			try {
				outputStream.write(buffer);
			} finally {
				// The finally block closes the stream even when write throws.
				outputStream.close();
			}
		} catch (IOException ex) {
			// I/O errors are printed and not passed on, so callers cannot tell whether the file
			// was written.
			ex.printStackTrace();
		}
	}

}
