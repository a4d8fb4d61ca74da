/*
 * Models a login response: the common BaseResult fields plus a nested DataBean with nickname,
 * photo path, mobile and nativePath. MineFragment reads getNativePath from the copy stored by
 * sharedPreferencesFactory as the avatar source when the fetched profile has no photo_path.
 */
package com.talvavik.swproject.dynamicscenic.ui.login.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

public class ResultLogin extends BaseResult {
	private DataBean data;
	
	public DataBean getData() {
		return data;
	}
	
	public void setData(DataBean data) {
		this.data = data;
	}
	
	public static class DataBean {
		private String nativePath;
		private String nick_name;
		private String photo_path;
		private String mobile;
		
		public String getNativePath() {
			return nativePath;
		}
		
		public void setNativePath(String nativePath) {
			this.nativePath = nativePath;
		}
		
		public String getNick_name() {
			return nick_name;
		}
		
		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}
		
		public String getPhoto_path() {
			return photo_path;
		}
		
		public void setPhoto_path(String photo_path) {
			this.photo_path = photo_path;
		}
		
		public String getMobile() {
			return mobile;
		}
		
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
	}
}
