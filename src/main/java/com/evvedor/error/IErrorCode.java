/*
 * Common contract for reading a result code and message from either error enum.
 */
package com.evvedor.error;

public interface IErrorCode {
	
	String getResult();
	String getErrmsg();

}
