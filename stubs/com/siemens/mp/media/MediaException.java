// Stand-in for the Siemens phone API's MediaException, which no registry serves.
package com.siemens.mp.media;

public class MediaException extends Exception {

	public MediaException(String message) {
		super(message);
	}
}
