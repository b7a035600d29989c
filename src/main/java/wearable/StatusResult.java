/*
 * Pairs a Status with a text string so both can be returned as a Result. Both are held in final
 * fields exactly as passed in.
 */
package wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class StatusResult implements Result {
  public final Status status;
  public final String text;

  public StatusResult(Status status, String message) {
    this.status = status;
    this.text = message;
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }

  public final String getText() {
    return this.text;
  }
}
