/*
 * Writes a list of FileEntity cues to a file in a subtitle-style text layout. GenerateSubtitleFile
 * must run ReadFileEntity before WriteAndGenerateFile, because the writer reads the builder field
 * that ReadFileEntity fills; the fileName field is not used. Each cue becomes a line break, its
 * section, a start-->end time line and its message.
 */
package com.torrovex.common;

import com.torrovex.game.FileEntity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class GenerateSubtitlePlay {

	StringBuilder builder = null;
	String fileName = "";
	
	public void GenerateSubtitleFile(String FileName,List<FileEntity> lsFileEntity)
	{
		ReadFileEntity(lsFileEntity);
		WriteAndGenerateFile(FileName);
	}
	
	// Read through List to convert list into file string.
	void ReadFileEntity(List<FileEntity> lsFileEntity)
	{
		builder = new StringBuilder();
		Iterator<FileEntity> item = lsFileEntity.iterator();
		while(item.hasNext())
		{
			FileEntity objFileEntity = item.next();
			builder.append(GenerateFileWithBuilder(objFileEntity));
		}
	}

	
	StringBuilder GenerateFileWithBuilder(FileEntity objFileEntity)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(System.getProperty("line.separator"));
		builder.append(objFileEntity.getSection());
		builder.append(System.getProperty("line.separator"));
		// Only the last dot in each time becomes a comma, e.g. 00:01:02.500 becomes 00:01:02,500;
		// a time with no dot is left as it is.
		builder.append(replaceLast(objFileEntity.getStartTime(), ".", ",") + "-->" + replaceLast(objFileEntity.getEndTime(), ".", ","));
		builder.append(System.getProperty("line.separator"));
		builder.append(objFileEntity.getMessage());
		builder.append(System.getProperty("line.separator"));
		
		return builder;
	}
	
	void WriteAndGenerateFile(String fileName)
	{
		FileOutputStream outputStream;

		try {
		        String FileContent = builder.toString();
		        // getBytes encodes with the platform default charset.
		        byte[] buffer = FileContent.getBytes();

		        // FileOutputStream creates or truncates the file; an I/O failure is only printed.
		        outputStream = new FileOutputStream(fileName);
		        try {
		        	outputStream.write(buffer);
		        } finally {
		        	outputStream.close();
		        }
		} catch (IOException ex) {
		        ex.printStackTrace();
		}
	}
	
	String replaceLast(String string, String substring, String replacement)
	{
	  int index = string.lastIndexOf(substring);
	  if (index == -1)
	    return string;

	  return string.substring(0, index) + replacement
	        + string.substring(index+substring.length());
	}
}
