/*
 * Holds fixed URL strings and a local album path as static fields that other classes read as
 * app-wide settings.
 */
package net.alrolin.openvpn;

import android.os.Environment;

public class ModelBase {
	public static String baseurl="http:///";
	
	public static String taobaourl="http://char.taobao.com/";

	public static String kamengurl="http://char.taobao.com/";

	public static String abouturl="http://char.taobao.com/";
	public static String taokouling="http://char.taobao.com/";
	public static String bgurl ="http://pic47.nipic.com/20140901/861364_111706121000_2.jpg";
	public static String linesadmin ="http:///linesadmin/";

	/**
	 * This is the external storage directory plus a fixed folder name, computed once when the
	 * class loads.
	 */
	public static final String ALBUM_PATH
				= Environment.getExternalStorageDirectory() + "/examplealbum/";
   
}
