/*
 * Holds the parsed channel entries in one static Vector shared by the whole app. Callers clear it,
 * append entries one at a time, and read them back by position.
 */
package com.welleza.tv.utils;

import java.util.Vector;

public class AllTvList {

    public static Vector<TvList> allTvList = new Vector<TvList>();
   
    public static Vector<TvList> getAllTvList() {
		return allTvList;
	}
	public static void setAllTvList(Vector<TvList> allTvList) {
		AllTvList.allTvList = allTvList;
	
	}
	/**
	 * elementAt throws ArrayIndexOutOfBoundsException when pos is negative or not below the
	 * current size.
	 */
	public static TvList getTvList(int pos) {
		return allTvList.elementAt(pos);
	}
	public static void setTvList(TvList tvList) {
		AllTvList.allTvList.addElement(tvList);
	}
	public static void removeAllTvList() {
		AllTvList.allTvList.removeAllElements();
	}
   
}
