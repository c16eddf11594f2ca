/*
 * Holds the WeChat app id, merchant id and merchant key as constants; AppRegister reads APP_ID.
 */
package com.jalvevex.singlemall.bizz.wenxin;

public class Keys {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";//appid

	
	
	public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";//商家id
	

	public static final String API_KEY = "YOUR_WECHAT_API_KEY";//商家秘钥
	

}
