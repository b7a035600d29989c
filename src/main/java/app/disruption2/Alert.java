/*
 * Holds one service alert as parsed from JSON through Gson field names and passed between Android
 * components as a Parcelable. Its text comes from the single message string, or, when that is null
 * or empty, from the list of AlertMessage entries joined with HTML breaks by getMessageText. The
 * parcel write and the parcel constructor must list the ten fields in the same order. equals and
 * hashCode cover the same ten fields, so alerts can be compared and used as keys.
 */
package app.disruption2;

import android.os.Parcel;
import android.os.Parcelable;

import app.model3.DisruptionPattern;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Alert implements Parcelable {

    public static final Parcelable.Creator<Alert> CREATOR = new Parcelable.Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel source) {
            return new Alert(source);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };

    @SerializedName("id")
    private String id;

    @SerializedName("operatorid")
    private String operatorId;

    @SerializedName("title")
    private String title;

    @SerializedName("category")
    private String category;

    @SerializedName("criticity")
    private String criticity;

    @SerializedName("issued")
    private String issued;

    @SerializedName("url")
    private String url;

    /**
     * Defaults to an empty list so getMessageText can loop over it when the JSON omits the key.
     * setMessages can replace it.
     */
    @SerializedName("messages")
    private List<AlertMessage> messages = new ArrayList<>();

    /**
     * Takes priority over messages in getMessageText when it is non-null and non-empty. No setter
     * exists, so it is filled only from JSON, a parcel or the copy constructor.
     */
    @SerializedName("message")
    private String message;

    @SerializedName("applicationPatterns")
    private List<DisruptionPattern> applicationPatterns = new ArrayList<>();

    public Alert() {
    }

    /**
     * Copies the source's field values with one exception: messages stays the new empty list, and
     * the source's joined text is stored in message instead, so getMessageText on the copy returns
     * the same text. The pattern list is the same list object as the source's, not a new one.
     */
    public Alert(Alert message) {
        this.id = message.getId();
        this.operatorId = message.getOperatorId();
        this.title = message.getTitle();
        this.category = message.getCategory();
        this.criticity = message.getCriticity();
        this.issued = message.getIssued();
        this.url = message.getUrl();
        this.message = message.getMessageText();
        this.applicationPatterns = message.getApplicationPatterns();
    }

    public String getCategory() {
        return this.category;
    }

    public String getCriticity() {
        return this.criticity;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIssued() {
        return this.issued;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            Alert other = (Alert) obj;
            if (!Objects.equals(this.id, other.id) || !Objects.equals(this.operatorId, other.operatorId) || !Objects.equals(this.title, other.title) || !Objects.equals(this.category, other.category) || !Objects.equals(this.criticity, other.criticity) || !Objects.equals(this.issued, other.issued) || !Objects.equals(this.url, other.url) || !Objects.equals(this.messages, other.messages) || !Objects.equals(this.message, other.message) || !Objects.equals(this.applicationPatterns, other.applicationPatterns)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: with message null and messages holding texts A and B, the result is A, then <br>
     * and a newline, then B. An empty list gives the empty string.
     */
    public String getMessageText() {
        if (this.message != null && !this.message.isEmpty()) {
            return this.message;
        }
        // Joins the texts of all messages with HTML line breaks
        String mText = "";
        for (AlertMessage amessage : this.messages) {
            // A null or empty running text is replaced rather than joined, so a leading message
            // with null or empty text adds no separator. A null text later in the list is
            // formatted as the word null.
            if (mText == null || mText.isEmpty()) {
                mText = amessage.getText();
            } else {
                mText = String.format("%s<br>\n%s", new Object[]{mText, amessage.getText()});
            }
        }
        return mText;
    }

    public String getOperatorId() {
        return this.operatorId;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal alerts give equal hashes.
        return Objects.hash(new Object[]{this.id, this.operatorId, this.title, this.category, this.criticity, this.issued, this.url, this.messages, this.message, this.applicationPatterns});
    }

    public List<DisruptionPattern> getApplicationPatterns() {
        return this.applicationPatterns;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCriticity(String criticity) {
        this.criticity = criticity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }

    public void setMessages(List<AlertMessage> message) {
        this.messages = message;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Order here must match Alert(Parcel): seven strings, the messages list, the message string,
     * then the pattern list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.operatorId);
        dest.writeString(this.title);
        dest.writeString(this.category);
        dest.writeString(this.criticity);
        dest.writeString(this.issued);
        dest.writeString(this.url);
        dest.writeTypedList(this.messages);
        dest.writeString(this.message);
        dest.writeTypedList(this.applicationPatterns);
    }

    /**
     * Reads back in the exact order writeToParcel wrote. Any mismatch would shift every later
     * field.
     */
    public Alert(Parcel in) {
        this.id = in.readString();
        this.operatorId = in.readString();
        this.title = in.readString();
        this.category = in.readString();
        this.criticity = in.readString();
        this.issued = in.readString();
        this.url = in.readString();
        this.messages = in.createTypedArrayList(AlertMessage.CREATOR);
        this.message = in.readString();
        this.applicationPatterns = in.createTypedArrayList(DisruptionPattern.CREATOR);
    }
}
