package com.cyvirix.ejian.entity;

import java.io.Serializable;

/**
 * Venue detail response: inherits the shared return fields and adds one VenueInfodata payload.
 */
public  class VenueInfo extends CommonJsonreturnModel implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public  	VenueInfodata   data;
 
	

	@Override
	public String toString() {
		return "VenueInfo [data=" + data + "]";
	}
}
