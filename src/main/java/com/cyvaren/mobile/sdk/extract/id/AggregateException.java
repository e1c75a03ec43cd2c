/*
 * Wraps a front-side failure and a back-side failure into one unchecked exception, keeping both so
 * callers can inspect each side separately through the getters.
 */
package com.cyvaren.mobile.sdk.extract.id;

public class AggregateException extends RuntimeException {
   private final Exception frontException;
   private final Exception backException;

   public AggregateException(Exception aFrontException, Exception aBackException){
      // The front exception supplies the message and cause whenever it is non-null, and the back
      // exception is used only otherwise, so at least one of the two must be non-null or this line
      // throws NullPointerException.
      super(aFrontException != null ? aFrontException.getMessage() : aBackException.getMessage(),
         aFrontException != null ? aFrontException : aBackException);

      frontException = aFrontException;
      backException = aBackException;
   }

   public Exception getBackException() {
      return backException;
   }

   public Exception getFrontException() {
      return frontException;
   }
}
