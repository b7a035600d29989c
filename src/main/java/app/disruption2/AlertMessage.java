/*
 * Wraps one message text of an alert, read from the JSON key text and carried through a Parcel as
 * a single string; Alert joins several of these into one text.
 */
package app.disruption2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AlertMessage implements Parcelable {

    public static final Creator<AlertMessage> CREATOR = new Creator<AlertMessage>() {
        @Override
        public AlertMessage createFromParcel(Parcel source) {
            return new AlertMessage(source);
        }

        @Override
        public AlertMessage[] newArray(int size) {
            return new AlertMessage[size];
        }
    };

    @SerializedName("text")
    private String text;

    public AlertMessage() {
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    /**
     * Reads the single string that writeToParcel wrote; a null text round-trips as null.
     */
    public AlertMessage(Parcel in) {
        this.text = in.readString();
    }
}
