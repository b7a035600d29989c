/*
 * Stores one named property whose type code decides which value slot holds its data, and toString
 * formats that slot. Slots the chosen type does not use keep sentinel defaults.
 */
package app.style;

/**
 * A named value whose type code (900 to 905) selects which of the value
 * fields is used.
 */
public class PropertyValue {

    /**
     * Sentinels mark a slot as unset, because the typed constructors write only one slot.
     */
    public int intValue = Integer.MIN_VALUE;
    public float floatValue = Float.NaN;
    public String stringValue = null;

    public boolean booleanValue;
    public String name;
    public int type;

    /**
     * Copies all six fields. The name and string references are shared, which is harmless since
     * Strings are immutable.
     */
    public PropertyValue(PropertyValue val) {
        this.name = val.name;
        this.type = val.type;
        intValue = val.intValue;
        floatValue = val.floatValue;
        stringValue = val.stringValue;
        booleanValue = val.booleanValue;
    }

    /**
     * Left-pads the hex digits with eight zeros and keeps the last eight characters, so every int
     * gives exactly eight digits. For example, 255 gives "#000000ff" and -1 gives "#ffffffff".
     */
    public static String toHexColor(int val) {
        String color = "00000000" + Integer.toHexString(val);
        return "#" + color.substring(color.length() - 8);
    }

    /**
     * Type 901 widens the int into floatValue and leaves intValue at its sentinel. Every other
     * code stores it in intValue, including 902, which toString prints as a hex color.
     */
    public PropertyValue(String name, int type, int value) {
        this.name = name;
        this.type = type;
        if (type == 901) {
            floatValue = value;
        } else {
            intValue = value;
        }
    }

    /**
     * Always writes floatValue whatever the type code, so a non-float type built here keeps its
     * int sentinel.
     */
    public PropertyValue(String name, int type, float value) {
        this.name = name;
        this.type = type;
        floatValue = value;
    }

    public PropertyValue copy() {
        return new PropertyValue(this);
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getName() {
        return name;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int getType() {
        return type;
    }

    public void setFloatValue(float value) {
        this.floatValue = value;
    }

    public void setIntValue(int value) {
        this.intValue = value;
    }

    /**
     * Prints the name, a colon and the slot chosen by type. Codes 901 and 905 both print the
     * float, 902 prints intValue through toHexColor, and unknown codes print "????". For example,
     * name "w" with type 900 and intValue 3 gives "w:3".
     */
    @Override
    public String toString() {
        String val = name + ":";

        switch (type) {
            case 901: {
                val += floatValue;
                break;
            }
            case 900: {
                val += intValue;
                break;
            }
            case 903: {
                val += stringValue;
                break;
            }
            case 902: {
                val += toHexColor(intValue);
                break;
            }
            case 904: {
                val += booleanValue;
                break;
            }
            case 905: {
                val += floatValue;
                break;
            }
            default:
                val += "????";
        }

        return val;
    }
}
