package com.dranoto.util;

public class JackUtils {
	//这里都是静态类，不需要new
	/**删除重复字符
	 * 
	 * @param str
	 * @return 
	 */
	public static String norepeat(String str){
		System.out.println(System.currentTimeMillis()+":::::::begin");
		// Drops every character that appears again later, keeping the last copy. For example,
		// "abca" gives "bca". The (?s) flag lets the dot match newlines too.
		String string = str.replaceAll("(?s)(.)(?=.*\\1)","");//(?s)(.)(?=.*\1) 注意修饰符放前面 (?s)
        System.out.println(System.currentTimeMillis()+":::::::end");
        return string;
	}
}
