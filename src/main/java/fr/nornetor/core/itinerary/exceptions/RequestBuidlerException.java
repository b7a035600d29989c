/*
 * Checked exception carrying an ErrorCode that says why a request could not be built. One shared
 * instance for each code is kept as a static constant.
 */
package fr.nornetor.core.itinerary.exceptions;

/**
 * Exception for RequestBuilder classes.
 */
public class RequestBuidlerException extends Exception {

	public enum ErrorCode{NotEnougthWaypoints, InvalidTransportMode}
	public final ErrorCode errorCode;

	public RequestBuidlerException(ErrorCode errorCode)
	{
		this.errorCode=errorCode;
	}

	/**
	 * Each constant is a single shared object, so its stack trace is filled in once, when the
	 * class is initialized, not where it is thrown.
	 */
	public static final RequestBuidlerException notEnoughWaypoints = new RequestBuidlerException(ErrorCode.NotEnougthWaypoints);
	public static final RequestBuidlerException invalidTransportMode = new RequestBuidlerException(ErrorCode.InvalidTransportMode);

}
