/*
 * Holds a fixed set of string settings in static fields, so every instance reads and writes the
 * same process-wide values. getContent and setContent map a key name to one field. An unknown key
 * returns "" or is ignored, and a null key throws.
 */
package com.fenvitix.employee.temp;

public class HtmlSet {
	public static String ip="";
	public static String imeiID="";
	public static String staffid = "";
	public static String adminid = "";
	public static String fromid = "";
	public static String vstaffid="";
	public static String cid = "";
	public static String url="";
	public HtmlSet(){
		
	}
	public String getContent(String gstr){
		String restr = "";
		// Each key is checked in a separate if rather than else-if, but the keys are distinct, so
		// at most one matches; the key "imei" maps to imeiID.
		if(gstr.equals("ip")){
			restr = ip;
		}
		if(gstr.equals("url")){
				restr = url;
			}
		
		if(gstr.equals("imei")){
			restr = imeiID;
		}
		if(gstr.equals("staffid")){
			restr=staffid;
		}
		if(gstr.equals("adminid")){
			restr=adminid;
		}
		if(gstr.equals("fromid")){
			restr=fromid;
		}
		if(gstr.equals("vstaffid")){
			restr=vstaffid;
		}
		if(gstr.equals("cid")){
			restr=cid;
		}
		
		return restr;
	}
	public void setContent(String sname,String str){
		if(sname.equals("url")){
			url = str;
		}
		if(sname.equals("ip")){
			ip = str;
		}
		if(sname.equals("imei")){
			imeiID = str;
		}
		if(sname.equals("staffid")){
			staffid=str;
		}
		if(sname.equals("adminid")){
			adminid=str;
		}
		if(sname.equals("fromid")){
			fromid=str;
		}
		if(sname.equals("vstaffid")){
			vstaffid=str;
		}
		if(sname.equals("cid")){
			cid=str;
		}
	}
	
}
