/*
 * Plain holder for a web socket praise broadcast: a command name, a request tag and nested data
 * carrying the praised count as text, as in the sample payload in the field comment.
 */
package com.zenvinia.ttxc.result;

public class ResultWebSocketPraiseBroadcast extends Result{

	/*
	 * "data": {
        "praisedCountTxt": "91"
    	},
    	"command": "praisecomment",
    	"reqTag": "xxx313xx3xxxxx31xxx"
	 */
	
	private Data data;
	
	private String command;
	
	private String reqTag;
	
	
	
	public Data getData() {
		return data;
	}



	public void setData(Data data) {
		this.data = data;
	}



	public String getCommand() {
		return command;
	}



	public void setCommand(String command) {
		this.command = command;
	}



	public String getReqTag() {
		return reqTag;
	}



	public void setReqTag(String reqTag) {
		this.reqTag = reqTag;
	}



	/**
	 * Inner and not static, so building a Data by hand needs an enclosing outer instance.
	 */
	public class Data {
		
		private String praisedCountTxt;

		public String getPraisedCountTxt() {
			return praisedCountTxt;
		}

		public void setPraisedCountTxt(String praisedCountTxt) {
			this.praisedCountTxt = praisedCountTxt;
		}
		
		
	}
}
