/*
 * Cache helpers: a CRC64 hash over a table built once at class load, the memory size of a bitmap,
 * and a cache directory on mounted external storage or in the internal cache otherwise. It also
 * turns string keys into bytes and compares them by prefix.
 */
package net.tsz.afinal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * 缓存的工具类,用于缓存的一些计算
 * 
 * 
 */
public class Utils {

	/** CRC64 查表 */
	private  static long[] sCrcTable = new long[256]; 
    
    static
    {
    	
    	// Each of the 256 entries is its byte value put through eight shift-right steps, XORing in
    	// the fixed constant whenever the low bit was set.
    	for (int i = 0; i < 256; i++) 
        { 
          long part = i; 
          for (int j = 0; j < 8; j++) 
          { 
            final long value = ((int)part & 1) != 0 ? -7661587058870466123L : 0; 
            part = (part >> 1) ^ value; 
          } 
          sCrcTable[i] = part; 
        } 
    }

	/**
	 * 得到Bitmap的大小
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		// Row stride times height, e.g. 400 bytes per row and 100 rows gives 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	 /**
	  * 计算CRC64校验值
	  */
	 public static final long crc64Long(byte[] buffer) 
     { 
       // Starts from all ones and folds in one byte at a time through the table; there is no final
       // inversion, so an empty buffer returns -1.
       long crc = 0xffffffffffffffffL; 
       final int length = buffer.length; 
       for (int i = 0; i < length; i++) 
       { 
         final int ofs = (int)(crc ^ buffer[i]) & 0xff; 
         crc = (crc >> 8) ^ sCrcTable[ofs]; 
       } 
       return crc; 
     }
	 
	 
	    public static File getExternalCacheDir(Context context) {
	        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
	        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	    }
	    
	    public static File getDiskCacheDir(Context context, String uniqueName) {  
	        
	        String cachePath; 
	        // When external storage is mounted the result is
	        // <storage>/Android/data/<package>/cache/ plus uniqueName, otherwise the app's
	        // internal cache directory plus uniqueName.
	        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
	        { 
	          cachePath = getExternalCacheDir(context).getPath(); 
	        } 
	        else 
	        { 
	          cachePath = context.getCacheDir().getPath(); 
	        } 
	        return new File(cachePath + File.separator + uniqueName); 
	      } 
	 
	 /**
	  * True when data2 begins with every byte of data1: {1,2} against {1,2,3} is true, {1,2,3}
	  * against {1,2} is false.
	  */
	 public static  boolean isSameKey(byte[] data1, byte[] data2) 
	      { 
	        boolean result = false; 
	        final int length = data1.length; 
	      
	        if (data2.length < length) 
	        { 
	          result = false; 
	        } 
	        else 
	        { 
	          for (int i = 0; i < length; i++) 
	          { 
	            if (data1[i] != data2[i]) 
	            { 
	              return result; 
	            } 
	          } 
	          return true; 
	        } 
	        return result; 
	      } 
	 
	 
	 
	 public static byte[] getBytes(String s) 
	 { 
		 int output = 0;
	     // Two bytes per char, low byte first, so "Ab" becomes 41 00 62 00.
	     byte[] buf = new byte[s.length() * 2]; 
	     for (int i : s.toCharArray()) 
	     { 
	         buf[output++] = (byte)i; 
	         buf[output++] = (byte)(i >> 8); 
	     } 
	     return buf; 
	  } 
	 
	 public static byte[] makeKey(String s) 
	 { 
	       return getBytes(s); 
	 }

}
