/*
 * Lists the nine watermark positions, each tied to a numeric code from 1 to 9.
 */
package com.garvolio.tss.restapi.enums;

/**
 * 设置水印位置
 * 
 *
 */
public enum Position {
	/**
	 * 水印出现在右边
	 */
	EAST(1),
	/**
	 * 水印出现在左边
	 */
	WEST(2),
	/**
	 * 水印出现在上边
	 */
	NORTH(3),
	/**
	 * 水印出现在下边
	 */
	SOUTH(4),
	/**
	 * 水印出现在右下角
	 */
	SOUTHEAST(5),
	/**
	 * 水印出现在右上角
	 */
	NORTHEAST(6),
	/**
	 * 水印出现在左下角
	 */
	SOUTHWEST(7),
	/**
	 * 水印出现在左上角
	 */
	NORTHWEST(8),
	/**
	 * 水印出现在中间
	 */
	CENTER(9);
	
	private int code;
	
	/**
	 * 构造函数
	 * @param code 水印位置
	 */
	private Position(int code) {
		this.code=code;
	}
	/**
	 * 获取水印位置
	 * @param code 水印位置编号
	 * @return 水印位置
	 */
	public static Position valueOf(int code){
		 // The lookup is a linear search over the constants. For example, 5 returns SOUTHEAST, and
		 // a code outside 1 to 9 returns null instead of throwing. This int overload sits beside
		 // the built-in valueOf(String).
		 for(Position p : Position.values()){
			 if(p.code==code){
				 return p;
			 }
		 }
		 return null;
	}
}
