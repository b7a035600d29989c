/*
 * Static helpers that convert between bytes and uppercase hexadecimal text, and that pack a date
 * by reading its decimal year, month and day digits as hex nibbles.
 */
package com.selbevia.libhce.util;

import java.util.Calendar;
import java.util.Date;

public class DataTypeConverter {

    final private static char[] hexArray = "0123456789ABCDEF".toCharArray();
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v;
            // Masking with 0xFF drops sign extension, so byte -1 becomes 255 and maps to "FF"
            // instead of a negative array index.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static byte[] hexStringToByteArray(String s) {
        // The length must be even, or the last charAt(i+1) throws; a character that is not a hex
        // digit gets -1 from Character.digit and is folded into the byte without an error.
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    public static String byteToHex(byte value){
        return bytesToHex(new byte[]{value});
    }

    public static byte[] dateEN1545toBytes(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar months count from zero, hence the +1.
        String month = String.valueOf(calendar.get(Calendar.MONTH)+1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Padding keeps month and day at two digits, so a month of 3 becomes "03" and a four-digit
        // year yields an eight-digit string that parses to four bytes: two for the year, then one
        // each for month and day.
        month =month.length() == 1 ? "0"+month: month;
        day = day.length() == 1 ? "0"+day:day;

        return  DataTypeConverter.hexStringToByteArray(year+month+day);
    }
}
