/*
 * Ranks merchant deals on a scale of 1 to 4, mapping stored integers to constants and each
 * constant to a frame image path.
 */
package com.belrivio.sow.common.model.merchant;

public enum MerchantRank {
	NORMAL(1),BETTER(2),GOOD(3),PREMIUM(4);
	/**
	 * Equals PREMIUM's value, the highest rank.
	 */
	public static int MAX_RANK = 4;
	private int value;
	/**
	 * Linear search by value; returns null for any value outside 1 to 4, e.g. 0 or 5.
	 */
	public static MerchantRank fromValue(int value){
		for(MerchantRank rank : MerchantRank.values()){
			if (rank.getValue() == value){
				return rank;
			}
		}
		return null;
	}
	private MerchantRank(int value){
		this.value = value;
	}
	public int getValue(){
		return this.value;
	}
	
	public String getImagePath() {
		String path = "";
		switch(this) {
			case NORMAL:
				path = "images/frame/frame_zzu_001.png";
				break;
			case BETTER:
				path = "images/frame/frame_zzu_002.png";
				break;
			case GOOD:
				path = "images/frame/frame_zzu_003.png";
				break;
			case PREMIUM:
				path = "images/frame/frame_zzu_004.png";
				break;
		}
		return path;
	}
}
