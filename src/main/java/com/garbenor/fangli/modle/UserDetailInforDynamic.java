/*
 * Plain holder for an image path and its thumbnail path, each null until its setter is called.
 */
package com.garbenor.fangli.modle;

public class UserDetailInforDynamic {
	private String pic;
	private String thumbpic;
	
	public String getThumbpic() {
		return thumbpic;
	}
	public void setThumbpic(String thumbpic) {
		this.thumbpic = thumbpic;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	
}
