/*
 * Plain holder for one login's profile and device fields, with loginType also reachable through a
 * getter and setter.
 */
package com.torrovex.common;

public  class LoginDetail {
	public String fullName;
	public String email;
	public String facebookId;
	public String profileImage;
	public String deviceConstant;
	public String deviceModel;
	public String deviceType; 
	
	public int loginType;
	
	public int getlogintype() {
		return loginType;
	}
	public void setlogintype(int loginType) {
		this.loginType = loginType;
	}
	
	
}
