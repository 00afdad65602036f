package com.teldalin.code.utils;

import com.google.gson.Gson;

import java.math.BigDecimal;

/**
 * JSON parsing plus the text helpers the screens use for ids, amounts and counts.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T GsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * True for null and for text that is blank after trimming.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Null becomes "", other text is kept as it is.
     */
    public static String format(String text) {
        return text == null ? "" : text;
    }

    public static String format(int value) {
        return String.valueOf(value);
    }

    /**
     * At least two decimals and never fewer digits than the value has: 5 -> "5.00",
     * 12.5 -> "12.50", 26.647123 -> "26.647123" (coordinates keep their precision).
     */
    public static String format(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value);
        if (decimal.scale() < 2) {
            decimal = decimal.setScale(2);
        }
        return decimal.toPlainString();
    }

    /**
     * Drops trailing zeros: 2.0 -> "2", 12.50 -> "12.5".
     */
    public static String format0(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * Numeric text loses its trailing zeros like format0(double); other text is kept, null becomes "".
     */
    public static String format0(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new BigDecimal(text.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }
}
