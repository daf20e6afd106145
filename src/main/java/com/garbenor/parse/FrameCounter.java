/*
 * Estimates how many frames a file holds. It skips a 6-byte preamble, reads the next byte as the
 * first frame header, maps that header to a frame size in bytes, and divides the rest of the file
 * length by that size.
 */
package com.garbenor.parse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FrameCounter {
	
	/**
	 * 根据帧头字节，获取每个Frame的Size
	 */
	private static int getFrameSize(int header){
		// Any header not listed, including -1 from reading past the end of the file, gives 0,
		// which countFrames reports as zero frames.
		switch(header){
			case 60:
				//0011 1100
				return 32;
			case 52:
				//0011 0100
				return 27;
			case 44:
				//0010 1100
				return 21;
			case 36:
				//0010 0100
				return 20;
			case 28:
				//0001 1100
				return 18;
			case 20:
				//0001 0100
				return 16;
			case 12:
				//0000 1100
				return 14;
			case 4:
				//0000 0100
				return 13;
			default:
				return 0;
		}
	}
	
	public static int countFrames(String path){
		int framesNumber = 0;
		FileInputStream fis = null;
		try{
			File file = new File(path);
			long fileLen = file.length();
			fis = new FileInputStream(file);
			int head = 0;
			//上来就需要跳过六个字节
			fis.skip(6);
			//读取第七个字节，即第一个Frame Header
			head = fis.read();
			int frameSize = getFrameSize(head);
			if(frameSize > 0){
				// Assumes every frame is the size of the first one, with integer division. A
				// 3206-byte file with header 12 (14 bytes) gives (3206 - 6) / 14 = 228.
				framesNumber = (int)((fileLen - 6) / frameSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return framesNumber;
	}
}
