/*
 * Plain holder for one channel entry: an image URL, a button label and a stream URL. Each field
 * starts as "", so a getter returns "" until its setter is called.
 */
package com.welleza.tv.utils;

public class TvList {
    
    private String imageurl ="" ;
   
    private String buttonname = "";
    private String rtmpurl = "";
  
	@Override
	public String toString() {
		// Also appends the class, the hash code and Object.toString, which itself repeats the
		// class name and hash in hex.
		return "TvList [imageurl=" + imageurl + ", buttonname="
				+ buttonname + ", rtmpurl=" + rtmpurl
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
	

	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getButtonname() {
		return buttonname;
	}
	public void setButtonname(String buttonname) {
		this.buttonname = buttonname;
	}
	public String getRtmpurl() {
		return rtmpurl;
	}
	public void setRtmpurl(String rtmpurl) {
		this.rtmpurl = rtmpurl;
	}

}
