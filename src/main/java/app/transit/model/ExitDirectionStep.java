/*
 * A stop-point step for a station exit, filled by Gson with an icon code and an exit flag. It
 * builds an icon name from the code, and takes its label from the stop name or, failing that, a
 * string resource. Only the code and the exit flag go through the parcel.
 */
package app.transit.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.resources6.StringIds2;
import app.transit2.StopPoint;
import app.util.ui.TextHelper;
import com.google.gson.annotations.SerializedName;

public class ExitDirectionStep extends StopPoint {

    @SerializedName("code")
    private String code;

    @SerializedName("isExit")
    private boolean exit;

    public ExitDirectionStep() {
    }

    public ExitDirectionStep(Parcel in) {
        code = in.readString();
        exit = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeByte(exit ? (byte) 1 : 0);
    }

    public String getDirectionIcon() {
        // A blank code uses the right-pointing default; otherwise the code is appended, so code
        // "left" gives ic_exit_direction_left.
        if (TextHelper.isNotBlank(code)) {
            return "ic_exit_direction_" + code;
        }

        return "ic_exit_direction_right";
    }

    public String getDefaultDirectionIcon() {
        return "ic_exit_direction_right";
    }

    public String getDirectionLabel(Context context) {
        // A non-blank stop name wins; otherwise the label comes from the exitDirectionLabel string
        // resource, which needs the given context.
        if (TextHelper.isNotBlank(getName())) {
            return getName();
        }

        return context.getResources().getString(StringIds2.exitDirectionLabel);
    }

    public static final Parcelable.Creator<ExitDirectionStep> CREATOR =
        new Parcelable.Creator<ExitDirectionStep>() {
            @Override
            public ExitDirectionStep createFromParcel(Parcel source) {
                return new ExitDirectionStep(source);
            }

            @Override
            public ExitDirectionStep[] newArray(int size) {
                return new ExitDirectionStep[size];
            }
        };
}
