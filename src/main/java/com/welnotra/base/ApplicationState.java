/*
 * Lists five application states, from no state through preloading, loading and load success to
 * logout, each pairing a numeric code 0 to 4 with a description. The setters change the shared
 * constant itself, so every holder of it sees the change.
 */
package com.welnotra.base;

/**
 * 程序状态信息
 * 
 */
public enum ApplicationState {

	appNoState ( 0, "应用无状态" ),
	
	appPreLoading ( 1, "应用预装载中" ),

	appLoading ( 2, "应用载入中" ),
	
	appLoadSuccess(3, "应用载入成功"),
	
	appLogout(4, "用户登出状态");
	
	private int state;
	
	private String stateDesc;
	
	private ApplicationState(int state, String stateDesc){
		this.state = state;
		this.stateDesc = stateDesc;
	}
	
	public int getState() {
		return state;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}
	
	
}
