/*
 * Scans BLE advertising bytes as a run of fields, each a length byte, a type byte and
 * length-minus-one data bytes. It returns a copy of the data of the first field whose type byte
 * equals the low byte of the given type. It returns null when nothing matches, or when a zero or
 * negative length or a field running past the array stops the scan.
 */
package com.xm.nokelock.bike.helper;

import android.util.Log;

/**
 * describe : 解析BLE广播数据, 按 [长度][类型][数据] 格式取出指定类型的数据
 */

public class BleAdvParser {

    public static final byte[] extractAdvData(short type, byte[] advData) {
        byte[] result = null;
        int dataLength = advData.length;

        int step;
        for(int offset = 0; offset < dataLength; offset = offset + 1 + step) {
            step = 0;
            int fieldLength;
            byte fieldType;
            try {
                fieldLength = advData[offset];
                fieldType = advData[offset + 1];
            } catch (Exception e) {
                Log.d("ParseLeAdvData", "There is a exception here.");
                break;
            }

            if(fieldLength <= 0 || offset + 1 + fieldLength > dataLength) {
                break;
            }

            // Example: {02,01,06,03,FF,AA,BB} searched for 0xFF skips the first field to offset 3,
            // then copies its two data bytes to give {AA,BB}.
            if(fieldType == (byte)type) {
                result = new byte[fieldLength - 1];

                while(step < fieldLength - 1) {
                    result[step] = advData[offset + 1 + 1 + step];
                    ++step;
                }
                break;
            }

            if(offset + 1 + fieldLength >= advData.length) {
                break;
            }

            step = fieldLength;
        }

        return result;
    }
}
