package com.lge.bioitplatform.data;

/**
 * One client status value, the single column of the client table.
 */
public class ClientInfo {
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
