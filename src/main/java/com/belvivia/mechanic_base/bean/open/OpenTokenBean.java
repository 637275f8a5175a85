/*
 * Wraps a response status, its error info, and data holding a token and local URLs.
 */
package com.belvivia.mechanic_base.bean.open;

public class OpenTokenBean {
	public DataBean data;

	public static class DataBean {
		public String h5LocalUrl;
		public String localToken;
		public String localUrl;
	}

	public Object errorInfo;
	public long   status;
}
